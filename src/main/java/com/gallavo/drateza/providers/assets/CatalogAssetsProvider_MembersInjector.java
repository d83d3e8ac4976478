/*
 * Sets the Gson field of a CatalogAssetsProvider in one of two ways: injectMembers takes it from
 * the stored Provider, and the static injectGson writes a value the caller gives. The factory uses
 * injectGson. Each injectMembers call asks the provider for a Gson again.
 */
package com.gallavo.drateza.providers.assets;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogAssetsProvider_MembersInjector implements MembersInjector<CatalogAssetsProvider> {
  private final Provider<Gson> gsonProvider;

  public CatalogAssetsProvider_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<CatalogAssetsProvider> create(Provider<Gson> gsonProvider) {
    return new CatalogAssetsProvider_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(CatalogAssetsProvider instance) {
    // Writes the package-visible field directly and replaces any Gson set earlier.
    instance.gson = gsonProvider.get();
  }

  public static void injectGson(CatalogAssetsProvider instance, Gson gson) {
    instance.gson = gson;
  }
}
