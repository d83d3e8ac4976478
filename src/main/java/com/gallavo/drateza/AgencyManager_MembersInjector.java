/*
 * Dagger members injector that fills the schematicAssetsProvider field of an existing
 * AgencyManager. It takes the value from its Provider in injectMembers, or takes a given value
 * through the static setter that the factory also calls.
 */
package com.gallavo.drateza;

import com.gallavo.drateza.providers.assets.SchematicAssetsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgencyManager_MembersInjector implements MembersInjector<AgencyManager> {
  private final Provider<SchematicAssetsProvider> schematicAssetsProvider;

  public AgencyManager_MembersInjector(Provider<SchematicAssetsProvider> schematicAssetsProvider) {
    this.schematicAssetsProvider = schematicAssetsProvider;
  }

  public static MembersInjector<AgencyManager> create(Provider<SchematicAssetsProvider> schematicAssetsProvider) {    
    return new AgencyManager_MembersInjector(schematicAssetsProvider);
  }

  @Override
  public void injectMembers(AgencyManager instance) {    
    injectSchematicAssetsProvider(instance, schematicAssetsProvider.get());
  }

  /**
   * Writes the package-visible field directly, which is why that field is not private; the value
   * is stored as given, with no check.
   */
  public static void injectSchematicAssetsProvider(
      AgencyManager instance, SchematicAssetsProvider schematicAssetsProvider) {
    instance.schematicAssetsProvider = schematicAssetsProvider;
  }
}
