/*
 * Factory that builds a CatalogSynchronizationManager by passing the context to the constructor
 * and then setting the three provider fields through the static setters of the members injector.
 * Every call to get asks each Provider for a value, so whether managers or their dependencies are
 * shared depends on the Providers passed in, not on this class.
 */
package com.gallavo.drateza.providers;

import android.content.Context;

import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.providers.assets.CatalogAssetsProvider;
import com.gallavo.drateza.providers.network.CatalogNetworkProvider;
import com.gallavo.io.db.IDiskProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogSynchronizationManager_Factory implements Factory<CatalogSynchronizationManager> {
  /**
   * Supplies the Context for the constructor, the only dependency not set by field injection.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CatalogAssetsProvider> catalogAssetsProvider;

  private final Provider<IDiskProvider<Catalog>> catalogDiskProvider;

  private final Provider<CatalogNetworkProvider> catalogNetworkProvider;

  public CatalogSynchronizationManager_Factory(
      Provider<Context> contextProvider,
      Provider<CatalogAssetsProvider> catalogAssetsProvider,
      Provider<IDiskProvider<Catalog>> catalogDiskProvider,
      Provider<CatalogNetworkProvider> catalogNetworkProvider) {  
    this.contextProvider = contextProvider;
    this.catalogAssetsProvider = catalogAssetsProvider;
    this.catalogDiskProvider = catalogDiskProvider;
    this.catalogNetworkProvider = catalogNetworkProvider;
  }

  /**
   * Builds the instance first and sets the fields afterwards, so the manager's constructor must
   * not use any injected provider, because at that point they are still null.
   */
  @Override
  public CatalogSynchronizationManager get() {    CatalogSynchronizationManager instance =
        new CatalogSynchronizationManager(contextProvider.get());
    CatalogSynchronizationManager_MembersInjector.injectCatalogAssetsProvider(instance, catalogAssetsProvider.get());
    CatalogSynchronizationManager_MembersInjector.injectCatalogDiskProvider(instance, catalogDiskProvider.get());
    CatalogSynchronizationManager_MembersInjector.injectCatalogNetworkProvider(instance, catalogNetworkProvider.get());
    return instance;
  }

  /**
   * Only wraps the four Providers; nothing is resolved until get is called.
   */
  public static Factory<CatalogSynchronizationManager> create(
      Provider<Context> contextProvider,
      Provider<CatalogAssetsProvider> catalogAssetsProvider,
      Provider<IDiskProvider<Catalog>> catalogDiskProvider,
      Provider<CatalogNetworkProvider> catalogNetworkProvider) {  
    return new CatalogSynchronizationManager_Factory(
        contextProvider, catalogAssetsProvider, catalogDiskProvider, catalogNetworkProvider);
  }

  /** Proxies {@link CatalogSynchronizationManager#CatalogSynchronizationManager}. */
  public static CatalogSynchronizationManager newCatalogSynchronizationManager(Context context) {
    // Builds a manager from a context alone, so its asset, disk and network fields stay null until
    // something injects them.
    return new CatalogSynchronizationManager(context);
  }
}
