/*
 * A borderless dialog that collects a four-digit PIN through a PinViewLayout and runs as a small
 * state machine. If a verify action is set, show starts in VERIFY_EXISTING and checks the entered
 * PIN asynchronously; a success moves on to ENTER_INITIAL. A PIN entered in ENTER_INITIAL is kept
 * and the dialog moves to CONFIRM_PIN, where a matching repeat runs the OK listener and dismisses,
 * while a mismatch clears the fields and shows an error. The OK button and the layout's onDone
 * callback both lead into onOk.
 */
package io.telnerex.internal.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import io.telnerex.R;
import io.telnerex.internal.util.InputUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PinConfirmationDialog extends Dialog implements PinViewLayout.PinViewLayoutListener{

    /**
     * A PIN of any other length makes onOk return without changing state.
     */
    private final int PIN_LENGTH = 4;
    TextView pinTitle;

    TextView pinInstructions;

    PinViewLayout pinViewLayout;

    TextView rentalOk;

    private PinState state = PinState.ENTER_INITIAL;

    // first pin entered
    private String confirmPin;

    private View.OnClickListener cancelClickListener;
    private View.OnClickListener okClickListener;
    /**
     * Returns an Observable telling whether the PIN matches the existing one; it must be set
     * before show for the verify step to appear.
     */
    private Func1<String, Observable<Boolean>> verifyAction;
    private ProgressDialog progressDialog;
    private InputUtils inputUtils;


    public PinConfirmationDialog(@NonNull Context context) {
        super(context, R.style.Theme_RidersLicense);
        init();
    }

    private void init() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputUtils = new InputUtils(imm);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Drawable d = new ColorDrawable(0);
        getWindow().setBackgroundDrawable(d);
        // ADJUST_RESIZE shrinks the window while the soft keyboard is open, keeping the fields and
        // buttons visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.telnerex__dialog_pin_confirmation);

        pinTitle = (TextView) findViewById(R.id.pin_dialog_title);
        pinInstructions = (TextView) findViewById(R.id.pin_instructions);
        pinViewLayout = (PinViewLayout) findViewById(R.id.pin_view_layout);
        rentalOk = (TextView) findViewById(R.id.rental_okay);

        rentalOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOk(view);
            }

        });

        findViewById(R.id.rental_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
            }
        });

        // Hidden from the start; setPinInstructions changes the text but not the visibility.
        pinInstructions.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getContext().getString(R.string.telnerex__pin_confirmation_dialog_loading));

        // Lets the layout's onDone act the same as tapping OK.
        pinViewLayout.setListener(this);
    }

    @Override
    public void show() {
        pinViewLayout.initPinFields(inputUtils, true);
        super.show();
        // The starting state is chosen at show time, and setState also clears the fields and
        // relabels the title and button.
        setState(this.verifyAction != null ? PinState.VERIFY_EXISTING : PinState.ENTER_INITIAL);
    }

    public void setPinInstructions(String text) {
        pinInstructions.setText(text);
    }

    public void setOkText(String text) {
        rentalOk.setText(text);
    }

    public void setVerifyAction(Func1<String, Observable<Boolean>> action) {
        this.verifyAction = action;
    }

    public void setOkOnClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setCancelOnClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void onCancel() {
        if (this.cancelClickListener != null) {
            // The listener gets null instead of a clicked view.
            this.cancelClickListener.onClick(null);
        }
        inputUtils.hideSoftKeyboard(getCurrentFocus().getWindowToken());
        dismiss();
    }

    @Override
    public void onDone() {
        onOk(rentalOk);
    }

    public void onOk(final View v) {
        final String pin = pinViewLayout.getPin();

        // Example: "12" or "12345" returns silently and the current step stays.
        if (pin.length() != PIN_LENGTH) {
            return;
        }

        switch (state) {
            case VERIFY_EXISTING:
                if (this.verifyAction != null) {
                    // Verification runs on the io scheduler and the result arrives on the main
                    // thread, so the views can be updated; a null or false result counts as a
                    // failure.
                    this.verifyAction.call(pin)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean verified) {
                                    if (verified != null && verified) {
                                        // After a successful check the user creates a new PIN and
                                        // then confirms it.
                                        setState(PinState.ENTER_INITIAL);
                                    } else {
                                        pinViewLayout.resetPinFields(false);
                                        pinViewLayout.setError(getContext().getString(R.string.telnerex__pin_confirmation_dialog_incorrect_pin));
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            });
                }
                break;
            case ENTER_INITIAL:
                // Kept as plain text until the confirm step compares against it.
                confirmPin = pin;
                setState(PinState.CONFIRM_PIN);
                break;
            case CONFIRM_PIN:
                // Example: first "1234" then "1234" runs the listener; "1243" instead clears the
                // fields and shows the error, and the state stays CONFIRM_PIN, so the next try is
                // compared with "1234" again.
                if (pin.equals(confirmPin)) {
                    // pin confirmed and accepted
                    progressDialog.show();
                    if (okClickListener != null) okClickListener.onClick(v);
                    progressDialog.cancel();
                    inputUtils.hideSoftKeyboard(getCurrentFocus().getWindowToken());
                    dismiss();
                } else {
                    // new pin does not match
                    pinViewLayout.resetPinFields(false);
                    pinViewLayout.setError(getContext().getString(R.string.telnerex__pin_confirmation_dialog_incorrect_pin));
                }
                break;
        }
    }

    private void setPinTitle(String text) {
        pinTitle.setText(text);
    }

    private void setState(PinState state) {
        this.state = state;
        // Every state change clears the fields.
        pinViewLayout.resetPinFields(true);
        switch (state) {
            case VERIFY_EXISTING:
                setPinTitle("Verify your Wayfarer PIN");
                setOkText(getContext().getString(R.string.telnerex__pin_confirmation_verify_existing_button));
                break;

            case ENTER_INITIAL:
                setPinTitle("Create your Wayfarer PIN");
                setOkText(getContext().getString(R.string.telnerex__pin_confirmation_enter_initial_button));
                break;

            case CONFIRM_PIN:
                setPinTitle("Confirm your Wayfarer PIN");
                setOkText(getContext().getString(R.string.telnerex__pin_confirmation_confirm_button));
                break;
        }
    }

    /**
     * Reads the live fields, so inside the OK listener it returns the confirmed PIN.
     */
    public String getPin() {
        return pinViewLayout.getPin();
    }


    private enum PinState {
        VERIFY_EXISTING,
        ENTER_INITIAL,
        CONFIRM_PIN
    }
}
