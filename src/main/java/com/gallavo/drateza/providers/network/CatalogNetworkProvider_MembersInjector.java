/*
 * Fills the injected fields of an existing CatalogNetworkProvider: injectMembers reads one value
 * from each held provider and writes it through the static setters, which the factory also calls
 * directly.
 */
package com.gallavo.drateza.providers.network;

import com.google.gson.Gson;
import com.gallavo.drateza.rest.services.gamma.GammaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogNetworkProvider_MembersInjector
    implements MembersInjector<CatalogNetworkProvider> {
  private final Provider<Gson> gsonProvider;

  private final Provider<GammaService> gammaServiceProvider;

  public CatalogNetworkProvider_MembersInjector(
      Provider<Gson> gsonProvider, Provider<GammaService> gammaServiceProvider) {
    this.gsonProvider = gsonProvider;
    this.gammaServiceProvider = gammaServiceProvider;
  }

  public static MembersInjector<CatalogNetworkProvider> create(
      Provider<Gson> gsonProvider, Provider<GammaService> gammaServiceProvider) {
    return new CatalogNetworkProvider_MembersInjector(gsonProvider, gammaServiceProvider);
  }

  @Override
  public void injectMembers(CatalogNetworkProvider instance) {
    // Each call draws new values from the providers and overwrites whatever the fields held
    // before.
    injectGson(instance, gsonProvider.get());
    injectGammaService(instance, gammaServiceProvider.get());
  }

  /**
   * Static so the factory can set a single field without building an injector; the write reaches
   * the package-private field because this class shares the provider's package.
   */
  public static void injectGson(CatalogNetworkProvider instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectGammaService(
      CatalogNetworkProvider instance, GammaService gammaService) {
    instance.gammaService = gammaService;
  }
}
