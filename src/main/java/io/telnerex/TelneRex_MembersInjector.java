/*
 * Fills the api provider and configuration fields of an already constructed TelneRex from two
 * providers, fetching a fresh value from each on every injectMembers call.
 */
package io.telnerex;

import dagger.MembersInjector;

import io.telnerex.internal.api.ApiProvider;

import javax.inject.Provider;

/**
 * Sets the api provider and configuration on an existing TelneRex instance, in that order.
 */
public final class TelneRex_MembersInjector implements MembersInjector<TelneRex> {
  private final Provider<ApiProvider> apiProvider;

  private final Provider<Configuration> configurationProvider;

  public TelneRex_MembersInjector(
      Provider<ApiProvider> apiProvider, Provider<Configuration> configurationProvider) {
    this.apiProvider = apiProvider;
    this.configurationProvider = configurationProvider;
  }

  public static MembersInjector<TelneRex> create(
      Provider<ApiProvider> apiProvider, Provider<Configuration> configurationProvider) {
    return new TelneRex_MembersInjector(apiProvider, configurationProvider);
  }

  @Override
  public void injectMembers(TelneRex instance) {
    injectApiProvider(instance, apiProvider.get());
    injectConfiguration(instance, configurationProvider.get());
  }

  /**
   * These methods assign the TelneRex fields directly, so apiProvider and configuration must stay
   * visible within io.telnerex; no null check is made.
   */
  public static void injectApiProvider(TelneRex instance, ApiProvider apiProvider) {
    instance.apiProvider = apiProvider;
  }

  public static void injectConfiguration(TelneRex instance, Configuration configuration) {
    instance.configuration = configuration;
  }
}
