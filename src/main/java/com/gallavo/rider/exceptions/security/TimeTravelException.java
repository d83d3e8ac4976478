/*
 * Security exception with a fixed message; its Type value records the direction as FUTURE or PAST.
 */
package com.gallavo.rider.exceptions.security;

/**
 * Time travel is not permitted
 */
public class TimeTravelException extends SecurityException {
	public enum Type {
		FUTURE, PAST
	}

	private Type type;

	public TimeTravelException(Type type) {
		super("Time travelers are not supported at this time.");
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
