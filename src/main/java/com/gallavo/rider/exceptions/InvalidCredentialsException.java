/*
 * Checked exception with a fixed message for a wrong username or password.
 */
package com.gallavo.rider.exceptions;

public class InvalidCredentialsException extends Exception {

	public InvalidCredentialsException() {
		super("Invalid username or password entered.");
	}


}
