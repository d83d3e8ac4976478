/*
 * Database exception whose message quotes the id of a document that already exists.
 */
package com.gallavo.io.db.exceptions;

public class DocumentAlreadyExistedException extends DatabaseException {
    public DocumentAlreadyExistedException(String id){
        super(String.format("Document with id: '%s' already existed.", id));
    }
}
