/*
 * Illegal-state exception whose fixed message points the caller to calling initialize() in the
 * activity's onCreate().
 */
package com.gallavo.rider.exceptions;

public class DatabaseNotEstablishedException extends IllegalStateException {
	public DatabaseNotEstablishedException() {
		super("Database connection is not established - did you call initialize() in your activity onCreate()?");
	}
}
