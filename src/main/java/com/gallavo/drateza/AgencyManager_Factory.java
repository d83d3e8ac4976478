/*
 * Dagger factory that constructs an AgencyManager and then sets its schematicAssetsProvider field.
 * Each get call asks the held Provider for a value.
 */
package com.gallavo.drateza;

import com.gallavo.drateza.providers.assets.SchematicAssetsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgencyManager_Factory implements Factory<AgencyManager> {
  private final Provider<SchematicAssetsProvider> schematicAssetsProvider;

  public AgencyManager_Factory(Provider<SchematicAssetsProvider> schematicAssetsProvider) {
    this.schematicAssetsProvider = schematicAssetsProvider;
  }

  @Override
  public AgencyManager get() {
    AgencyManager instance = new AgencyManager();
    // The field is written after construction, so the constructor itself never sees
    // schematicAssetsProvider.
    AgencyManager_MembersInjector.injectSchematicAssetsProvider(instance, schematicAssetsProvider.get());
    return instance;
  }

  public static Factory<AgencyManager> create(Provider<SchematicAssetsProvider> schematicAssetsProvider) {    
    return new AgencyManager_Factory(schematicAssetsProvider);
  }

  /**
   * Returns a bare instance; injectSchematicAssetsProvider must run before getAgency is used.
   */
  public static AgencyManager newAgencyManager() {
    return new AgencyManager();
  }
}
