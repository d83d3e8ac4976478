/*
 * Sets a GcmService's Gson field from a Provider. injectMembers asks the provider for a value on
 * every call, and injectGson writes the field directly, which the package-private field allows.
 */
package com.gallavo.rider.services;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmService_MembersInjector implements MembersInjector<GcmService> {
  private final Provider<Gson> gsonProvider;

  public GcmService_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<GcmService> create(Provider<Gson> gsonProvider) {
    return new GcmService_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(GcmService instance) {
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(GcmService instance, Gson gson) {
    instance.gson = gson;
  }
}
