/*
 * Application-scoped REST client with no endpoints of its own. It only holds the Context and
 * ApiService kept by RestClient.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.services.ApiService;

import javax.inject.Inject;

@ApplicationScope
public class TaxiProvider extends RestClient {
    @Inject
    public TaxiProvider(Context context, ApiService apiService) {
        super(context, apiService);
    }
}
