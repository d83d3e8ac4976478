/*
 * Injects a Gson into the gson field of a NetworkProvider that has already been built. The Gson
 * comes from a Dagger Provider when injectMembers is called, or is passed straight to the static
 * injectGson helper.
 */
package com.gallavo.rider.rest.providers;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkProvider_MembersInjector implements MembersInjector<NetworkProvider> {
    private final Provider<Gson> gsonProvider;

    public NetworkProvider_MembersInjector(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<NetworkProvider> create(Provider<Gson> gsonProvider) {
        return new NetworkProvider_MembersInjector(gsonProvider);
    }

    @Override
    public void injectMembers(NetworkProvider instance) {
        // Asks the provider for a Gson on every call, so whether instances repeat across calls
        // depends on how that provider is bound.
        injectGson(instance, this.gsonProvider.get());
    }

    public static void injectGson(NetworkProvider instance, Gson gson) {
        instance.gson = gson;
    }
}
