/*
 * Base checked exception for database errors; it carries only a message.
 */
package com.gallavo.io.db.exceptions;

public class DatabaseException extends Exception {

    public DatabaseException(String msg) {
        super(msg);
    }
}
