/*
 * Email text field, limited to 100 characters, that checks the address format and, when it is
 * built with a second input, that both entries match.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.text.InputType;

import com.gallavo.rider.ui.presenters.list.InputValidationException;
import com.gallavo.rider.util.InputValidation;

public class EmailTextInput extends TextInput {

    private static final int MAX_LENGTH = 100;
    private TextInput otherInput;

    public EmailTextInput(String placeholder){
        super(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, placeholder, MAX_LENGTH);
    }

    public EmailTextInput(String placeholder, TextInput otherInput){
        super(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, placeholder, MAX_LENGTH);
        this.otherInput = otherInput;
    }

    @Override
    public boolean isValid(String value) throws InputValidationException {
        // A non-empty value must pass InputValidation.validEmailAddress; an empty value fails only
        // once the field has been selected.
        if (value.length() > 0) {
            if (!InputValidation.validEmailAddress(value)) {
                throw new InputValidationException("Invalid email address");
            }
        } else if (isSelectedAtLeastOnce()) {
            throw new InputValidationException("Please enter a valid email address");
        }

        if (otherInput != null && otherInput.getValue() != null && !otherInput.getValue().equals(value)) {
            throw new InputValidationException("E-Mails do not match.");
        }

        return true;
    }
}
