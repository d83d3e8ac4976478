/*
 * Dagger members injector that sets CatalogManager's single injected field,
 * catalogSynchronizationManager. injectMembers takes the value from the held Provider, while the
 * static setter used by CatalogManager_Factory takes a given value.
 */
package com.gallavo.drateza;

import com.gallavo.drateza.providers.CatalogSynchronizationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogManager_MembersInjector implements MembersInjector<CatalogManager> {
  private final Provider<CatalogSynchronizationManager> catalogSynchronizationManagerProvider;

  public CatalogManager_MembersInjector(
      Provider<CatalogSynchronizationManager> catalogSynchronizationManagerProvider) {
    this.catalogSynchronizationManagerProvider = catalogSynchronizationManagerProvider;
  }

  public static MembersInjector<CatalogManager> create(
      Provider<CatalogSynchronizationManager> catalogSynchronizationManagerProvider) {
    return new CatalogManager_MembersInjector(catalogSynchronizationManagerProvider);
  }

  @Override
  public void injectMembers(CatalogManager instance) {
    injectCatalogSynchronizationManager(instance, catalogSynchronizationManagerProvider.get());
  }

  /**
   * Plain field write with no checks, and a later call replaces the earlier value; it compiles
   * only because the field is package-visible.
   */
  public static void injectCatalogSynchronizationManager(
      CatalogManager instance,
      CatalogSynchronizationManager catalogSynchronizationManager) {
    instance.catalogSynchronizationManager = catalogSynchronizationManager;
  }
}
