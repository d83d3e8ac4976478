/*
 * Fills Geocoder's two injected fields, locationProvider and geocodeService, on an instance that
 * already exists. injectMembers reads one value from each Provider and hands it to the static
 * setters, which the factory also calls directly after construction. The setters write
 * package-visible fields, so this class must stay in Geocoder's package.
 */
package com.gallavo.rider.location;

import com.gallavo.rider.rest.services.GeocodeService;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public final class Geocoder_MembersInjector implements MembersInjector<Geocoder> {
  private final Provider<ReactiveLocationProvider> locationProvider;
  private final Provider<GeocodeService> geocodeServiceProvider;

  public Geocoder_MembersInjector(
      Provider<ReactiveLocationProvider> locationProvider,
      Provider<GeocodeService> geocodeServiceProvider) {
    this.locationProvider = locationProvider;
    this.geocodeServiceProvider = geocodeServiceProvider;
  }

  public static MembersInjector<Geocoder> create(
      Provider<ReactiveLocationProvider> locationProvider,
      Provider<GeocodeService> geocodeServiceProvider) {
    return new Geocoder_MembersInjector(locationProvider, geocodeServiceProvider);
  }

  /**
   * Leaves the Context alone, since only the constructor receives it.
   */
  @Override
  public void injectMembers(Geocoder instance) {
    injectLocationProvider(instance, locationProvider.get());
    injectGeocodeService(instance, geocodeServiceProvider.get());
  }

  public static void injectLocationProvider(Geocoder instance, ReactiveLocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectGeocodeService(Geocoder instance, GeocodeService geocodeService) {
    instance.geocodeService = geocodeService;
  }
}
