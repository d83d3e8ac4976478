/*
 * Resolves the four inputs of ApiModule.provideGammaService from providers and returns the
 * GammaService that method builds. Every get() call fetches each provider once and calls the
 * module method again, so each call makes a new OkHttp client, cache object and adapter.
 */
package com.gallavo.rider.di;

import android.app.Application;

import com.google.gson.Gson;
import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.drateza.rest.services.gamma.GammaService;
import com.gallavo.interfaces.IEventManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiModule_ProvideGammaServiceFactory implements Factory<GammaService> {
  private final ApiModule module; 
  private final Provider<Application> appProvider; 
  private final Provider<GammaEndpoints> gammaEndpointsProvider; 
  private final Provider<IEventManager> eventManagerProvider; 
  private final Provider<Gson> gsonProvider; 

  public ApiModule_ProvideGammaServiceFactory(
      ApiModule module, 
      Provider<Application> appProvider, 
      Provider<GammaEndpoints> gammaEndpointsProvider, 
      Provider<IEventManager> eventManagerProvider, 
      Provider<Gson> gsonProvider) {  
    this.module = module;
    this.appProvider = appProvider;
    this.gammaEndpointsProvider = gammaEndpointsProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GammaService get() {    
    // Providers are read in parameter order (application, endpoints, event manager, Gson), and any
    // exception from them or from the module method passes straight to the caller.
    GammaService provided = module.provideGammaService(appProvider.get(), gammaEndpointsProvider.get(), eventManagerProvider.get(), gsonProvider.get());
    // Null is refused with a NullPointerException because the module method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GammaService> create(
      ApiModule module, 
      Provider<Application> appProvider, 
      Provider<GammaEndpoints> gammaEndpointsProvider, 
      Provider<IEventManager> eventManagerProvider, 
      Provider<Gson> gsonProvider) {  
    return new ApiModule_ProvideGammaServiceFactory(module, appProvider, gammaEndpointsProvider, eventManagerProvider, gsonProvider);
  }

  /** Proxies {@link ApiModule#provideGammaService(Application, GammaEndpoints, IEventManager, Gson)}. */
  public static GammaService proxyProvideGammaService(ApiModule instance, Application app, GammaEndpoints endpoints, IEventManager eventManager, Gson gson) {
    // Calls the module directly with values that are already resolved, without the null check that
    // get() applies.
    return instance.provideGammaService(app, endpoints, eventManager, gson);
  }
}
