/*
 * Dagger factory for MigrationManager: each get() builds a new instance and then fills its
 * catalogManager field from the provider.
 */
package com.gallavo.drateza;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrationManager_Factory implements Factory<MigrationManager> {
  private final Provider<CatalogManager> catalogManagerProvider;

  public MigrationManager_Factory(Provider<CatalogManager> catalogManagerProvider) {  
    this.catalogManagerProvider = catalogManagerProvider;
  }

  @Override
  public MigrationManager get() {  
    MigrationManager instance = new MigrationManager();
    // Injection happens after construction because MigrationManager receives CatalogManager
    // through a field, not through its constructor.
    MigrationManager_MembersInjector.injectCatalogManager(instance, catalogManagerProvider.get());
    return instance;
  }

  public static Factory<MigrationManager> create(Provider<CatalogManager> catalogManagerProvider) {  
    return new MigrationManager_Factory(catalogManagerProvider);
  }

  /**
   * Gives an instance with catalogManager still unset.
   */
  public static MigrationManager newMigrationManager() {  
    return new MigrationManager();
  }
}
