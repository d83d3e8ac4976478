/*
 * Supplies TaxiProvider instances to Dagger. Each get() constructs one from the Context and
 * ApiService that the stored providers return at that moment.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.rest.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaxiProvider_Factory implements Factory<TaxiProvider> {
    private final Provider<Context> contextProvider;

    private final Provider<ApiService> serviceProvider;

    public TaxiProvider_Factory(Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public TaxiProvider get() {
        // A new object on every call. Any single shared instance comes from the scoping applied
        // around this factory, not from this code.
        return new TaxiProvider(contextProvider.get(), serviceProvider.get());
    }

    public static Factory<TaxiProvider> create(Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
        return new TaxiProvider_Factory(contextProvider, serviceProvider);
    }
}
