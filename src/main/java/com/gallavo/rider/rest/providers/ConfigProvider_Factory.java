/*
 * A Dagger Factory for ConfigProvider. It holds providers for the Context and the ApiService, and
 * each get call takes one value from each provider and passes both to ConfigProvider's
 * constructor.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.rest.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigProvider_Factory implements Factory<ConfigProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> serviceProvider;

  public ConfigProvider_Factory(
      Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ConfigProvider get() {
    return new ConfigProvider(contextProvider.get(), serviceProvider.get());
  }

  public static Factory<ConfigProvider> create(
      Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
    // Only wraps the two providers; no ConfigProvider is built until get is called.
    return new ConfigProvider_Factory(contextProvider, serviceProvider);
  }
}
