/*
 * Sets the gson field of an existing CatalogDiskProvider for Dagger: injectMembers pulls a Gson
 * from the stored provider and hands it to the static injectGson, which the factory also calls
 * directly.
 */
package com.gallavo.drateza.providers.disk;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogDiskProvider_MembersInjector implements MembersInjector<CatalogDiskProvider> {
  private final Provider<Gson> gsonProvider;

  public CatalogDiskProvider_MembersInjector(Provider<Gson> gsonProvider) {  
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<CatalogDiskProvider> create(Provider<Gson> gsonProvider) {    return new CatalogDiskProvider_MembersInjector(gsonProvider);  }

  @Override
  public void injectMembers(CatalogDiskProvider instance) {
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Direct assignment works because the gson field is package-private and this class is in the
   * same package.
   */
  public static void injectGson(CatalogDiskProvider instance, Gson gson) {    instance.gson = gson;  }
}
