/*
 * Hands Dagger the GammaEndpoints from ApiModule.provideGammaEndpoints, calling the module method
 * again on every get().
 */
package com.gallavo.rider.di;

import com.gallavo.drateza.GammaEndpoints;

import dagger.internal.Factory;

public final class ApiModule_ProvideGammaEndpointsFactory implements Factory<GammaEndpoints> {
  private final ApiModule module; 

  public ApiModule_ProvideGammaEndpointsFactory(ApiModule module) {  
    this.module = module;
  }

  @Override
  public GammaEndpoints get() {    
    GammaEndpoints provided = module.provideGammaEndpoints();
    // A null result is rejected with a NullPointerException because the providing method is not
    // marked @Nullable; the static proxy below skips this check.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GammaEndpoints> create(ApiModule module) {  
    return new ApiModule_ProvideGammaEndpointsFactory(module);
  }

  /** Proxies {@link ApiModule#provideGammaEndpoints()}. */
  public static GammaEndpoints proxyProvideGammaEndpoints(ApiModule instance) {
    return instance.provideGammaEndpoints();
  }
}
