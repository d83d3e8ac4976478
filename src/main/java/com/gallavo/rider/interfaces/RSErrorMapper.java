package com.gallavo.rider.interfaces;

/**
 * Common interface which developer can override with different error mapping for GallaVo
 */
public interface RSErrorMapper {

	/**
	 * Generates a human-readable message for the given arguments from the framework
	 */
	String getErrorMessage(Throwable exception, String title, final int httpErrorCode, int showHttpCode);

	/**
	 * Returns a constant message text for when a new error occurs
	 */
	String getDefaultErrorMessage();

	/**
	 * Returns a constant message text for when network was unavailable
	 */
	String getNoInternetMessage();

	/**
	 * Returns a constant title text for when network was unavailable
	 */
	String getNoInternetTitle();

	/**
	 * Returns a constant message text for what to do when location services is disabled.
	 */
	String getNoGpsMessage();

	/**
	 * Returns the message to display when an illegal state exception occurs.
	 * @param throwable Exception object being the cause.
	 * @return a localized string representing this error.
	 */
	String getIllegalStateExceptionMessage(final Throwable throwable);
}
