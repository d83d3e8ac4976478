/*
 * Builds SessionProvider instances for Dagger. get() calls the constructor with a Context and an
 * ApiService from their providers, then sets the gson field through
 * SessionProvider_MembersInjector, so field injection always follows construction.
 * newSessionProvider only constructs the object and leaves gson unset.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.google.gson.Gson;
import com.gallavo.rider.rest.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionProvider_Factory implements Factory<SessionProvider> {
    private final Provider<Context> contextProvider;

    private final Provider<ApiService> serviceProvider;

    private final Provider<Gson> gsonProvider;

    public SessionProvider_Factory(Provider<Context> contextProvider, Provider<ApiService> serviceProvider, Provider<Gson> gsonProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public SessionProvider get() {
        // Each get() pulls fresh values from all three providers; whether they are shared objects
        // depends on the providers' bindings.
        SessionProvider instance = new SessionProvider(contextProvider.get(), serviceProvider.get());
        // Injection must run after construction because the field belongs to the new instance.
        SessionProvider_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
    }

    public static Factory<SessionProvider> create(Provider<Context> contextProvider, Provider<ApiService> serviceProvider, Provider<Gson> gsonProvider) {
        return new SessionProvider_Factory(contextProvider, serviceProvider, gsonProvider);
    }

    public static SessionProvider newSessionProvider(Context context, ApiService apiService) {
        return new SessionProvider(context, apiService);
    }
}
