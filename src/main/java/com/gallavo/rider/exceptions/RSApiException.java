/*
 * Throwable holding an API failure's status code, RSHttp.Error and, when built from a response,
 * the ApiResponse; getErrorIfSet pulls the error out of any Throwable.
 */
package com.gallavo.rider.exceptions;

import com.gallavo.rider.rest.RSHttp;
import com.gallavo.rider.rest.model.ApiResponse;

public class RSApiException extends Throwable {
	private static final String MSG_FMT = "Reason: '%s'\nError Code:'%d'\nMessage: '%s'";
	private static final String MSG_FMT_UNKNOWN = "Reason: '%s'\nError Code:'%d'";

	private int statusCode = -1;
	private RSHttp.Error error = null;
	private ApiResponse response;

	public RSApiException(ApiResponse response, RSHttp.Error error) {
		// With UNKNOWN_ERROR and response.error 404, the two-field format is used and 404 is
		// shown; the unused third argument is ignored by String.format.
		super(String.format(error == RSHttp.Error.UNKNOWN_ERROR && response.error != 0 ? MSG_FMT_UNKNOWN : MSG_FMT, response.message, error == RSHttp.Error.UNKNOWN_ERROR && response.error != 0 ? response.error : error.getCode(), error.getMessage()));

		statusCode = error == RSHttp.Error.UNKNOWN_ERROR && response.error != 0 ? response.error : error.getCode();
		this.error = error;
		this.response = response;
	}

	/**
	 * Leaves response null, so getResponse() returns null for exceptions built here.
	 */
	public RSApiException(String reason, RSHttp.Error error) {
		super(String.format(MSG_FMT, reason, error.getCode(), error.getMessage()));
		statusCode = error.getCode();
		this.error = error;
	}

	public ApiResponse getResponse() {
		return response;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public RSHttp.Error getError() {
		return error;
	}

	/**
	 * Returns null for null input, for any other Throwable type, or when no error was set.
	 */
	public static RSHttp.Error getErrorIfSet(Throwable e) {
		if (e != null) {
			if (e instanceof RSApiException) {
				RSHttp.Error error = ((RSApiException) e).getError();
				if (error != null) {
					return error;
				}
			}
		}

		return null;
	}

	public static RSApiException errorWithDefault() {
		return new RSApiException("Unavailable", RSHttp.Error.SERVICE_UNAVAILABLE);
	}
}
