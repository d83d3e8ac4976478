/*
 * Unchecked exception carrying a numeric error code and a provider slug beside its message; the
 * public constants pair message texts with codes 1 and 2.
 */
package com.gallavo.rider.exceptions;

public class NoProviderRideException extends RuntimeException {

	public static final String NO_PROVIDER_RIDES = "Provider does not have any nearby rides.";
	public static final int PROVIDER_NOT_SUPPORTED_ERROR = 1;
	public static final String NO_ROUTE_TO_DESTINATION = "Cannot find a route to your destination";
	public static final int NO_ROUTES_TO_DESTINATION_ERROR = 2;


	/**
	 * The -1 and empty defaults never survive, because the single constructor overwrites both.
	 */
	int errorCode = -1;
	String providerSlug = "";
	public NoProviderRideException(int errorCode, String message, String providerSlug){
		super(message);
		this.errorCode = errorCode;
		this.providerSlug = providerSlug;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getProviderSlug() {
		return providerSlug;
	}
}
