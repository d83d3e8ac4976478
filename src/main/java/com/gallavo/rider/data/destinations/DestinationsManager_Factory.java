/*
 * Builds a DestinationsManager for Dagger: each get() call creates a new instance with the
 * no-argument constructor, then fills its four dependencies from the stored providers. The Gson
 * field is set through BaseManager_MembersInjector, and the session, network and location fields
 * go through the static setters of DestinationsManager_MembersInjector, so both classes share the
 * same field writes.
 */
package com.gallavo.rider.data.destinations;

import com.google.gson.Gson;
import com.gallavo.rider.data.BaseManager_MembersInjector;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.rest.providers.NetworkProvider;
import com.gallavo.rider.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DestinationsManager_Factory implements Factory<DestinationsManager> {
  private final Provider<Gson> gsonProvider; 
  private final Provider<SessionManager> sessionManagerProvider; 
  private final Provider<NetworkProvider> networkProvider; 
  private final Provider<ILocationManager> locationManagerProvider; 

  public DestinationsManager_Factory(
       Provider<Gson> gsonProvider, 
       Provider<SessionManager> sessionManagerProvider, 
       Provider<NetworkProvider> networkProvider, 
       Provider<ILocationManager> locationManagerProvider) {  
    this.gsonProvider = gsonProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.networkProvider = networkProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public DestinationsManager get() {    
    // The object comes only from the no-argument constructor, and every dependency is written
    // afterwards, so it is incomplete until the last inject call returns.
    DestinationsManager instance = newDestinationsManager();
    // Gson is set first because it belongs to the base class; each of the four providers is asked
    // exactly once per get() call.
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    DestinationsManager_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    DestinationsManager_MembersInjector.injectNetworkProvider(instance, networkProvider.get());
    DestinationsManager_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the four providers; nothing is fetched until get() runs.
   */
  public static Factory<DestinationsManager> create(
      Provider<Gson> gsonProvider, 
      Provider<SessionManager> sessionManagerProvider, 
      Provider<NetworkProvider> networkProvider, 
      Provider<ILocationManager> locationManagerProvider) {  
    return new DestinationsManager_Factory(gsonProvider, sessionManagerProvider, networkProvider, locationManagerProvider);
  }

  public static DestinationsManager newDestinationsManager() {
    return new DestinationsManager();
  }
}
