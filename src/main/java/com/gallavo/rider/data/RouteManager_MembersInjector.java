/*
 * Fills the injectable fields of an already constructed RouteManager from four providers. The Gson
 * field declared on the base class is set first, then the destinations, directions and location
 * managers, through static setters that the factory also calls.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.interfaces.ILocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteManager_MembersInjector implements MembersInjector<RouteManager> {
  private final Provider<Gson> gsonProvider;
  private final Provider<DestinationsManager> destinationsManagerProvider;
  private final Provider<DirectionsManager> directionsManagerProvider;
  private final Provider<ILocationManager> locationManagerProvider;

  public RouteManager_MembersInjector(
      Provider<Gson> gsonProvider,
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<DirectionsManager> directionsManagerProvider,
      Provider<ILocationManager> locationManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.destinationsManagerProvider = destinationsManagerProvider;
    this.directionsManagerProvider = directionsManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<RouteManager> create(
      Provider<Gson> gsonProvider,
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<DirectionsManager> directionsManagerProvider,
      Provider<ILocationManager> locationManagerProvider) {  
    return new RouteManager_MembersInjector(
        gsonProvider, destinationsManagerProvider, directionsManagerProvider, locationManagerProvider);
  }

  /**
   * Calls every provider's get on each injection, so whether values are shared between instances
   * depends on each provider, not on this class.
   */
  @Override
  public void injectMembers(RouteManager instance) {
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    injectDestinationsManager(instance, destinationsManagerProvider.get());
    injectDirectionsManager(instance, directionsManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Writes the field directly, which compiles only because the field is package-private and this
   * class is in the same package; making it private would break this setter.
   */
  public static void injectDestinationsManager(RouteManager instance, DestinationsManager destinationsManager) {
    instance.destinationsManager = destinationsManager;
  }

  /**
   * Same direct assignment for the directions manager, with no null check on the value.
   */
  public static void injectDirectionsManager(RouteManager instance, DirectionsManager directionsManager) {
    instance.directionsManager = directionsManager;
  }

  /**
   * Same direct assignment for the location manager; a null value leaves the field null.
   */
  public static void injectLocationManager(RouteManager instance, ILocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
