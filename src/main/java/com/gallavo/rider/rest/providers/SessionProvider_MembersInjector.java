/*
 * Injects a Gson into the gson field of a SessionProvider that has already been built. The Gson
 * comes from a Dagger Provider when injectMembers is called, or is passed straight to the static
 * injectGson helper that SessionProvider_Factory uses.
 */
package com.gallavo.rider.rest.providers;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionProvider_MembersInjector implements MembersInjector<SessionProvider> {
    private final Provider<Gson> gsonProvider;

    public SessionProvider_MembersInjector(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<SessionProvider> create(Provider<Gson> gsonProvider) {
        return new SessionProvider_MembersInjector(gsonProvider);
    }

    @Override
    public void injectMembers(SessionProvider instance) {
        // Asks the provider for a Gson on every call, so whether instances repeat across calls
        // depends on how that provider is bound.
        injectGson(instance, this.gsonProvider.get());
    }

    public static void injectGson(SessionProvider instance, Gson gson) {
        instance.gson = gson;
    }
}
