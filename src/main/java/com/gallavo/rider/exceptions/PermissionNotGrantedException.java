/*
 * Unchecked exception for a refused permission; the two-argument form says "cancelled" and records
 * the flag.
 */
package com.gallavo.rider.exceptions;

public class PermissionNotGrantedException extends RuntimeException {
	/**
	 * Stays false when the one-argument constructor is used.
	 */
	private boolean cancelled = false;

	public PermissionNotGrantedException(String permission) {
		super(String.format("Permission not granted for %s", permission));
	}

	public PermissionNotGrantedException(String permission, boolean cancelled) {
		super(String.format("Permission cancelled for %s", permission));
		this.cancelled = cancelled;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
