/*
 * Supplies the RestAdapter from ApiModule.provideRestAdapter, fetching the endpoints, client and
 * Gson from their providers on each get() call and passing them in parameter order.
 */
package com.gallavo.rider.di;

import com.google.gson.Gson;
import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.interfaces.IClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ApiModule_ProvideRestAdapterFactory implements Factory<RestAdapter> {
  private final ApiModule module; 
  private final Provider<GammaEndpoints> gammaEndpointsProvider; 
  private final Provider<IClient> clientProvider; 
  private final Provider<Gson> gsonProvider; 

  public ApiModule_ProvideRestAdapterFactory(
      ApiModule module, 
      Provider<GammaEndpoints> gammaEndpointsProvider, 
      Provider<IClient> clientProvider, 
      Provider<Gson> gsonProvider) {  
    this.module = module;
    this.gammaEndpointsProvider = gammaEndpointsProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RestAdapter get() {    
    // Each call builds a new adapter through the module; nothing is cached in this class.
    RestAdapter provided = module.provideRestAdapter(gammaEndpointsProvider.get(), clientProvider.get(), gsonProvider.get());
    // A null adapter raises a NullPointerException because the module method is not declared
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only stores the module and providers; no dependency is fetched until get() is called.
   */
  public static Factory<RestAdapter> create(
      ApiModule module, 
      Provider<GammaEndpoints> gammaEndpointsProvider, 
      Provider<IClient> clientProvider, 
      Provider<Gson> gsonProvider) {  
    return new ApiModule_ProvideRestAdapterFactory(module, gammaEndpointsProvider, clientProvider, gsonProvider);
  }

  /** Proxies {@link ApiModule#provideRestAdapter(GammaEndpoints, IClient, Gson)}. */
  public static RestAdapter proxyProvideRestAdapter(ApiModule instance, GammaEndpoints gammaEndpoints, IClient client, Gson gson) {
    // Bypasses the null check and passes the given values straight to the module.
    return instance.provideRestAdapter(gammaEndpoints, client, gson);
  }
}
