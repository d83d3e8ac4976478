/*
 * A Dagger Factory for DirectionsProvider. It keeps providers for the Context and the ApiService,
 * and each get call takes one value from each provider and constructs a DirectionsProvider from
 * them.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.rest.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectionsProvider_Factory implements Factory<DirectionsProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> serviceProvider;

  public DirectionsProvider_Factory(
      Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DirectionsProvider get() {
    return new DirectionsProvider(contextProvider.get(), serviceProvider.get());
  }

  public static Factory<DirectionsProvider> create(
      Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
    // Only stores the two providers; building waits until get is called.
    return new DirectionsProvider_Factory(contextProvider, serviceProvider);
  }
}
