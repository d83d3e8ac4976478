/*
 * Dagger factory that builds SessionManager: get() calls the constructor with the SessionProvider,
 * then fills the gson field through BaseManager's injector and the networkProvider, eventManager
 * and telneRex fields through SessionManager_MembersInjector. The five providers are held until
 * get() asks them for values.
 */
package com.gallavo.rider.session;

import com.google.gson.Gson;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.data.BaseManager_MembersInjector;
import com.gallavo.rider.rest.providers.NetworkProvider;
import com.gallavo.rider.rest.providers.SessionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<SessionProvider> clientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<NetworkProvider> networkProvider;
  private final Provider<IEventManager> eventManagerProvider;
  private final Provider<ITelneRex> telneRexProvider;

  public SessionManager_Factory(Provider<SessionProvider> clientProvider,
      Provider<Gson> gsonProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<ITelneRex> telneRexProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.networkProvider = networkProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.telneRexProvider = telneRexProvider;
  }

  /**
   * Each call resolves all five providers and returns a new instance, so repeated calls never
   * share one SessionManager.
   */
  @Override
  public SessionManager get() {    
    // Constructor injection comes first and the field setters run only afterwards, so the
    // constructor cannot rely on the injected fields.
    SessionManager instance = new SessionManager(clientProvider.get());
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    SessionManager_MembersInjector.injectNetworkProvider(instance, networkProvider.get());
    SessionManager_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    SessionManager_MembersInjector.injectTelneRex(instance, telneRexProvider.get());
    return instance;
  }

  /**
   * Only wraps the five providers; nothing is resolved until get() is called.
   */
  public static Factory<SessionManager> create(Provider<SessionProvider> clientProvider,
      Provider<Gson> gsonProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<ITelneRex> telneRexProvider) {    
    return new SessionManager_Factory(clientProvider, gsonProvider, networkProvider, eventManagerProvider, telneRexProvider);
  }

  /** Proxies {@link SessionManager#SessionManager(SessionProvider)}. */
  public static SessionManager newSessionManager(SessionProvider client) {    return new SessionManager(client);
  }
}
