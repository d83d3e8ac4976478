/*
 * Fills the dependency fields of a DestinationsManager that already exists, either all at once
 * through injectMembers or one field at a time through the static inject methods that
 * DestinationsManager_Factory also calls. The fields are assigned directly, so they must stay
 * visible from this package; making them private would break both this class and the factory.
 */
package com.gallavo.rider.data.destinations;

import com.google.gson.Gson;
import com.gallavo.rider.data.BaseManager_MembersInjector;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.rest.providers.NetworkProvider;
import com.gallavo.rider.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DestinationsManager_MembersInjector implements MembersInjector<DestinationsManager> {
  private final Provider<Gson> gsonProvider; 
  private final Provider<SessionManager> sessionManagerProvider; 
  private final Provider<NetworkProvider> networkProvider; 
  private final Provider<ILocationManager> locationManagerProvider; 

  public DestinationsManager_MembersInjector(
       Provider<Gson> gsonProvider, 
       Provider<SessionManager> sessionManagerProvider, 
       Provider<NetworkProvider> networkProvider, 
       Provider<ILocationManager> locationManagerProvider) {  
    this.gsonProvider = gsonProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.networkProvider = networkProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<DestinationsManager> create(
      Provider<Gson> gsonProvider, 
      Provider<SessionManager> sessionManagerProvider, 
      Provider<NetworkProvider> networkProvider, 
      Provider<ILocationManager> locationManagerProvider) {
    return new DestinationsManager_MembersInjector(gsonProvider, sessionManagerProvider, networkProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(DestinationsManager instance) {  
    // The base-class Gson is set first, then the three DestinationsManager fields; each provider
    // is called once per injectMembers call, and any values already in these fields are
    // overwritten.
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    instance.sessionManager = sessionManagerProvider.get();
    instance.networkProvider = networkProvider.get();
    instance.locationManager = locationManagerProvider.get();
  }

  /**
   * These static setters take resolved values instead of providers, which lets the factory set
   * fields without creating an injector object.
   */
  public static void injectSessionManager(DestinationsManager instance, SessionManager sessionManager) {  
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkProvider(DestinationsManager instance, NetworkProvider networkProvider) {  
    instance.networkProvider = networkProvider;
  }

  public static void injectLocationManager(DestinationsManager instance, ILocationManager locationManager) {  
    instance.locationManager = locationManager;
  }
}
