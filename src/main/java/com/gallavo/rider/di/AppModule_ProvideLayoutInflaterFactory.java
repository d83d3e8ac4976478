/*
 * Dagger factory that returns the LayoutInflater supplied by AppModule.provideLayoutInflater,
 * asking the module again on each get.
 */
package com.gallavo.rider.di;

import android.view.LayoutInflater;

import dagger.internal.Factory;

public final class AppModule_ProvideLayoutInflaterFactory implements Factory<LayoutInflater> {
  private final AppModule module; 

  public AppModule_ProvideLayoutInflaterFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public LayoutInflater get() {    
    LayoutInflater provided = module.provideLayoutInflater();
    // A null from the module fails here at once, not at a later use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LayoutInflater> create(AppModule module) {  
    return new AppModule_ProvideLayoutInflaterFactory(module);
  }

  /** Proxies {@link AppModule#provideLayoutInflater()}. */
  public static LayoutInflater proxyProvideLayoutInflater(AppModule instance) {
    // Calls the module directly, with no null check.
    return instance.provideLayoutInflater();
  }
}
