/*
 * Supplies TransitProvider instances to Dagger. Each get() constructs one from the Context and
 * ApiService that the stored providers return at that moment.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.rest.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransitProvider_Factory implements Factory<TransitProvider> {
    private final Provider<Context> contextProvider;

    private final Provider<ApiService> serviceProvider;

    public TransitProvider_Factory(Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public TransitProvider get() {
        // A new object on every call. Any single shared instance comes from the scoping applied
        // around this factory, not from this code.
        return new TransitProvider(contextProvider.get(), serviceProvider.get());
    }

    public static Factory<TransitProvider> create(Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
        return new TransitProvider_Factory(contextProvider, serviceProvider);
    }
}
