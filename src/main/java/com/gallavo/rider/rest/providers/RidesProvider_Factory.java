/*
 * Supplies RidesProvider instances to Dagger. Each get() constructs one from the Context and
 * ApiService that the stored providers return at that moment.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.rest.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RidesProvider_Factory implements Factory<RidesProvider> {
    private final Provider<Context> contextProvider;

    private final Provider<ApiService> serviceProvider;

    public RidesProvider_Factory(Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public RidesProvider get() {
        // A new object on every call. Any single shared instance comes from the scoping applied
        // around this factory, not from this code.
        return new RidesProvider(contextProvider.get(), serviceProvider.get());
    }

    public static Factory<RidesProvider> create(Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
        return new RidesProvider_Factory(contextProvider, serviceProvider);
    }
}
