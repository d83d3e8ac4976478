/*
 * Dagger factory for TripProvider: each get() builds a new instance, pulling a Context and an
 * ApiService from its two Providers at that moment rather than when the factory is created.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.rest.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripProvider_Factory implements Factory<TripProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<ApiService> serviceProvider;

  public TripProvider_Factory(Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TripProvider get() {
    // Nothing is cached here, so two get() calls give two separate TripProvider objects.
    return new TripProvider(contextProvider.get(), serviceProvider.get());
  }

  public static Factory<TripProvider> create(Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
    return new TripProvider_Factory(contextProvider, serviceProvider);
  }
}
