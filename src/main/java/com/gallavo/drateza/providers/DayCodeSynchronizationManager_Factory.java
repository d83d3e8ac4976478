/*
 * Factory that creates a DayCodeSynchronizationManager from a context and then sets its disk
 * provider, network provider and session manager through the members injector's static setters.
 * Each get resolves every Provider again, so sharing of the manager or its dependencies depends on
 * the Providers passed in.
 */
package com.gallavo.drateza.providers;

import android.content.Context;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.providers.network.DayCodeNetworkProvider;
import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.io.db.IDiskProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DayCodeSynchronizationManager_Factory implements Factory<DayCodeSynchronizationManager> {
  private final Provider<Context> contextProvider;

  /**
   * Provides the disk store injected into the manager's diskProvider field.
   */
  private final Provider<IDiskProvider<DayCode>> diskProvider;

  private final Provider<DayCodeNetworkProvider> networkProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public DayCodeSynchronizationManager_Factory(
      Provider<Context> contextProvider,
      Provider<IDiskProvider<DayCode>> diskProvider,
      Provider<DayCodeNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    this.contextProvider = contextProvider;
    this.diskProvider = diskProvider;
    this.networkProvider = networkProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Field values are set only after the constructor returns, so the constructor must not use the
   * disk, network or session fields.
   */
  @Override
  public DayCodeSynchronizationManager get() {    DayCodeSynchronizationManager instance =
        new DayCodeSynchronizationManager(contextProvider.get());
    DayCodeSynchronizationManager_MembersInjector.injectDiskProvider(instance, diskProvider.get());
    DayCodeSynchronizationManager_MembersInjector.injectNetworkProvider(instance, networkProvider.get());
    DayCodeSynchronizationManager_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  /**
   * Only captures the four Providers; none of them is called until get runs.
   */
  public static Factory<DayCodeSynchronizationManager> create(
      Provider<Context> contextProvider,
      Provider<IDiskProvider<DayCode>> diskProvider,
      Provider<DayCodeNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    return new DayCodeSynchronizationManager_Factory(
        contextProvider, diskProvider, networkProvider, sessionManagerProvider);
  }

  /** Proxies {@link DayCodeSynchronizationManager#DayCodeSynchronizationManager}. */
  public static DayCodeSynchronizationManager newDayCodeSynchronizationManager(Context context) {
    // Gives a manager with only its context set; its disk, network and session fields stay null
    // until they are injected.
    return new DayCodeSynchronizationManager(context);
  }
}
