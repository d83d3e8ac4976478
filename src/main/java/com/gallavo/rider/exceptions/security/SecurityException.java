/*
 * Checked base exception that shadows java.lang.SecurityException for code in this package.
 */
package com.gallavo.rider.exceptions.security;

public class SecurityException extends Exception {
	public SecurityException(String message) {
		super(message);
	}
}
