/*
 * Subtype of the sprite-sheet parse exception that only passes its message up.
 */
package com.gallavo.rider.exceptions.spriteSheetExceptions;

public class TripleStringParseException extends SpriteSheetStringParseException {
	public TripleStringParseException(String message) {
		super(message);
	}
}
