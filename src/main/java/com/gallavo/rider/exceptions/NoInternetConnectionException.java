/*
 * Checked exception whose message names the given server and asks the user to check their
 * connection.
 */
package com.gallavo.rider.exceptions;

public class NoInternetConnectionException extends Exception {
	public NoInternetConnectionException(String serverTitle) {
		super("Could not connect to " + serverTitle + ". Please check your internet connection and try again.");
	}
}
