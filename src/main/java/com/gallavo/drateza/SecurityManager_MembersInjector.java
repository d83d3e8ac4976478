/*
 * Assigns SecurityManager's two injected fields, either from stored providers in injectMembers or
 * directly through the static helpers that SecurityManager_Factory also calls. The helpers write
 * package-private fields, which only code in the same package can reach. After injection,
 * SecurityManager's initialize can open the disk provider.
 */
package com.gallavo.drateza;

import com.gallavo.drateza.models.security.PersistedSecurityData;
import com.gallavo.io.db.IDiskProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityManager_MembersInjector implements MembersInjector<SecurityManager> {
  private final Provider<AgencyManager> agencyManagerProvider;

  private final Provider<IDiskProvider<PersistedSecurityData>> securityDiskProvider;

  public SecurityManager_MembersInjector(
      Provider<AgencyManager> agencyManagerProvider,
      Provider<IDiskProvider<PersistedSecurityData>> securityDiskProvider) {
    this.agencyManagerProvider = agencyManagerProvider;
    this.securityDiskProvider = securityDiskProvider;
  }

  public static MembersInjector<SecurityManager> create(
      Provider<AgencyManager> agencyManagerProvider,
      Provider<IDiskProvider<PersistedSecurityData>> securityDiskProvider) {
    return new SecurityManager_MembersInjector(agencyManagerProvider, securityDiskProvider);
  }

  @Override
  public void injectMembers(SecurityManager instance) {
    // Each call asks both providers afresh, agency manager first and then the disk provider.
    injectAgencyManager(instance, agencyManagerProvider.get());
    injectSecurityDiskProvider(instance, securityDiskProvider.get());
  }

  /**
   * Overwrites any existing value without checks; a null argument leaves the field null.
   */
  public static void injectAgencyManager(
      SecurityManager instance, AgencyManager agencyManager) {
    instance.agencyManager = agencyManager;
  }

  public static void injectSecurityDiskProvider(
      SecurityManager instance, IDiskProvider<PersistedSecurityData> securityDiskProvider) {
    instance.securityDiskProvider = securityDiskProvider;
  }
}
