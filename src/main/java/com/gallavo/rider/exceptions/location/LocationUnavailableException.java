/*
 * NoLocationException subtype whose fixed message says the location is unavailable.
 */
package com.gallavo.rider.exceptions.location;

public class LocationUnavailableException extends NoLocationException {
	public LocationUnavailableException() {
		super("Your location is unavailable");
	}
}
