/*
 * Checked TimeoutException subtype with a fixed message that location resolution failed.
 */
package com.gallavo.rider.exceptions;

import java.util.concurrent.TimeoutException;

public class LocationServiceTimeout extends TimeoutException {
	public LocationServiceTimeout() {
		super("Failed to resolve location.");
	}
}
