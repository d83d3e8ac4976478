/*
 * Dagger factory that returns the Gson supplied by DataModule.provideGson, asking the module again
 * on each get.
 */
package com.gallavo.rider.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class DataModule_ProvideGsonFactory implements Factory<Gson> {
  private final DataModule module; 

  public DataModule_ProvideGsonFactory(DataModule module) {  
    this.module = module;
  }

  @Override
  public Gson get() {    
    Gson provided = module.provideGson();
    // A null from the module fails here at once, not at a later use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(DataModule module) {  
    return new DataModule_ProvideGsonFactory(module);
  }

  /** Proxies {@link DataModule#provideGson()}. */
  public static Gson proxyProvideGson(DataModule instance) {
    // Calls the module directly, with no null check.
    return instance.provideGson();
  }
}
