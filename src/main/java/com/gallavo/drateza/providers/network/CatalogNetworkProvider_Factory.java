/*
 * Builds CatalogNetworkProvider instances: get() calls the no-argument constructor and then fills
 * the Gson and GammaService fields from the held providers through the members injector's static
 * setters.
 */
package com.gallavo.drateza.providers.network;

import com.google.gson.Gson;
import com.gallavo.drateza.rest.services.gamma.GammaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogNetworkProvider_Factory implements Factory<CatalogNetworkProvider> {
  private final Provider<Gson> gsonProvider;

  private final Provider<GammaService> gammaServiceProvider;

  public CatalogNetworkProvider_Factory(
      Provider<Gson> gsonProvider, Provider<GammaService> gammaServiceProvider) {
    this.gsonProvider = gsonProvider;
    this.gammaServiceProvider = gammaServiceProvider;
  }

  @Override
  public CatalogNetworkProvider get() {
    CatalogNetworkProvider instance = new CatalogNetworkProvider();
    // Fields are written after construction because the provider takes them by field injection;
    // each get() asks the providers anew and uses whatever they return at that moment.
    CatalogNetworkProvider_MembersInjector.injectGson(instance, gsonProvider.get());
    CatalogNetworkProvider_MembersInjector.injectGammaService(instance, gammaServiceProvider.get());
    return instance;
  }

  public static Factory<CatalogNetworkProvider> create(
      Provider<Gson> gsonProvider, Provider<GammaService> gammaServiceProvider) {
    return new CatalogNetworkProvider_Factory(gsonProvider, gammaServiceProvider);
  }

  /**
   * Returns a bare instance whose fields stay null until something injects them.
   */
  public static CatalogNetworkProvider newCatalogNetworkProvider() {
    return new CatalogNetworkProvider();
  }
}
