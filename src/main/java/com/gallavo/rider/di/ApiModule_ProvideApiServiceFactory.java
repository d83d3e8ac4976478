/*
 * Dagger factory that builds an ApiService by passing the RestAdapter from its provider to
 * ApiModule.provideApiService. get calls both again each time, so any caching comes from the
 * providers or the component.
 */
package com.gallavo.rider.di;

import com.gallavo.rider.rest.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ApiModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final ApiModule module; 
  private final Provider<RestAdapter> adapterProvider; 

  public ApiModule_ProvideApiServiceFactory(ApiModule module, Provider<RestAdapter> adapterProvider) {  
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ApiService get() {    
    ApiService provided = module.provideApiService(adapterProvider.get());
    // A null from the module fails here at once, not later as a NullPointerException where the
    // service is used.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiService> create(ApiModule module, Provider<RestAdapter> adapterProvider) {  
    return new ApiModule_ProvideApiServiceFactory(module, adapterProvider);
  }

  /** Proxies {@link ApiModule#provideApiService(RestAdapter)}. */
  public static ApiService proxyProvideApiService(ApiModule instance, RestAdapter adapter) {
    // Calls the module directly, with no null check.
    return instance.provideApiService(adapter);
  }
}
