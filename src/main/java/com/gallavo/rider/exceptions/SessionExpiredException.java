/*
 * Unchecked exception with a fixed message telling the user to log in again.
 */
package com.gallavo.rider.exceptions;

public class SessionExpiredException extends RuntimeException {
	public SessionExpiredException() {
		super("Your session has expired. Please log in again.");
	}
}
