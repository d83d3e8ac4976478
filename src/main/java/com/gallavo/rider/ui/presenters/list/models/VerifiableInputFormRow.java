/*
 * Adds to an input row a check of a value that may throw InputValidationException.
 */
package com.gallavo.rider.ui.presenters.list.models;

import com.gallavo.rider.ui.presenters.list.InputValidationException;

public interface VerifiableInputFormRow<R> extends InputFormRow<R> {

    boolean isValid(R value) throws InputValidationException;
}
