package com.gallavo.interfaces;

import retrofit.client.Client;
import retrofit.client.Response;

/**
 * Interface to client for REST communication.
 */
public interface IClient extends Client {

    /**
     * Add a response to the client.
     * @param response Response to add
     */
    void addResponse(Response response);
}
