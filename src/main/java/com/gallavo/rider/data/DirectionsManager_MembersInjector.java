/*
 * Injects the dependencies of an existing DirectionsManager from four providers. injectMembers
 * sets the inherited gson field through BaseManager_MembersInjector, then directionsProvider,
 * destinationsManager and locationManager through the static setters below. Those setters are
 * public and static so that DirectionsManager_Factory can assign the same fields on instances it
 * constructs itself.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.rest.providers.DirectionsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectionsManager_MembersInjector
    implements MembersInjector<DirectionsManager> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DirectionsProvider> directionsProvider;

  private final Provider<DestinationsManager> destinationsManagerProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  public DirectionsManager_MembersInjector(
      Provider<Gson> gsonProvider,
      Provider<DirectionsProvider> directionsProvider,
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<ILocationManager> locationManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.directionsProvider = directionsProvider;
    this.destinationsManagerProvider = destinationsManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<DirectionsManager> create(
      Provider<Gson> gsonProvider,
      Provider<DirectionsProvider> directionsProvider,
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<ILocationManager> locationManagerProvider) {
    return new DirectionsManager_MembersInjector(
        gsonProvider,
        directionsProvider,
        destinationsManagerProvider,
        locationManagerProvider);
  }

  @Override
  public void injectMembers(DirectionsManager instance) {
    // Each provider is queried once per call, in the order gson, directions provider, destinations
    // manager, location manager.
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    injectDirectionsProvider(instance, directionsProvider.get());
    injectDestinationsManager(instance, destinationsManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
 
  }

  /**
   * Assigns the package-private field directly, so this injector must stay in DirectionsManager's
   * package, as must the two setters that follow.
   */
  public static void injectDirectionsProvider(
      DirectionsManager instance, DirectionsProvider directionsProvider) {
    instance.directionsProvider = directionsProvider;
  }

  public static void injectDestinationsManager(
      DirectionsManager instance, DestinationsManager destinationsManager) {
    instance.destinationsManager = destinationsManager;
  }

  public static void injectLocationManager(
      DirectionsManager instance, ILocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
