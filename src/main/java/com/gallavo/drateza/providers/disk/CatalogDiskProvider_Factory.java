/*
 * Builds CatalogDiskProvider instances for Dagger: get() passes a Gson from the provider to the
 * constructor, then sets the gson field through the members injector using a second get() from the
 * same provider.
 */
package com.gallavo.drateza.providers.disk;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogDiskProvider_Factory implements Factory<CatalogDiskProvider> {
  private final Provider<Gson> gsonProvider;

  public CatalogDiskProvider_Factory(Provider<Gson> gsonProvider) {  
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CatalogDiskProvider get() {    
    CatalogDiskProvider instance = new CatalogDiskProvider(gsonProvider.get());
    CatalogDiskProvider_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static Factory<CatalogDiskProvider> create(Provider<Gson> gsonProvider) {    return new CatalogDiskProvider_Factory(gsonProvider);  }

  /**
   * Static construction path that uses only the constructor argument and does no field injection.
   */
  public static CatalogDiskProvider newCatalogDiskProvider(Gson gson) {    return new CatalogDiskProvider(gson);  }
}
