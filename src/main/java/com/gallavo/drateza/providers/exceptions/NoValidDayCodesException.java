/*
 * Unchecked exception with no state of its own; each constructor hands its message and cause
 * unchanged to RuntimeException, so throwers need not declare it.
 */
package com.gallavo.drateza.providers.exceptions;

public class NoValidDayCodesException extends RuntimeException {
    public NoValidDayCodesException() {
        super();
    }

    public NoValidDayCodesException(String s) {
        super(s);
    }

    public NoValidDayCodesException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public NoValidDayCodesException(Throwable throwable) {
        super(throwable);
    }
}
