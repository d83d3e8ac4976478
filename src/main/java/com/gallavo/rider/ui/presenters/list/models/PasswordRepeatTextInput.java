/*
 * Password confirmation field that applies the 7 to 20 character rule and checks the entry against
 * another TextInput.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.text.InputType;

import com.gallavo.rider.ui.presenters.list.InputValidationException;

public class PasswordRepeatTextInput extends TextInput {

    private TextInput inputRowToCompare;

    public PasswordRepeatTextInput(String placeholder, TextInput inputRowToCompare) {
        super(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, placeholder);
        this.inputRowToCompare = inputRowToCompare;
    }

    @Override
    public boolean isValid(String value) throws InputValidationException {
        // A null value skips every check and counts as valid.
        if (value != null) {
            // Lengths 7 through 20 pass. Lengths 1 to 6 or over 20 throw, and length 0 throws only
            // once the field has been selected.
            if (value.length() == 0 || (value.length() >= 7 && value.length() <= 20)) {
                if (value.length() == 0 && isSelectedAtLeastOnce()) {
                    throw new InputValidationException("Passwords must be between 7 and 20 characters.");
                }
            } else {
                throw new InputValidationException("Passwords must be between 7 and 20 characters.");
            }

            // Runs for an empty value too, e.g. a compared input holding "secret12" against
            // "secret13" throws "Passwords must match". A null compared value skips this check.
            if (inputRowToCompare != null) {
                String oldPassword = inputRowToCompare.getValue();
                if (oldPassword != null && !oldPassword.equals(value)) {
                    throw new InputValidationException("Passwords must match");
                }
            }
        }

        return true;
    }

}
