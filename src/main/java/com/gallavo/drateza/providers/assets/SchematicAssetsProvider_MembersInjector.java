/*
 * Sets the Gson field of a SchematicAssetsProvider in one of two ways: injectMembers takes it from
 * the stored Provider, and the static injectGson writes a value the caller gives. The factory uses
 * injectGson. Each injectMembers call asks the provider for a Gson again.
 */
package com.gallavo.drateza.providers.assets;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchematicAssetsProvider_MembersInjector implements MembersInjector<SchematicAssetsProvider> {
  private final Provider<Gson> gsonProvider;

  public SchematicAssetsProvider_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<SchematicAssetsProvider> create(Provider<Gson> gsonProvider) {
    return new SchematicAssetsProvider_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(SchematicAssetsProvider instance) {
    // Writes the package-visible field directly and replaces any Gson that was set earlier.
    instance.gson = gsonProvider.get();
  }

  public static void injectGson(SchematicAssetsProvider instance, Gson gson) {
    instance.gson = gson;
  }
}
