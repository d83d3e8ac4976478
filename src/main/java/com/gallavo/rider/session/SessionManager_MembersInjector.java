/*
 * Dagger members injector for SessionManager's field-injected dependencies: injectMembers pulls
 * gson, networkProvider, eventManager and telneRex from their providers and assigns them to an
 * existing instance, with gson set through BaseManager's injector. The static inject methods each
 * set one field and are what SessionManager_Factory calls after construction. SessionProvider, the
 * constructor argument, is not handled here.
 */
package com.gallavo.rider.session;

import com.google.gson.Gson;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.data.BaseManager_MembersInjector;
import com.gallavo.rider.rest.providers.NetworkProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionManager_MembersInjector implements MembersInjector<SessionManager> {
  private final Provider<Gson> gsonProvider;
  private final Provider<NetworkProvider> networkProvider;
  private final Provider<IEventManager> eventManagerProvider;
  private final Provider<ITelneRex> telneRexProvider;

  public SessionManager_MembersInjector(Provider<Gson> gsonProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<ITelneRex> telneRexProvider) {
    this.gsonProvider = gsonProvider;
    this.networkProvider = networkProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.telneRexProvider = telneRexProvider;
  }

  public static MembersInjector<SessionManager> create(Provider<Gson> gsonProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<ITelneRex> telneRexProvider) {    return new SessionManager_MembersInjector(gsonProvider, networkProvider, eventManagerProvider, telneRexProvider);
  }

  /**
   * Works on an instance built elsewhere and overwrites all four fields with new provider values
   * on each call.
   */
  @Override
  public void injectMembers(SessionManager instance) {    
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    // Direct writes work because these fields are package-private and this class is in the same
    // package.
    instance.networkProvider = networkProvider.get();
    instance.eventManager = eventManagerProvider.get();
    instance.telneRex = telneRexProvider.get();
  }

  public static void injectNetworkProvider(SessionManager instance, NetworkProvider networkProvider) {    instance.networkProvider = networkProvider;
  }

  public static void injectEventManager(SessionManager instance, IEventManager eventManager) {    instance.eventManager = eventManager;
  }

  public static void injectTelneRex(SessionManager instance, ITelneRex telneRex) {    instance.telneRex = telneRex;
  }
}
