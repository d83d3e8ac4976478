package com.gallavo.io.db;

import android.content.Context;

import java.util.Collection;
import java.util.List;

import rx.Observable;

/**
 * Defines the basic interface for creating, updating, and deleting JSON records to local disk.
 */
public interface IDiskProvider<T> {
    /**
     * Initializes a database connection.
     *
     * @param context Android application context.
     */
    void initialize(Context context);

    /**
     * Lists all JSON items saved to local storage.
     */
    Observable<List<T>> list();

    /**
     * Gets a JSON item based on an id.
     *
     * @param id unique id for the object
     */
    Observable<T> get(String id);

    /**
     * Inserts or updates objects depending upon whether it was previously created.
     */
    Observable<T> upsert(T data);

    /**
     * Inserts or updates objects depending upon whether it was previously created.
     */
    Observable<List<T>> upsertAll(final Collection<T> data);

    /**
     * @param data object to compare against
     * @return whether or not an object has been persisted to disk
     */
    Observable<Boolean> exists(T data);

    /**
     * @param id object's id to compare against
     * @return whether or not an object has been persisted to disk
     */
    Observable<Boolean> exists(String id);

    /**
     * Checks if the data on disk matches what is contained in the object.
     *
     * @param data object to check
     * @return true if equal
     */
    Observable<Boolean> current(T data);

    /**
     * Inserts a new object to disk.
     */
    Observable<T> insert(T data);

    /**
     * Updates an existing object to disk.
     */
    Observable<T> update(T data);

    /**
     * Removes an object from disk.
     */
    Observable<T> delete(T data);

    /**
     * Removes an object from disk based on it's id.
     */
    Observable<T> delete(String id);

    /**
     * Removes the entire database from disk.
     */
    Observable<Boolean> dropDatabase();

    /**
     * Decrements the connection reference count and closes the connection if there are no ongoing connections.
     */
    void _finalize();
}
