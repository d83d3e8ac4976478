package com.gallavo.rider.exceptions.security;

/**
 * We have not been connected and you need to reconnect
 */
public class PhoneHomeException extends SecurityException {
	/**
	 * Checked, through SecurityException in this package, not java.lang.SecurityException.
	 */
	public PhoneHomeException() {
		super("We're sorry you have not connected to our network in a while, please check your network connection and resync your app.");
	}
}
