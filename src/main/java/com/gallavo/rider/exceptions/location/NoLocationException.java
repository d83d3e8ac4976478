/*
 * Unchecked base for location failures; the no-argument constructor supplies a default message.
 */
package com.gallavo.rider.exceptions.location;

public class NoLocationException extends RuntimeException {
	public NoLocationException() {
		super("Could not resolve location.");
	}

	public NoLocationException(String message) {
		super(message);
	}
}
