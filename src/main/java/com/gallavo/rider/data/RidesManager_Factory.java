/*
 * Constructs a RidesManager and fills both the Gson field from BaseManager and the ridesProvider
 * field, calling each provider once per get().
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.rest.providers.RidesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RidesManager_Factory implements Factory<RidesManager> {
  private final Provider<Gson> gsonProvider;
  private final Provider<RidesProvider> ridesProvider;

  public RidesManager_Factory(Provider<Gson> gsonProvider, Provider<RidesProvider> ridesProvider) {
    this.gsonProvider = gsonProvider;
    this.ridesProvider = ridesProvider;
  }

  @Override
  public RidesManager get() {
    RidesManager instance = new RidesManager();
    // Sets the base-class field first, then the RidesManager field, using the same static setters
    // as the members injector.
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    RidesManager_MembersInjector.injectRidesProvider(instance, ridesProvider.get());
    return instance;
  }

  public static Factory<RidesManager> create(
      Provider<Gson> gsonProvider, Provider<RidesProvider> ridesProvider) {
    return new RidesManager_Factory(gsonProvider, ridesProvider);
  }

  public static RidesManager newRidesManager() {
    // Performs no injection; ridesProvider stays null until members are injected.
    return new RidesManager();
  }
}
