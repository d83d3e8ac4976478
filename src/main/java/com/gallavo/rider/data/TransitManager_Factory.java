/*
 * Creates TransitManager instances by calling the no-argument constructor, then injecting Gson
 * through the base class's injector and the transit provider through
 * TransitManager_MembersInjector.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.rest.providers.TransitProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransitManager_Factory implements Factory<TransitManager> {
  private final Provider<Gson> gsonProvider;
  private final Provider<TransitProvider> transitProvider;

  public TransitManager_Factory(Provider<Gson> gsonProvider, Provider<TransitProvider> transitProvider) {
    this.gsonProvider = gsonProvider;
    this.transitProvider = transitProvider;
  }

  /**
   * Each call builds and fully injects a fresh instance.
   */
  @Override
  public TransitManager get() {
    TransitManager instance = new TransitManager();
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    TransitManager_MembersInjector.injectTransitProvider(instance, transitProvider.get());
    return instance;
  }

  public static Factory<TransitManager> create(Provider<Gson> gsonProvider, Provider<TransitProvider> transitProvider) {  
    return new TransitManager_Factory(gsonProvider, transitProvider);
  }

  /**
   * The returned instance has no fields injected.
   */
  public static TransitManager newTransitManager() { 
    return new TransitManager();
  }
}
