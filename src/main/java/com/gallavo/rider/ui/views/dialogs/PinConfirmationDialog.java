/*
 * Shows a dialog where the user types a four-character PIN, optionally verifies an existing PIN,
 * and then enters a new one twice. show() resets the fields and starts in VERIFY_EXISTING when a
 * verify action is set, otherwise in ENTER_INITIAL. Each OK tap, or onDone from the PIN layout,
 * with a full-length PIN advances the state. A correct verification moves to ENTER_INITIAL, an
 * entered PIN moves to CONFIRM_PIN, and a matching confirmation calls the OK listener and closes
 * the dialog. Each state change resets the fields and updates the title and button text.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.ui.widgets.PinViewLayout;
import com.gallavo.rider.ui.widgets.PinViewLayoutListener;
import com.gallavo.rider.util.InputUtils;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PinConfirmationDialog extends Dialog implements PinViewLayoutListener {

    /**
     * onOk ignores any PIN of a different length; for example, a three-character entry does
     * nothing.
     */
    private final int PIN_LENGTH = 4;
    @BindView(R.id.pin_dialog_title) TextView pinTitle;
    @BindView(R.id.pin_instructions) TextView pinInstructions;
    @BindView(R.id.pin_view_layout) PinViewLayout pinViewLayout;
    @BindView(R.id.rental_okay) TextView rentalOk;
    private View.OnClickListener okClickListener;
    private View.OnClickListener cancelClickListener;
    private ProgressDialog progressDialog;
    /**
     * The PIN typed in ENTER_INITIAL, which CONFIRM_PIN compares against.
     */
    private String confirmPin;
    private PinState state = PinState.ENTER_INITIAL;

    @Inject InputUtils inputUtils;

    /**
     * Maps an entered PIN to an observable of whether it is correct. Whether it is set decides the
     * starting state in show().
     */
    private Func1<String, Observable<Boolean>> verifyAction;

    public PinConfirmationDialog(Context context) {
        super(context, R.style.DialogTheme);

        init();
    }


    private void init() {

        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Transparent window background
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resizes the window for the soft keyboard instead of letting the keyboard cover it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.setContentView(R.layout.dialog_pin_confirmation);

        // Injection runs during construction, so inputUtils is available by the time show() or the
        // click handlers need it.
        UIInjectedApp.get(getContext()).getAppComponent().inject(this);

        ButterKnife.bind(this);

        String fontPath = getContext().getString(R.string.gotham_book_path);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), fontPath);

        pinInstructions.setTypeface(font);
        pinInstructions.setVisibility(View.GONE);

        // Created once here and shown only around the OK listener call on a matching confirmation.
        progressDialog = new ProgressDialog(getContext());

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getContext().getString(R.string.pin_confirmation_dialog_loading));

        // Registering this dialog lets the PIN layout call onDone().
        pinViewLayout.setListener(this);
    }

    @Override
    public void show() {
        // The fields are initialised on every show(). The state is set after super.show(), which
        // also resets the fields again.
        pinViewLayout.initPinFields(inputUtils, true);
        super.show();

        setState(verifyAction != null ? PinState.VERIFY_EXISTING : PinState.ENTER_INITIAL);
    }


    public void setPinInstructions(String text) {
        pinInstructions.setText(text);
    }

    public void setOkText(String text) {
        rentalOk.setText(text);
    }

    public void setVerifyAction(Func1<String, Observable<Boolean>> verifyAction) {
        this.verifyAction = verifyAction;
    }

    public void setOkOnClickListener(View.OnClickListener listener) {
        this.okClickListener = listener;
    }

    public void setCancelOnClickListener(View.OnClickListener cancelListener) {
        this.cancelClickListener = cancelListener;
    }

    @OnClick(R.id.rental_cancel)
    public void onCancel() {
        // The cancel listener receives a null view rather than the clicked button.
        if (cancelClickListener != null) {
            cancelClickListener.onClick(null);
        }

        inputUtils.hideSoftKeyboard(getCurrentFocus().getWindowToken());
        dismiss();
    }


    @Override
    public void onDone() {
        // Finishing entry in the PIN layout acts like tapping the OK button.
        onOk(rentalOk);
    }

    @OnClick(R.id.rental_okay)
    public void onOk(View view) {

        String pin = pinViewLayout.getPin();

        if (pin.length() != PIN_LENGTH) {
            return;
        }

        switch (state) {
            case VERIFY_EXISTING:

                if (verifyAction != null) {
                    // Verification runs on the io scheduler and delivers its result on the main
                    // thread. A wrong PIN resets the fields and shows an error while staying in
                    // VERIFY_EXISTING. An error is only logged and leaves the state unchanged.
                    verifyAction.call(pin)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(isCorrect -> {
                                if (isCorrect) {
                                    setState(PinState.ENTER_INITIAL);
                                } else {
                                    pinViewLayout.resetPinFields(false);
                                    pinViewLayout.setError(getContext().getString(R.string.pin_confirmation_dialog_incorrect_pin));
                                }
                            }, error -> Timber.e(error.toString()));
                }
                break;
            case ENTER_INITIAL:
                // The first entry is stored, and setState then resets the fields for the
                // confirmation.
                confirmPin = pin;
                setState(PinState.CONFIRM_PIN);
                break;
            case CONFIRM_PIN:

                if (pin.equals(confirmPin)) {
                    // The progress dialog is shown only while the listener runs synchronously, and
                    // is cancelled right after it returns.
                    progressDialog.show();
                    if (okClickListener != null) {
                        okClickListener.onClick(view);
                    }
                    progressDialog.cancel();
                    inputUtils.hideSoftKeyboard(getCurrentFocus().getWindowToken());
                    dismiss();
                } else {
                    // On a mismatch the state stays CONFIRM_PIN with the same stored PIN. For
                    // example, 1234 then 1243 shows an error, and typing 1234 again succeeds.
                    pinViewLayout.resetPinFields(false);
                    pinViewLayout.setError(getContext().getString(R.string.pin_confirmation_dialog_incorrect_pin));
                }

                break;
        }
    }

    private void setPinTitle(String title) {
        pinTitle.setText(title);
    }

    /**
     * Every transition resets the PIN fields before the title and button text for the new state
     * are set.
     */
    private void setState(PinState state) {
        this.state = state;

        pinViewLayout.resetPinFields(true);

        switch (state) {
            case VERIFY_EXISTING:
                setPinTitle("Verify your GallaVo PIN");
                setOkText(getContext().getString(R.string.pin_confirmation_verify_existing_button));
                break;
            case ENTER_INITIAL:
                setPinTitle("Create your GallaVo PIN");
                setOkText(getContext().getString(R.string.create_button));
                break;
            case CONFIRM_PIN:
                setPinTitle("Confirm your GallaVo PIN");
                setOkText(getContext().getString(R.string.confirm_button));
                break;
        }
    }


    public String getPin() {
        return pinViewLayout.getPin();
    }

    private enum PinState {
        VERIFY_EXISTING,
        ENTER_INITIAL,
        CONFIRM_PIN
    }
}
