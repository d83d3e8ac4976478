/*
 * Dagger factory for the catalog IDiskProvider binding. Each get() pulls a Gson from gsonProvider,
 * passes it to DataModule.provideCatalogDiskProvider and null-checks the result; the class itself
 * keeps no instance between calls.
 */
package com.gallavo.rider.di;

import com.google.gson.Gson;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.io.db.IDiskProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideCatalogDiskProviderFactory
    implements Factory<IDiskProvider<Catalog>> {
  private final DataModule module;

  /**
   * Held as a Provider and read only inside get(), so the factory can be built before any Gson has
   * been made.
   */
  private final Provider<Gson> gsonProvider;

  public DataModule_ProvideCatalogDiskProviderFactory(
      DataModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public IDiskProvider<Catalog> get() {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // null never reaches an injection site.
    return Preconditions.checkNotNull(
        module.provideCatalogDiskProvider(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDiskProvider<Catalog>> create(
      DataModule module, Provider<Gson> gsonProvider) {
    return new DataModule_ProvideCatalogDiskProviderFactory(module, gsonProvider);
  }

  /** Proxies {@link DataModule#provideCatalogDiskProvider(Gson)}. */
  public static IDiskProvider<Catalog> proxyProvideCatalogDiskProvider(
      DataModule instance, Gson gson) {
    // Calls the module method directly with a Gson the caller already holds, skipping the Provider
    // and the null check.
    return instance.provideCatalogDiskProvider(gson);
  }
}
