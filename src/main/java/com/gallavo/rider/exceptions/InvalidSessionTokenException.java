package com.gallavo.rider.exceptions;

/**
 * Raised when the session is invalid.
 */
public class InvalidSessionTokenException extends RuntimeException {
	/**
	 * Unchecked; the message is passed through as given.
	 */
	public InvalidSessionTokenException(String message) {
		super(message);
	}
}
