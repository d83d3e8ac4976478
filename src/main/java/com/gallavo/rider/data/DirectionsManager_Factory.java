/*
 * Creates DirectionsManager instances for the dependency graph. get() constructs one with the
 * no-argument constructor, then assigns gson, directionsProvider, destinationsManager and
 * locationManager from their providers. Each call builds a new object and asks every provider
 * again. create only wraps the four providers, and newDirectionsManager returns an instance with
 * none of these fields set.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.rest.providers.DirectionsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectionsManager_Factory implements Factory<DirectionsManager> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DirectionsProvider> directionsProvider;

  private final Provider<DestinationsManager> destinationsManagerProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  public DirectionsManager_Factory(
      Provider<Gson> gsonProvider,
      Provider<DirectionsProvider> directionsProvider,
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<ILocationManager> locationManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.directionsProvider = directionsProvider;
    this.destinationsManagerProvider = destinationsManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public DirectionsManager get() {
    DirectionsManager instance = new DirectionsManager();
    // The inherited gson field is set first through BaseManager_MembersInjector, then the three
    // subclass fields through DirectionsManager_MembersInjector's static setters, in the same
    // order injectMembers uses.
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    DirectionsManager_MembersInjector.injectDirectionsProvider(
        instance, directionsProvider.get());
    DirectionsManager_MembersInjector.injectDestinationsManager(
        instance, destinationsManagerProvider.get());
    DirectionsManager_MembersInjector.injectLocationManager(
        instance, locationManagerProvider.get());
    return instance;
  }

  public static Factory<DirectionsManager> create(
      Provider<Gson> gsonProvider,
      Provider<DirectionsProvider> directionsProvider,
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<ILocationManager> locationManagerProvider) {
    return new DirectionsManager_Factory(
        gsonProvider,
        directionsProvider,
        destinationsManagerProvider,
        locationManagerProvider);
  }

  /**
   * Nothing is injected here; the four fields stay unset until a caller assigns them, and the
   * manager's lookups depend on them.
   */
  public static DirectionsManager newDirectionsManager() {
    return new DirectionsManager();
  }
}
