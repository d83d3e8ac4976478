/*
 * Creates RouteManager instances for Dagger: the no-argument constructor runs, then each injected
 * field is set from its provider. Gson goes through the base class's injector and the three route
 * managers through RouteManager_MembersInjector, so both must stay in step with the fields they
 * set.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.interfaces.ILocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteManager_Factory implements Factory<RouteManager> {
  private final Provider<Gson> gsonProvider;
  private final Provider<DestinationsManager> destinationsManagerProvider;
  private final Provider<DirectionsManager> directionsManagerProvider;
  private final Provider<ILocationManager> locationManagerProvider;

  public RouteManager_Factory(
      Provider<Gson> gsonProvider,
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<DirectionsManager> directionsManagerProvider,
      Provider<ILocationManager> locationManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.destinationsManagerProvider = destinationsManagerProvider;
    this.directionsManagerProvider = directionsManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Each call builds a new instance and calls every provider's get once; all fields are set before
   * the instance is returned, so callers get it fully filled.
   */
  @Override
  public RouteManager get() {
    RouteManager instance = new RouteManager();
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    RouteManager_MembersInjector.injectDestinationsManager(instance, destinationsManagerProvider.get());
    RouteManager_MembersInjector.injectDirectionsManager(instance, directionsManagerProvider.get());
    RouteManager_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  public static Factory<RouteManager> create(
      Provider<Gson> gsonProvider,
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<DirectionsManager> directionsManagerProvider,
      Provider<ILocationManager> locationManagerProvider) {  
    return new RouteManager_Factory(
        gsonProvider, destinationsManagerProvider, directionsManagerProvider, locationManagerProvider);
  }

  /**
   * Returns an instance with none of its fields injected; its methods need the managers set before
   * use.
   */
  public static RouteManager newRouteManager() { 
    return new RouteManager();
  }
}
