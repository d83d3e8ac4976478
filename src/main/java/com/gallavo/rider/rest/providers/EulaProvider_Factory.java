/*
 * A Dagger Factory for EulaProvider. It stores providers for the Context and the ApiService, and
 * each get call draws one value from each provider and passes both to EulaProvider's constructor.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.rest.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EulaProvider_Factory implements Factory<EulaProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> serviceProvider;

  public EulaProvider_Factory(
      Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public EulaProvider get() {
    return new EulaProvider(contextProvider.get(), serviceProvider.get());
  }

  public static Factory<EulaProvider> create(
      Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
    // Only wraps the providers; no EulaProvider is created here.
    return new EulaProvider_Factory(contextProvider, serviceProvider);
  }
}
