/*
 * Fills the three @Inject fields of CatalogSynchronizationManager in one of two ways:
 * injectMembers sets all of them from stored Providers, and the static setters each set one field
 * from a value that is already resolved. Direct assignment works because those fields are
 * package-private and this class is in the same package.
 */
package com.gallavo.drateza.providers;

import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.providers.assets.CatalogAssetsProvider;
import com.gallavo.drateza.providers.network.CatalogNetworkProvider;
import com.gallavo.io.db.IDiskProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogSynchronizationManager_MembersInjector implements MembersInjector<CatalogSynchronizationManager> {
  private final Provider<CatalogAssetsProvider> catalogAssetsProvider;

  private final Provider<IDiskProvider<Catalog>> catalogDiskProvider;

  private final Provider<CatalogNetworkProvider> catalogNetworkProvider;

  public CatalogSynchronizationManager_MembersInjector(
      Provider<CatalogAssetsProvider> catalogAssetsProvider,
      Provider<IDiskProvider<Catalog>> catalogDiskProvider,
      Provider<CatalogNetworkProvider> catalogNetworkProvider) {  
    this.catalogAssetsProvider = catalogAssetsProvider;
    this.catalogDiskProvider = catalogDiskProvider;
    this.catalogNetworkProvider = catalogNetworkProvider;
  }

  /**
   * Stores the Providers without calling them, so values are fetched only when injectMembers runs.
   */
  public static MembersInjector<CatalogSynchronizationManager> create(
      Provider<CatalogAssetsProvider> catalogAssetsProvider,
      Provider<IDiskProvider<Catalog>> catalogDiskProvider,
      Provider<CatalogNetworkProvider> catalogNetworkProvider) {  
    return new CatalogSynchronizationManager_MembersInjector(
        catalogAssetsProvider, catalogDiskProvider, catalogNetworkProvider);
  }

  @Override
  public void injectMembers(CatalogSynchronizationManager instance) {    
    // Each call pulls a fresh value from every Provider and overwrites whatever the field held,
    // including any value set earlier through the static setters.
    instance.catalogAssetsProvider = catalogAssetsProvider.get();
    instance.catalogDiskProvider = catalogDiskProvider.get();
    instance.catalogNetworkProvider = catalogNetworkProvider.get();
  }

  /**
   * Static setters let a caller that has already resolved a dependency, such as the factory, set
   * one field without creating an injector.
   */
  public static void injectCatalogAssetsProvider(
      CatalogSynchronizationManager instance, CatalogAssetsProvider catalogAssetsProvider) {
    instance.catalogAssetsProvider = catalogAssetsProvider;
  }

  public static void injectCatalogDiskProvider(
      CatalogSynchronizationManager instance, IDiskProvider<Catalog> catalogDiskProvider) {
    instance.catalogDiskProvider = catalogDiskProvider;
  }

  public static void injectCatalogNetworkProvider(
      CatalogSynchronizationManager instance, CatalogNetworkProvider catalogNetworkProvider) {
    instance.catalogNetworkProvider = catalogNetworkProvider;
  }
}
