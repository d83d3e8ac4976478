package com.gallavo.rider.exceptions;

import com.google.android.gms.common.ConnectionResult;

/**
 * Exception raised when Google Play Services cannot be used.
 */
public class GooglePlayServicesException extends RuntimeException {
	/**
	 * May hold whatever the caller passed; the constructor does not check for null.
	 */
	private ConnectionResult result;

	/**
	 * No message is set, so getMessage() returns null; read the result instead.
	 */
	public GooglePlayServicesException(ConnectionResult result) {
		this.result = result;
	}

	public ConnectionResult getConnectionResult() {
		return result;
	}
}
