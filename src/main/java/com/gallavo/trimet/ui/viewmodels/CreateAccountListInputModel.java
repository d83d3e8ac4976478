/*
 * Backs the create-account form: it holds nine input rows in display order, reports whether the
 * entered values pass validation, and packs them into a NewAccountInformation for the account
 * request. The constructor builds the rows and wires the terms link and the Create Account button,
 * so setOnSuccessAction must be called before that button is tapped.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.app.Activity;
import android.view.KeyEvent;

import com.gallavo.drateza.rest.interfaces.UpdateContactInformation;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.NewAccountInformation;
import com.gallavo.rider.ui.presenters.list.InputValidationException;
import com.gallavo.rider.ui.presenters.list.models.ButtonFormRow;
import com.gallavo.rider.ui.presenters.list.models.CheckBoxFormRow;
import com.gallavo.rider.ui.presenters.list.models.EmailTextInput;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.IListInputModel;
import com.gallavo.rider.ui.presenters.list.models.PasswordRepeatTextInput;
import com.gallavo.rider.ui.presenters.list.models.PasswordTextInput;
import com.gallavo.rider.ui.presenters.list.models.PhoneTextInput;
import com.gallavo.rider.ui.presenters.list.models.PlainTextInput;
import com.gallavo.trimet.ui.dialogs.TermsDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

public class CreateAccountListInputModel implements IListInputModel<UpdateContactInformation> {

    PlainTextInput firstNameInput = new PlainTextInput("First Name");
    PlainTextInput lastNameInput = new PlainTextInput("Last Name");
    PhoneTextInput phoneInput = new PhoneTextInput("Mobile Number");
    EmailTextInput emailOneInput = new EmailTextInput("E-Mail");
    /**
     * The confirm field is given the first e-mail field, and allInputsAreValid calls isValid only
     * on this confirm field for the e-mail pair.
     */
    EmailTextInput emailTwoInput = new EmailTextInput("Confirm E-Mail", emailOneInput);
    PasswordTextInput passwordOneInput = new PasswordTextInput("Password");
    /**
     * The repeat field is given the first password field, and allInputsAreValid checks only this
     * repeat field for the password pair.
     */
    PasswordRepeatTextInput passwordTwoInput = new PasswordRepeatTextInput("Confirm Password", passwordOneInput);
    CheckBoxFormRow termsAndCondInput = new CheckBoxFormRow("I agree to Terms and Conditions and certify I am 14 years of age or older.");
    ButtonFormRow createAccountInput;

    /**
     * Null until setOnSuccessAction is called; the Create Account button calls it with a null
     * argument, so a tap before it is set throws a NullPointerException.
     */
    Action1<Object> successfulAction;

    List<FormRow> rowsToDisplay;

    public CreateAccountListInputModel(Activity activity) {
        termsAndCondInput.setOnTextClickListener(v -> {
            TermsDialog dialog = TermsDialog.createDialogViewOnly(activity);

            // Non-cancelable blocks the default back and outside-touch dismissal; the key listener
            // restores dismissal for the back key only, returning true to consume it and false to
            // let other keys pass.
            dialog.setCancelable(false);
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    return true;
                }
                return false;
            });

            dialog.show();
        });
        createAccountInput = new ButtonFormRow("Create Account", v -> successfulAction.call(null));
        // Insertion order is display order: both names, phone, both e-mails, both passwords, the
        // terms checkbox, then the button, nine rows in all.
        rowsToDisplay = new ArrayList<>();
        rowsToDisplay.add(firstNameInput);
        rowsToDisplay.add(lastNameInput);
        rowsToDisplay.add(phoneInput);
        rowsToDisplay.add(emailOneInput);
        rowsToDisplay.add(emailTwoInput);
        rowsToDisplay.add(passwordOneInput);
        rowsToDisplay.add(passwordTwoInput);
        rowsToDisplay.add(termsAndCondInput);
        rowsToDisplay.add(createAccountInput);
    }
    
    @Override
    public List<FormRow> getAllRows() {
        return rowsToDisplay;
    }

    @Override
    public boolean allInputsAreValid() {
        // Each flag starts false and is set only once its check finishes, so if any isValid call
        // throws InputValidationException, that field and every field checked after it stay false
        // and the method returns false.
        boolean firstNameOk = false, lastNameOk = false,
                phoneOk = false, emailOk = false, passwordOk = false;

        try {
            firstNameOk = isFieldNonEmpty(firstNameInput.getValue())
                    && firstNameInput.isValid(firstNameInput.getValue());

            lastNameOk = isFieldNonEmpty(lastNameInput.getValue())
                    && lastNameInput.isValid(lastNameInput.getValue());


            passwordOk = isFieldNonEmpty(passwordTwoInput.getValue())
                    && passwordTwoInput.isValid(passwordTwoInput.getValue());

            phoneOk = isFieldNonEmpty(phoneInput.getValue())
                    && phoneInput.isValid(phoneInput.getValue());

            // Both e-mail fields must be non-empty, and validity is then taken from the confirm
            // field, which holds the first one.
            emailOk = isFieldNonEmpty(emailOneInput.getValue()) && isFieldNonEmpty(emailTwoInput.getValue())
                    && emailTwoInput.isValid(emailTwoInput.getValue());
        } catch (InputValidationException ignored) {
            Timber.d("Exception occurred in CreateAccountListInputModel validation");
        }

        return firstNameOk && lastNameOk && phoneOk && emailOk && passwordOk;
    }

    private boolean isFieldNonEmpty(String value) {
        return value != null && value.length() > 0;
    }

    @Override
    public void setOnSuccessAction(Action1<Object> successfulAction) {
        this.successfulAction = successfulAction;
    }

    @Override
    public int getNumberOfRows() {
        return rowsToDisplay.size();
    }

    /**
     * Does no validation itself; it copies the raw values, takes the e-mail and password from the
     * first field of each pair, and sets termsAccepted from the checkbox.
     */
    @Override
    public UpdateContactInformation getInputData() {
        NewAccountInformation newAccount = new NewAccountInformation();
        ContactInformation contactInfo = new ContactInformation();
        contactInfo.setFirstName(firstNameInput.getValue());
        contactInfo.setLastName(lastNameInput.getValue());
        contactInfo.setMail(emailOneInput.getValue());
        contactInfo.setPassword(passwordOneInput.getValue());
        contactInfo.setPhone(phoneInput.getValue());

        newAccount.updateContactInformation(contactInfo);
        newAccount.setTermsAccepted(termsAndCondInput.getValue());
        return newAccount;
    }
}
