/*
 * A Dagger Factory for NetworkProvider, which needs both constructor injection and field
 * injection. get builds the instance from the Context and ApiService providers, then sets gson
 * through NetworkProvider_MembersInjector before returning it.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.google.gson.Gson;
import com.gallavo.rider.rest.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkProvider_Factory implements Factory<NetworkProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkProvider_Factory(
      Provider<Context> contextProvider,
      Provider<ApiService> serviceProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NetworkProvider get() {
    NetworkProvider instance = new NetworkProvider(contextProvider.get(), serviceProvider.get());
    // This must follow construction, because the gson field only exists on the built instance.
    NetworkProvider_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static Factory<NetworkProvider> create(
      Provider<Context> contextProvider,
      Provider<ApiService> serviceProvider,
      Provider<Gson> gsonProvider) {
    // Only stores the three providers; nothing is built until get is called.
    return new NetworkProvider_Factory(contextProvider, serviceProvider, gsonProvider);
  }

  /**
   * Uses the constructor alone, so the returned instance's gson stays null until the caller
   * injects it.
   */
  public static NetworkProvider newNetworkProvider(Context context, ApiService apiService) {
    return new NetworkProvider(context, apiService);
  }
}
