/*
 * Sets the disk provider, network provider and session manager fields of
 * DayCodeSynchronizationManager, either all together from stored Providers through injectMembers
 * or one by one through static setters that take values already resolved. This works by direct
 * assignment, because the fields are package-private and this class shares their package.
 */
package com.gallavo.drateza.providers;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.providers.network.DayCodeNetworkProvider;
import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.io.db.IDiskProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayCodeSynchronizationManager_MembersInjector implements MembersInjector<DayCodeSynchronizationManager> {
  private final Provider<IDiskProvider<DayCode>> diskProvider;

  private final Provider<DayCodeNetworkProvider> networkProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public DayCodeSynchronizationManager_MembersInjector(
      Provider<IDiskProvider<DayCode>> diskProvider,
      Provider<DayCodeNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    this.diskProvider = diskProvider;
    this.networkProvider = networkProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Wraps the Providers without resolving them; each injectMembers call resolves them again.
   */
  public static MembersInjector<DayCodeSynchronizationManager> create(
      Provider<IDiskProvider<DayCode>> diskProvider,
      Provider<DayCodeNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    return new DayCodeSynchronizationManager_MembersInjector(
        diskProvider, networkProvider, sessionManagerProvider);
  }

  /**
   * Each call asks every Provider for a value and replaces the current field contents, overwriting
   * any value set earlier.
   */
  @Override
  public void injectMembers(DayCodeSynchronizationManager instance) {    
    instance.diskProvider = diskProvider.get();
    instance.networkProvider = networkProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
  }

  /**
   * Static setters let the factory set each field from a value it has already resolved, with no
   * injector instance.
   */
  public static void injectDiskProvider(
      DayCodeSynchronizationManager instance, IDiskProvider<DayCode> diskProvider) {
    instance.diskProvider = diskProvider;
  }

  public static void injectNetworkProvider(
      DayCodeSynchronizationManager instance, DayCodeNetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectSessionManager(
      DayCodeSynchronizationManager instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
