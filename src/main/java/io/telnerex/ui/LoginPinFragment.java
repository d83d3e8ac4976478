/*
 * Shows the code-entry screen and registers itself with LoginActivity as the PinListener from
 * onCreate until onDestroy, so a code read from SMS fills the field and submits automatically.
 * Manual submission on Done needs exactly four characters; the resend button clears the field and
 * asks the activity for a new code.
 */
package io.telnerex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import io.telnerex.R;
import io.telnerex.internal.ui.BaseFragment;

public class LoginPinFragment extends BaseFragment implements LoginActivity.PinListener {
    private EditText pin;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        handler = new Handler();
        View contentView =  inflater.inflate(R.layout.telnerex__fragment_login_pin, container, false);

        pin = (EditText) contentView.findViewById(R.id.telnerex__login_pin);

        pin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard(pin);
                    String entered = pin.getText().toString();
                    // Any other length is ignored, yet the action is still consumed, since true is
                    // returned for every action.
                    if (entered.length() == 4) {
                        ((LoginActivity) getActivity()).onPinEntered(entered);
                    }
                }
                return true;
            }
        });

        contentView.findViewById(R.id.telnerex__fragment_code_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pin.setText("");
                ((LoginActivity) getActivity()).onResendPin();
            }
        });
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LoginActivity) getActivity()).setPinListener(this);
    }

    @Override
    public void onDestroy() {
        ((LoginActivity) getActivity()).setPinListener(null);
        super.onDestroy();
    }

    @Override
    public void onPinReceived(final String code) {
        // Posting defers the field update and submission to the handler's thread, the one that ran
        // onCreateView.
        handler.post(new Runnable() {
            @Override
            public void run() {
                pin.setText(code);
                ((LoginActivity) getActivity()).onPinEntered(code);
            }
        });
    }
}
