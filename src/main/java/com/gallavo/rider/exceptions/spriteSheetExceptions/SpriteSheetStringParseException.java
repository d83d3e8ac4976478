/*
 * Unchecked sprite-sheet parsing failure; the no-argument constructor uses a generic message, the
 * other takes a caller's text.
 */
package com.gallavo.rider.exceptions.spriteSheetExceptions;

public class SpriteSheetStringParseException extends RuntimeException {
	public SpriteSheetStringParseException() {
		super("There was an error while parsing and creating the spriteSheetString");
	}

	public SpriteSheetStringParseException(String parseString) {
		super(parseString);
	}
}
