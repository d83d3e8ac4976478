/*
 * Builds Geocoder instances for Dagger. get() pulls a Context to call the constructor, then sets
 * the location provider and geocode service fields through the members injector's static setters
 * before returning the object. Each get() call asks every Provider again, so whether callers share
 * one Geocoder depends on how the component wraps this factory.
 */
package com.gallavo.rider.location;

import android.content.Context;

import com.gallavo.rider.rest.services.GeocodeService;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public final class Geocoder_Factory implements Factory<Geocoder> {
  private final Provider<Context> contextProvider;
  private final Provider<ReactiveLocationProvider> locationProvider;
  private final Provider<GeocodeService> geocodeServiceProvider;

  public Geocoder_Factory(
      Provider<Context> contextProvider,
      Provider<ReactiveLocationProvider> locationProvider,
      Provider<GeocodeService> geocodeServiceProvider) {
    this.contextProvider = contextProvider;
    this.locationProvider = locationProvider;
    this.geocodeServiceProvider = geocodeServiceProvider;
  }

  @Override
  public Geocoder get() {
    Geocoder instance = new Geocoder(contextProvider.get());
    Geocoder_MembersInjector.injectLocationProvider(instance, locationProvider.get());
    Geocoder_MembersInjector.injectGeocodeService(instance, geocodeServiceProvider.get());
    return instance;
  }

  /**
   * create only stores the three providers; nothing is resolved until get() runs.
   */
  public static Factory<Geocoder> create(
      Provider<Context> contextProvider,
      Provider<ReactiveLocationProvider> locationProvider,
      Provider<GeocodeService> geocodeServiceProvider) {
    return new Geocoder_Factory(contextProvider, locationProvider, geocodeServiceProvider);
  }

  /** Proxies {@link Geocoder#Geocoder(Context)}. */
  public static Geocoder newGeocoder(Context c) {
    return new Geocoder(c);
  }
}
