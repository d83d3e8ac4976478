/*
 * Injects an existing RidesManager: the inherited Gson field through BaseManager_MembersInjector
 * and ridesProvider through its own static setter, calling each provider once per injectMembers
 * call.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.rest.providers.RidesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RidesManager_MembersInjector implements MembersInjector<RidesManager> {
  private final Provider<Gson> gsonProvider;
  private final Provider<RidesProvider> ridesProvider;

  public RidesManager_MembersInjector(
      Provider<Gson> gsonProvider, Provider<RidesProvider> ridesProvider) {
    this.gsonProvider = gsonProvider;
    this.ridesProvider = ridesProvider;
  }

  public static MembersInjector<RidesManager> create(
      Provider<Gson> gsonProvider, Provider<RidesProvider> ridesProvider) {
    return new RidesManager_MembersInjector(gsonProvider, ridesProvider);
  }

  @Override
  public void injectMembers(RidesManager instance) {
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    injectRidesProvider(instance, ridesProvider.get());
  }

  /**
   * Assigns the package-private field directly; RidesManager_Factory calls this same setter after
   * construction.
   */
  public static void injectRidesProvider(RidesManager instance, RidesProvider ridesProvider) {
    instance.ridesProvider = ridesProvider;
  }
}
