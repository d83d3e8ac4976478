/*
 * Checked exception whose message names the unresolved prediction; both constructors fill the same
 * format.
 */
package com.gallavo.rider.exceptions;

import com.gallavo.rider.rest.model.google.places.Prediction;

public class NoAddressForPredictionException extends Exception {
	private static final String MSG_FMT = "Could not resolve address for prediction: '%s'";

	/**
	 * Reads prediction.description directly, so a null prediction throws NullPointerException
	 * instead.
	 */
	public NoAddressForPredictionException(Prediction prediction) {
		super(String.format(MSG_FMT, prediction.description));
	}

	public NoAddressForPredictionException(String description) {
		super(String.format(MSG_FMT, description));
	}
}
