/*
 * Dagger factory that returns the Context supplied by AppModule.provideContext; it needs no other
 * input.
 */
package com.gallavo.rider.di;

import android.content.Context;

import dagger.internal.Factory;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module; 

  public AppModule_ProvideContextFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public Context get() {    
    Context provided = module.provideContext();
    // A null from the module fails here at once, not at a later use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule module) {  
    return new AppModule_ProvideContextFactory(module);
  }

  /** Proxies {@link AppModule#provideContext()}. */
  public static Context proxyProvideContext(AppModule instance) {
    // Calls the module directly, with no null check.
    return instance.provideContext();
  }
}
