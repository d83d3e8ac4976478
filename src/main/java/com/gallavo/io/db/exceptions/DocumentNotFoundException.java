/*
 * Database exception whose message quotes the id of a document that does not exist.
 */
package com.gallavo.io.db.exceptions;

public class DocumentNotFoundException extends DatabaseException {

    public DocumentNotFoundException(String id) {
        super(String.format("Document with id: '%s' does not exist", id));
    }
}
