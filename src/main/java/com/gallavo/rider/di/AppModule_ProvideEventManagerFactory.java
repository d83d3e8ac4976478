/*
 * Supplies the IEventManager from AppModule.provideEventManager, pulling the context and telneRex
 * from their providers on every get() call and passing both to the module.
 */
package com.gallavo.rider.di;

import android.content.Context;

import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideEventManagerFactory implements Factory<IEventManager> {
  /**
   * This module's provideEventManager method does the actual construction.
   */
  private final AppModule module; 
  private final Provider<Context> contextProvider; 
  private final Provider<ITelneRex> telneRexProvider; 

  public AppModule_ProvideEventManagerFactory(
      AppModule module, 
      Provider<Context> contextProvider, 
      Provider<ITelneRex> telneRexProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.telneRexProvider = telneRexProvider;
  }

  @Override
  public IEventManager get() {    
    // The context is fetched before the telneRex, matching the order of the method's parameters.
    IEventManager provided = module.provideEventManager(contextProvider.get(), telneRexProvider.get());
    // A null manager raises a NullPointerException because the module method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only captures the module and the providers; neither provider is called until get() runs.
   */
  public static Factory<IEventManager> create(
      AppModule module, 
      Provider<Context> contextProvider, 
      Provider<ITelneRex> telneRexProvider) {  
    return new AppModule_ProvideEventManagerFactory(module, contextProvider, telneRexProvider);
  }

  /** Proxies {@link AppModule#provideEventManager(Context, ITelneRex)}. */
  public static IEventManager proxyProvideEventManager(AppModule instance, Context context, ITelneRex telneRex) {
    // Skips the null check and passes the caller's values straight to the module.
    return instance.provideEventManager(context, telneRex);
  }
}
