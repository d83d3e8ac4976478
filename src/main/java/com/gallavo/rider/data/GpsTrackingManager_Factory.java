/*
 * Creates GpsTrackingManager instances and injects only the Gson field inherited from BaseManager,
 * since GpsTrackingManager declares no injected fields of its own.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpsTrackingManager_Factory implements Factory<GpsTrackingManager> {
  private final Provider<Gson> gsonProvider;

  public GpsTrackingManager_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GpsTrackingManager get() {
    GpsTrackingManager instance = new GpsTrackingManager();
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static Factory<GpsTrackingManager> create(Provider<Gson> gsonProvider) {
    return new GpsTrackingManager_Factory(gsonProvider);
  }

  /**
   * Returns an instance on which no injection has been performed.
   */
  public static GpsTrackingManager newGpsTrackingManager() {
    return new GpsTrackingManager();
  }
}
