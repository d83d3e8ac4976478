/*
 * Phone field with a default maximum length of 16. It requires at least 10 characters and a number
 * that PhoneNumberUtils.isGlobalPhoneNumber accepts after parentheses, hyphens and plus signs are
 * removed.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.telephony.PhoneNumberUtils;
import android.text.InputType;

import com.gallavo.rider.ui.presenters.list.InputValidationException;

public class PhoneTextInput extends TextInput {

    private static final int DEFAULT_PHONE_LENGTH = 16;

    public PhoneTextInput(String placeholder) {
        super(InputType.TYPE_CLASS_PHONE, placeholder, DEFAULT_PHONE_LENGTH);
    }

    public PhoneTextInput(String placeholder, int maxLength) {
        super(InputType.TYPE_CLASS_PHONE, placeholder, maxLength);
    }

    @Override
    public boolean isValid(String value) throws InputValidationException {
        if (value.length() > 0) {
            // The length check counts the raw text with punctuation included, e.g. "(555)123-45"
            // has 11 characters and passes here, and then "55512345" goes to isGlobalPhoneNumber.
            if (value.length() < 10) {
                throw new InputValidationException("Phone number should be at least 10 numbers");
            } else if (!PhoneNumberUtils.isGlobalPhoneNumber(trimPhoneValue(value))) {
                throw new InputValidationException("Please enter a valid phone number");
            }
        } else if (value.length() < 10 && isSelectedAtLeastOnce()) {
            throw new InputValidationException("Please enter a valid phone number");
        }

        return true;
    }

    @Override
    public String getValue() {
        String value = super.getValue();
        trimPhoneValue(value);

        return value;
    }

    /**
     * Strips only '(', ')', '-' and '+', so spaces and all other characters stay; null is returned
     * unchanged.
     */
    private String trimPhoneValue(String phone) {
        return phone != null ? phone.replace("(", "").replace(")", "").replace("-", "").replace("+", "") : phone;
    }
}
