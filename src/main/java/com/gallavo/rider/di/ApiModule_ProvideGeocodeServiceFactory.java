/*
 * Dagger factory for the GeocodeService. get takes an IClient and then a Gson from their providers
 * and passes both to ApiModule.provideGeocodeService. Each call asks both providers again, so
 * sharing depends on how they are scoped.
 */
package com.gallavo.rider.di;

import com.google.gson.Gson;
import com.gallavo.interfaces.IClient;
import com.gallavo.rider.rest.services.GeocodeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiModule_ProvideGeocodeServiceFactory implements Factory<GeocodeService> {
  private final ApiModule module; 
  private final Provider<IClient> clientProvider; 
  private final Provider<Gson> gsonProvider; 

  public ApiModule_ProvideGeocodeServiceFactory(
      ApiModule module, 
      Provider<IClient> clientProvider, 
      Provider<Gson> gsonProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GeocodeService get() {    
    GeocodeService provided = module.provideGeocodeService(clientProvider.get(), gsonProvider.get());
    // A null from the module fails here at once, not later as a NullPointerException where the
    // service is used.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GeocodeService> create(
      ApiModule module, 
      Provider<IClient> clientProvider, 
      Provider<Gson> gsonProvider) {  
    return new ApiModule_ProvideGeocodeServiceFactory(module, clientProvider, gsonProvider);
  }

  /** Proxies {@link ApiModule#provideGeocodeService(IClient, Gson)}. */
  public static GeocodeService proxyProvideGeocodeService(ApiModule instance, IClient client, Gson gson) {
    // Takes the client and Gson directly instead of from providers, and does no null check.
    return instance.provideGeocodeService(client, gson);
  }
}
