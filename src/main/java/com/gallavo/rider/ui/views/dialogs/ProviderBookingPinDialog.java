/*
 * Shows a modal PIN entry dialog for unlocking a ride, optionally next to the payment card and a
 * terms link, and checks the entered PIN before confirming. Construction sets up the window,
 * inflates the layout, injects dependencies and binds views, then fills the title from the ride
 * details and sizes the PIN fields. After construction, callers set the texts, PIN masking, an
 * optional async verifier and an OK listener. Pressing OK runs validate. Validate calls the
 * listener and dismisses only when every field is filled and any verifier that is set answers
 * true.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.gallavo.annotations.MintEvent;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.rest.model.Ride;
import com.gallavo.rider.rest.providers.EulaProvider;
import com.gallavo.rider.ui.widgets.PinViewLayout;
import com.gallavo.rider.util.InputUtils;

import io.telnerex.R;
import io.telnerex.model.Profile;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProviderBookingPinDialog extends Dialog {

    @Inject
    InputUtils inputUtils;

    @BindView(org.trimet.mt.mobiletickets.R.id.pin_dialog_title)
    TextView pinTitle;
    @BindView(org.trimet.mt.mobiletickets.R.id.pin_instructions)
    TextView pinInstructions;
    @BindView(R.id.terms_link)
    TextView termsLink;
    @BindView(org.trimet.mt.mobiletickets.R.id.pin_view_layout)
    PinViewLayout pinViewLayout;
    @BindView(org.trimet.mt.mobiletickets.R.id.card_type_name)
    TextView cardTypeTv;
    @BindView(R.id.card_number_masked)
    TextView cardNumber;
    @BindView(org.trimet.mt.mobiletickets.R.id.rental_okay)
    TextView rentalOk;
    @BindView(R.id.card_wrapper)
    LinearLayout cardWrapper;
    @BindView(R.id.terms_wrapper)
    LinearLayout termsWrapper;


    /**
     * Receives the OK button view after a successful validation; it may stay null, and then OK
     * only dismisses the dialog.
     */
    private View.OnClickListener clickListener;
    private Profile.CreditCard creditCard;
    private Bitmap cardBitmap = null;
    /**
     * Optional check that maps the entered PIN to an Observable; only its first emitted value
     * decides, and an error counts as a failed attempt that shows the error's message.
     */
    private Func1<String, Observable<Boolean>> verifyAction;
    private Ride selectedRide;
    private Handler handler;

    @Inject
    IEventManager eventManager;

    @Inject
    EulaProvider eulaProvider;


    /**
     * A pinSize other than 4 hides the card and terms rows and resizes the PIN fields; passing 4
     * takes the same layout path as the card constructor.
     */
    public ProviderBookingPinDialog(Context context, int pinSize, Ride selectedRide) {
        super(context, org.trimet.mt.mobiletickets.R.style.DialogTheme);
        this.selectedRide = selectedRide;
        init(pinSize);
    }

    /**
     * Always uses four PIN fields, so the card and terms rows stay visible and show the card's
     * type and last digits.
     */
    public ProviderBookingPinDialog(Context context, Profile.CreditCard creditCard, Ride selectedRide) {
        super(context, org.trimet.mt.mobiletickets.R.style.DialogTheme);
        this.creditCard = creditCard;
        this.selectedRide = selectedRide;
        init(4);
    }

    private void init(int numPinFields) {
        handler = new Handler();

        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(org.trimet.mt.mobiletickets.R.layout.dialog_provider_booking_pin);

        // Injection must happen before initPinFields below, which uses inputUtils.
        UIInjectedApp.get(getContext()).getAppComponent().inject(this);

        // Binding must follow setContentView so that the layout's views exist to be found.
        ButterKnife.bind(this);

        final String gothamBook = getContext().getString(org.trimet.mt.mobiletickets.R.string.gotham_book_path);
        Typeface book = Typeface.createFromAsset(getContext().getAssets(), gothamBook);

        if(selectedRide != null){
            if (selectedRide.details.get("name") != null){
                pinTitle.setText((String) selectedRide.details.get("title"));
            }
            else if (selectedRide.details.get("bikeshare") != null){
                // The bikeshare entry must deserialize as a Gson LinkedTreeMap holding a string
                // name, or the casts throw; a name of "Main St" gives an unlock title ending in
                // "Main St".
                LinkedTreeMap details = (LinkedTreeMap) selectedRide.details.get("bikeshare");
                String name = (String) details.get("name");
                pinTitle.setText(String.format("Unlock B-cycle at %s", name));
            }
        }

        pinInstructions.setTypeface(book);

        if (creditCard != null) {
            cardTypeTv.setText(creditCard.getType());
            String masked = creditCard.getMaskedNumber();
            // Keeps the last four characters, so a masked value ending in 4242 shows as "****
            // 4242"; the masked number needs at least four characters, or substring throws.
            masked = masked.substring(masked.length() - 4);
            cardNumber.setText(String.format("**** %s", masked));
        }

        if (numPinFields != 4) {
            cardWrapper.setVisibility(View.GONE);
            termsWrapper.setVisibility(View.GONE);
            pinViewLayout.setNumPinFields(numPinFields);
        } else {
            // Wraps the layout's own link text in an underline tag so that it reads as a link.
            termsLink.setText(Html.fromHtml(String.format("<u>%s</u>", termsLink.getText().toString())));
        }

        // Closes the keyboard once the last field is filled; initPinFields runs last so that it
        // sees the field count set above.
        pinViewLayout.setHideKeyboardOnEnd(true);
        pinViewLayout.initPinFields(inputUtils, true);
    }

    public void setPinInstructions(String instructions) {
        pinInstructions.setVisibility(View.VISIBLE);
        pinInstructions.setText(instructions);
    }

    public void hidePinInstructions() {
        pinInstructions.setVisibility(View.GONE);
    }

    public void setPinTitle(String title){
        pinTitle.setText(title);
    }

    /**
     * True masks digits as they are typed; false shows them plainly.
     */
    public void setShowPassword(boolean show){
        if(show){
            pinViewLayout.setPinInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        else{
            pinViewLayout.setPinInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }



    /**
     * Recycling frees the bitmap's pixel memory, and clearing the field stops a second dismiss
     * from recycling it again.
     */
    @Override
    public void dismiss() {
        if (cardBitmap != null) {
            cardBitmap.recycle();
            cardBitmap = null;
        }

        super.dismiss();
    }

    @OnClick(org.trimet.mt.mobiletickets.R.id.rental_cancel)
    @MintEvent("Provider_2_Unlock_Press Button_PIN Popup-Cancel")
    public void onCancel() {
        dismiss();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Writes the same OK view as setOkText, so whichever of the two is called last sets the label.
     */
    public void setSuccessText(String text) {
        rentalOk.setText(text);
    }

    public void setVerifyAction(Func1<String, Observable<Boolean>> action) {
        verifyAction = action;
    }

    @MintEvent("Provider_2_Unlock_Press Button_PIN Popup-OK")
    @OnClick(org.trimet.mt.mobiletickets.R.id.rental_okay)
    public void onOk(final View view) {
        validate(() -> {
            if (clickListener != null) {
                clickListener.onClick(view);
            }

            dismiss();
        });
    }

    public void setOkText(String text){
        rentalOk.setText(text);
    }

    public String getPin(){
        return pinViewLayout.getPin();
    }


    /**
     * Returns without any feedback when the PIN is null or its length differs from the field
     * count, for example three digits in a four-field layout.
     */
    private void validate(Runnable validation) {
        String pin = getPin();

        if (pin == null || pin.length() != pinViewLayout.getNumPinFields()) {
            return;
        }

        boolean valid = true;

        if (verifyAction != null) {
            // The verifier runs on the IO scheduler and its answer is handled on the main thread,
            // because both handlers touch views; first() takes a single answer.
            verifyAction.call(getPin())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .first()
                    .subscribe(isValid -> {
                        if (isValid) {
                            validation.run();
                        } else {
                            // A wrong PIN clears the fields and shows the incorrect-PIN message so
                            // that the user can try again.
                            pinViewLayout.resetPinFields(true);
                            pinViewLayout.setError(getContext().getString(org.trimet.mt.mobiletickets.R.string.pin_confirmation_dialog_incorrect_pin));
                        }
                    }, error -> {
                        pinViewLayout.resetPinFields(true);
                        pinViewLayout.setError(error.getMessage());
                    });
        } else {
            if (pinViewLayout.getNumPinFields() == 4 &&
                    (pin == null || pin.length() != pinViewLayout.getNumPinFields())) {
                valid = false;
            }

            // Without a verifier, a PIN that passed the length check above runs the callback
            // directly.
            if (valid) {
                validation.run();
            } else {
                pinViewLayout.resetPinFields(true);
                pinViewLayout.setError(getContext().getString(org.trimet.mt.mobiletickets.R.string.pin_confirmation_dialog_incorrect_pin));
            }
        }
    }

    @MintEvent("Provider_2_Unlock_Press Button_PIN Popup-Terms and Conditions")
    @OnClick(R.id.terms_link)
    public void onTermsClicked() {
        // Cancelling the terms dialog also dismisses this PIN dialog; its OK leaves this dialog
        // open.
        EulaDialog dialog = new EulaDialog(getContext(), eulaProvider, selectedRide);
        dialog.setDialogListener(new EulaDialog.DialogListener() {
            @Override
            public void onCancel() {
                ProviderBookingPinDialog.this.dismiss();
            }

            @Override
            public void onOk() {

            }
        });

        dialog.show();
    }



}
