/*
 * Sets a GpsService's locationManager field from a Provider. injectMembers calls the provider's
 * get() once per injected instance. The static injectLocationManager writes the package-private
 * field directly, so the instance must be in the same package and already constructed.
 */
package com.gallavo.rider.services;

import com.gallavo.rider.interfaces.ILocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsService_MembersInjector implements MembersInjector<GpsService> {
  private final Provider<ILocationManager> locationManagerProvider;

  public GpsService_MembersInjector(Provider<ILocationManager> locationManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<GpsService> create(Provider<ILocationManager> locationManagerProvider) {
    return new GpsService_MembersInjector(locationManagerProvider);
  }

  @Override
  public void injectMembers(GpsService instance) {
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectLocationManager(GpsService instance, ILocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
