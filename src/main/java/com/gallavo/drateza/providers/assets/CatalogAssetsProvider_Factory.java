/*
 * Supplies CatalogAssetsProvider instances. get() builds one with a Context from its provider,
 * then sets its Gson field through the members injector, so each call returns a new provider that
 * is fully wired. newCatalogAssetsProvider returns one without Gson, and that field must be set
 * before catalogFromAssets is used.
 */
package com.gallavo.drateza.providers.assets;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogAssetsProvider_Factory implements Factory<CatalogAssetsProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public CatalogAssetsProvider_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CatalogAssetsProvider get() {
    // Gson is a field rather than a constructor argument, so it can only be set once the instance
    // exists.
    CatalogAssetsProvider instance = new CatalogAssetsProvider(contextProvider.get());
    CatalogAssetsProvider_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static Factory<CatalogAssetsProvider> create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new CatalogAssetsProvider_Factory(contextProvider, gsonProvider);
  }

  public static CatalogAssetsProvider newCatalogAssetsProvider(Context context) {
    return new CatalogAssetsProvider(context);
  }
}
