/*
 * Supplies SchematicAssetsProvider instances. get() builds one with a Context from its provider,
 * then sets its Gson field through the members injector, giving a new, fully wired provider on
 * each call. newSchematicAssetsProvider returns one whose Gson is unset, which must be filled
 * before schematicFromAssets runs.
 */
package com.gallavo.drateza.providers.assets;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchematicAssetsProvider_Factory implements Factory<SchematicAssetsProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SchematicAssetsProvider_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SchematicAssetsProvider get() {
    SchematicAssetsProvider instance = new SchematicAssetsProvider(contextProvider.get());
    // Gson can only be set after construction because it is an injected field, not a constructor
    // argument.
    SchematicAssetsProvider_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static Factory<SchematicAssetsProvider> create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new SchematicAssetsProvider_Factory(contextProvider, gsonProvider);
  }

  /**
   * Returns a provider with only its Context; callers must set Gson themselves, for example
   * through injectGson.
   */
  public static SchematicAssetsProvider newSchematicAssetsProvider(Context context) {
    return new SchematicAssetsProvider(context);
  }
}
