/*
 * Sets LocationManager's injected fields, locationProvider and permissionManager, on an instance
 * that already exists. injectMembers reads each Provider once per call and passes the values to
 * the static setters, which LocationManager_Factory also uses right after construction. The
 * setters assign package-visible fields, which ties this class to LocationManager's package.
 * Calling injectMembers again replaces both fields with fresh provider values.
 */
package com.gallavo.rider.location;

import com.gallavo.rider.system.PermissionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public final class LocationManager_MembersInjector implements MembersInjector<LocationManager> {
  private final Provider<ReactiveLocationProvider> locationProvider;
  private final Provider<PermissionManager> permissionManagerProvider;

  public LocationManager_MembersInjector(
      Provider<ReactiveLocationProvider> locationProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.locationProvider = locationProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  public static MembersInjector<LocationManager> create(
      Provider<ReactiveLocationProvider> locationProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new LocationManager_MembersInjector(locationProvider, permissionManagerProvider);
  }

  @Override
  public void injectMembers(LocationManager instance) {
    injectLocationProvider(instance, locationProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
  }

  public static void injectLocationProvider(LocationManager instance, ReactiveLocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectPermissionManager(LocationManager instance, PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
