/*
 * Dagger factory that builds a CatalogManager with its empty constructor, then sets
 * catalogSynchronizationManager through CatalogManager_MembersInjector. It takes a value from the
 * Provider on each get call.
 */
package com.gallavo.drateza;

import com.gallavo.drateza.providers.CatalogSynchronizationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogManager_Factory implements Factory<CatalogManager> {
  private final Provider<CatalogSynchronizationManager> catalogSynchronizationManagerProvider;

  public CatalogManager_Factory(
      Provider<CatalogSynchronizationManager> catalogSynchronizationManagerProvider) {
    this.catalogSynchronizationManagerProvider = catalogSynchronizationManagerProvider;
  }

  @Override
  public CatalogManager get() {
    CatalogManager instance = new CatalogManager();
    CatalogManager_MembersInjector.injectCatalogSynchronizationManager(
        instance, catalogSynchronizationManagerProvider.get());
    return instance;
  }

  public static Factory<CatalogManager> create(
      Provider<CatalogSynchronizationManager> catalogSynchronizationManagerProvider) {
    return new CatalogManager_Factory(catalogSynchronizationManagerProvider);
  }

  /**
   * Returns a bare instance whose catalogSynchronizationManager stays null until injected,
   * although initialize, getCatalog and dispose all dereference that field.
   */
  public static CatalogManager newCatalogManager() {
    return new CatalogManager();
  }
}
