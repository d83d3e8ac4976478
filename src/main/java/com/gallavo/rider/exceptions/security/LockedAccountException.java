/*
 * Checked security exception whose message is only the given user name.
 */
package com.gallavo.rider.exceptions.security;

public class LockedAccountException extends SecurityException {
	public LockedAccountException(String userName) {
		super(userName);
	}
}
