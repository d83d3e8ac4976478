/*
 * Injects the single inherited Gson field into an existing GpsTrackingManager, calling the
 * provider once per injectMembers call.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsTrackingManager_MembersInjector implements MembersInjector<GpsTrackingManager> {
  private final Provider<Gson> gsonProvider;

  public GpsTrackingManager_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<GpsTrackingManager> create(Provider<Gson> gsonProvider) {
    return new GpsTrackingManager_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(GpsTrackingManager instance) {
    // Delegates to BaseManager_MembersInjector, which performs the write to the inherited field.
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
  }
}
