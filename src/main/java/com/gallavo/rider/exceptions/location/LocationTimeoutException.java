/*
 * NoLocationException subtype whose fixed message says the location could not be resolved.
 */
package com.gallavo.rider.exceptions.location;

public class LocationTimeoutException extends NoLocationException {
	public LocationTimeoutException() {
		super("Could not resolve your location");
	}
}
