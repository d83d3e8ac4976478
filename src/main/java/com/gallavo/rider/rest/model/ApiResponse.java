package com.gallavo.rider.rest.model;

/**
 * The rider API's reply envelope: the SDK's ApiResponse (success, uid, message, result, error)
 * with the accessors the rider code reads.
 */
public class ApiResponse<T> extends com.cynenix.rider.transit.api.ApiResponse<T> {

    /**
     * Keeps a no-argument constructor next to the result one, for readers that build the object
     * empty.
     */
    public ApiResponse() {
    }

    /**
     * A successful response holding result, for values made on the device.
     */
    public ApiResponse(T result) {
        // Marks the value as a successful reply, like one from the server.
        this.success = true;
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    public int getError() {
        return error;
    }
}
