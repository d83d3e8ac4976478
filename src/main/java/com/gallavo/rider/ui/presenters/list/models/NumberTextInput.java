/*
 * Numeric text field whose constructor fills in the given value; isValid accepts any value, empty
 * or not, without throwing.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.text.InputType;

import com.gallavo.rider.ui.presenters.list.InputValidationException;

public class NumberTextInput extends TextInput {

    public NumberTextInput(String placeholder, String value) {
        super(InputType.TYPE_CLASS_NUMBER, placeholder);
        this.setValue(value);
    }

    @Override
    public boolean isValid(String value) throws InputValidationException {
        return true;
    }
}
