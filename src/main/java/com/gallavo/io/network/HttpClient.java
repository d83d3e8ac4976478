/*
 * Wraps an OkHttpClient in Retrofit's OkClient so it can serve as an IClient; OkClient carries out
 * every request.
 */
package com.gallavo.io.network;

import com.gallavo.interfaces.IClient;
import com.squareup.okhttp.OkHttpClient;

import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * OkHttp-backed client; adding canned responses is not supported.
 */
public class HttpClient extends OkClient implements IClient {

    public HttpClient(OkHttpClient client) {
        super(client);
    }

    @Override
    public void addResponse(Response response) {
        // Every call throws, so this client never holds queued responses.
        throw new RuntimeException("Should not call this in production");
    }
}
