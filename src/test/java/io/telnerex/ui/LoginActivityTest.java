/*
 * Opens the app past its first-start screen, asks SessionManager to log in with a Callback that
 * records either the Profile or the exception, and follows the LoginActivity that this starts. The
 * test enters the phone number, reads the code that the stub server texted to it, and first enters
 * a different code: an error dialog must show and the activity must stay open. The real code then
 * finishes the activity, and its result is handed back to the main activity so that the callback
 * receives the profile.
 */
package io.telnerex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.telnerex.Callback;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.managers.SessionManager;
import io.telnerex.model.Profile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;
import org.trimet.stub.server.Rider;

/** The SDK's sign-in (SessionManager.login, LoginActivity): phone number, then the code texted to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "5035550123";

    @Test
    public void wrongCodeIsRefusedThenTheRightOneSignsIn() throws Exception {
        Activity main = Taps.openApp();
        List<Object> results = new ArrayList<>();
        SessionManager.getInstance(ConfigProvider.get()).login(main, false, new Callback<Profile>() {
            @Override
            public void onSuccess(Profile profile) {
                results.add(profile);
            }

            @Override
            public void onError(Exception e) {
                results.add(e);
            }
        });
        Activity login = Start.follow(shadowOf(main).getNextStartedActivity());
        enter(login, R.id.telnerex__login_phone, PHONE);
        // Keeps only the digits of the text message, so any wording around the code is dropped.
        String code = Rider.textTo(PHONE).replaceAll("\\D", "");

        // A wrong code that is sure to differ from the real one: "0000", or "1111" when the texted
        // code is itself "0000".
        enter(login, R.id.telnerex__login_pin, code.equals("0000") ? "1111" : "0000");
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // A refused code shows the generic service error in this dialog, not a wrong-code message;
        // the assertion pins that wording.
        assertEquals("Unable to reach Riders License service. Please try again later.",
                ((TextView) error.findViewById(R.id.option_details)).getText().toString());
        assertFalse(login.isFinishing());

        enter(login, R.id.telnerex__login_pin, code);
        assertTrue(login.isFinishing());
        // Robolectric does not pass results back between activities, so the login's result code
        // and intent are delivered to main by hand, as onActivityResult would receive them; only
        // then does the SDK call the callback.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // If onError ran instead, the first entry is an Exception and the cast fails the test.
        assertEquals(PHONE, ((Profile) results.get(0)).phone);
    }

    /**
     * Fires the Done key's editor action, as the keyboard would, and settles the looper so that
     * the request and its answer run before the caller asserts.
     */
    private static void enter(Activity login, int field, String text) throws Exception {
        TextView view = login.findViewById(field);
        view.setText(text);
        view.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Start.settle();
    }
}
