package com.gallavo.rider.ui.presenters.list;

/**
 * Thrown by a form row whose value is not acceptable; the message is shown to the user.
 */
public class InputValidationException extends Exception {
    /**
     * A checked exception, so callers must catch or declare it.
     */
    public InputValidationException(String message) {
        super(message);
    }
}
