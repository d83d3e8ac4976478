/*
 * Injects Gson and then the transit provider into an existing TransitManager, pulling a value from
 * each provider on every call.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.rest.providers.TransitProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransitManager_MembersInjector implements MembersInjector<TransitManager> {
  private final Provider<Gson> gsonProvider;
  private final Provider<TransitProvider> transitProvider;

  public TransitManager_MembersInjector(Provider<Gson> gsonProvider, Provider<TransitProvider> transitProvider) {
    this.gsonProvider = gsonProvider;
    this.transitProvider = transitProvider;
  }

  public static MembersInjector<TransitManager> create(Provider<Gson> gsonProvider, Provider<TransitProvider> transitProvider) {  
    return new TransitManager_MembersInjector(gsonProvider, transitProvider);
  }

  @Override
  public void injectMembers(TransitManager instance) {
    // Gson is set through the base class's injector, since that setter lives with BaseManager.
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    injectTransitProvider(instance, transitProvider.get());
  }

  /**
   * Assigns the package-private field directly; it must stay non-private for this same-package
   * access to compile.
   */
  public static void injectTransitProvider(TransitManager instance, TransitProvider transitProvider) {
    instance.transitProvider = transitProvider;
  }
}
