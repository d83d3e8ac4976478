/*
 * Base class for the REST clients in this package. Each subclass gets an Android Context and an
 * ApiService through this constructor and uses them as protected fields.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.rest.services.ApiService;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public abstract class RestClient {

    static {
        // One process-wide cookie store shared by all HTTP connections
        CookieManager manager = new CookieManager();
        // ACCEPT_ALL stores cookies from any host. The static block installs the manager once,
        // when the class is first initialized, before any subclass instance exists.
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(manager);
    }

    protected ApiService apiService;
    protected Context context;

    public RestClient(Context context, ApiService apiService) {
        this.context = context;
        this.apiService = apiService;
    }
}
