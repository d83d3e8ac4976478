/*
 * Unchecked exception for a suggested-destination name that matched nothing; building it also logs
 * a Timber warning naming it.
 */
package com.gallavo.rider.exceptions;

import timber.log.Timber;

public class CouldNotFindSuggestedDestination extends RuntimeException {
	public CouldNotFindSuggestedDestination(String destinationName) {
		super(String.format("Could not find suggested destination with name: '%s'", destinationName));
		Timber.w("Could not find suggested destination with name: '%s'", destinationName);
	}
}
