/*
 * Answers a request from another activity without showing a screen: it reads the request extra,
 * sets a result and finishes in onStart. A login request returns the stored access token under
 * RESULT with RESULT_OK. Any other or missing request returns RESULT_ERROR with a message under
 * ERROR.
 */
package io.telnerex.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import io.telnerex.TelneRex;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.managers.SessionManager;

public class TelneRexActivity extends Activity {


    /**
     * Same value as Activity.RESULT_FIRST_USER, the first result code free for app use.
     */
    public static final int RESULT_ERROR = 1;
    public static final String ERROR = "error";
    public static final String RESULT = "result";
    public static final String REQUEST = "request";
    public static final String REQUEST_LOGIN = "login";

    @Override
    public void onStart() {
        super.onStart();
        Log.d("TelneRex", "TelneRexActivity::onStart");
        Intent intent = getIntent();
        String request = intent.getStringExtra(REQUEST);
        Log.d("TelneRex", "request: " + request);

        if (REQUEST_LOGIN.equals(request)) {
            final TelneRex rt = TelneRex.get();
            if (null != rt) {
                final SessionManager sm = SessionManager.getInstance(ConfigProvider.get());
                String credentials = sm.loadAccessToken(this);
                // The token is written into the incoming intent, which is then returned as the
                // result data.
                intent.putExtra(RESULT, credentials);
                setResult(RESULT_OK, intent);
                Log.d("TelneRex", "success");
            } else {
                // No result is set here, so the caller receives the default cancelled result.
                Log.d("TelneRex", "fail: telnerex is null");
            }

        } else {
            intent.putExtra(ERROR, "invalid request");
            setResult(RESULT_ERROR, intent);
            Log.d("TelneRex", "fail: " + intent);
        }
        // Runs on every start, whichever branch was taken.
        finish();
    }
}
