/*
 * Plain text field that requires more than one character once it has been selected.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.text.InputType;

import com.gallavo.rider.ui.presenters.list.InputValidationException;

public class PlainTextInput extends TextInput {
    public PlainTextInput(String placeholder) {
        super(InputType.TYPE_CLASS_TEXT, placeholder);
    }

    @Override
    public boolean isValid(String value) throws InputValidationException {
        // A single character counts as empty. The message names the placeholder, e.g. "Please
        // enter your City" for the placeholder "City".
        if (value.length() <= 1){
            if(isSelectedAtLeastOnce()) {
                throw new InputValidationException("Please enter your " + getPlaceholder());
            }
        }

        return true;
    }
}
