package com.gallavo.rider.exceptions;

import timber.log.Timber;

/**
 * For use when no favorites are returned for a user
 */
public class NoFavoritesExistForUserException extends RuntimeException {

	private static final String MESSAGE = "User has no favorites";

	/**
	 * Logs a warning on construction, so building one without throwing still logs.
	 */
	public NoFavoritesExistForUserException() {
		super(MESSAGE);
		Timber.w(MESSAGE);
	}
}
