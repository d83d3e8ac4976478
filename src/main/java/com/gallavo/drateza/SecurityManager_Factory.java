/*
 * Builds SecurityManager instances for Dagger. get constructs one with the no-argument
 * constructor, then fills its two injected fields from the supplied providers through
 * SecurityManager_MembersInjector's static helpers. Each get call makes a new instance and asks
 * each provider again; the factory keeps no instance of its own.
 */
package com.gallavo.drateza;

import com.gallavo.drateza.models.security.PersistedSecurityData;
import com.gallavo.io.db.IDiskProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityManager_Factory implements Factory<SecurityManager> {
  private final Provider<AgencyManager> agencyManagerProvider;

  private final Provider<IDiskProvider<PersistedSecurityData>> securityDiskProvider;

  public SecurityManager_Factory(
      Provider<AgencyManager> agencyManagerProvider,
      Provider<IDiskProvider<PersistedSecurityData>> securityDiskProvider) {
    this.agencyManagerProvider = agencyManagerProvider;
    this.securityDiskProvider = securityDiskProvider;
  }

  @Override
  public SecurityManager get() {
    // The constructor leaves both fields null, and the two calls below fill them in before the
    // instance is returned.
    SecurityManager instance = new SecurityManager();
    SecurityManager_MembersInjector.injectAgencyManager(instance, agencyManagerProvider.get());
    SecurityManager_MembersInjector.injectSecurityDiskProvider(instance, securityDiskProvider.get());
    return instance;
  }

  public static Factory<SecurityManager> create(
      Provider<AgencyManager> agencyManagerProvider,
      Provider<IDiskProvider<PersistedSecurityData>> securityDiskProvider) {
    return new SecurityManager_Factory(agencyManagerProvider, securityDiskProvider);
  }

  /** Proxies {@link SecurityManager#SecurityManager()}. */
  public static SecurityManager newSecurityManager() {
    // Builds an instance without injection, so both fields stay null until injected separately.
    return new SecurityManager();
  }
}
