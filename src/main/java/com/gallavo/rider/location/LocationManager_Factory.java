/*
 * Creates LocationManager for Dagger by calling its constructor with a Context, then setting the
 * location provider and permission manager through LocationManager_MembersInjector's static
 * setters. The constructor itself asks the App component to inject the same instance, so both
 * fields can be written twice. The values assigned in get() are the ones left in place when it
 * returns.
 */
package com.gallavo.rider.location;

import android.content.Context;

import com.gallavo.rider.system.PermissionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public final class LocationManager_Factory implements Factory<LocationManager> {
  private final Provider<Context> contextProvider;
  private final Provider<ReactiveLocationProvider> locationProvider;
  private final Provider<PermissionManager> permissionManagerProvider;

  public LocationManager_Factory(
      Provider<Context> contextProvider,
      Provider<ReactiveLocationProvider> locationProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.contextProvider = contextProvider;
    this.locationProvider = locationProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public LocationManager get() {
    LocationManager instance = new LocationManager(contextProvider.get());
    LocationManager_MembersInjector.injectLocationProvider(instance, locationProvider.get());
    LocationManager_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  /**
   * create defers every Provider lookup to get().
   */
  public static Factory<LocationManager> create(
      Provider<Context> contextProvider,
      Provider<ReactiveLocationProvider> locationProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new LocationManager_Factory(contextProvider, locationProvider, permissionManagerProvider);
  }

  /** Proxies {@link LocationManager#LocationManager(Context)}. */
  public static LocationManager newLocationManager(Context ctx) {
    return new LocationManager(ctx);
  }
}
