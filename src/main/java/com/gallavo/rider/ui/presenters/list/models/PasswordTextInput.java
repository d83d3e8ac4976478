/*
 * Password field whose isValid enforces a length of 7 to 20 characters.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.text.InputType;

import com.gallavo.rider.ui.presenters.list.InputValidationException;

public class PasswordTextInput extends TextInput {

    public PasswordTextInput(String placeholder) {
        super(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, placeholder);
    }

    @Override
    public boolean isValid(String value) throws InputValidationException {
        // An empty value passes until the field has been selected. e.g. "abc" (3 characters) or a
        // 21-character value throws, while "abcdefg" (7) passes. Expects a non-null value, since
        // length() is called first.
        if(value.length() == 0 || (value.length() >= 7 && value.length() <= 20)) {
            if(value.length() == 0 && isSelectedAtLeastOnce()){
                throw new InputValidationException("Passwords must be between 7 and 20 characters.");
            }
        } else {
            throw new InputValidationException("Passwords must be between 7 and 20 characters.");
        }

        return true;
    }
}
