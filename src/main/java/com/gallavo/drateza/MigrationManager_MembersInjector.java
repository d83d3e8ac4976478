/*
 * Dagger members injector for MigrationManager: it sets the catalogManager field on an instance
 * that already exists, using either its stored provider or a CatalogManager passed in directly.
 */
package com.gallavo.drateza;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigrationManager_MembersInjector implements MembersInjector<MigrationManager> {
  private final Provider<CatalogManager> catalogManagerProvider;

  public MigrationManager_MembersInjector(Provider<CatalogManager> catalogManagerProvider) {  
    this.catalogManagerProvider = catalogManagerProvider;
  }

  public static MembersInjector<MigrationManager> create(Provider<CatalogManager> catalogManagerProvider) {  
    return new MigrationManager_MembersInjector(catalogManagerProvider);
  }

  @Override
  public void injectMembers(MigrationManager instance) {  
    // A new value is fetched from the provider each time this is called.
    injectCatalogManager(instance, catalogManagerProvider.get());
  }

  /**
   * Static, so the factory can call it without creating an injector; it writes the package-private
   * field directly.
   */
  public static void injectCatalogManager(MigrationManager instance, CatalogManager catalogManager) {  
    instance.catalogManager = catalogManager;
  }
}
