/*
 * Dagger factory for SharedPreferences. get takes the Application from its provider and passes it
 * to DataModule.provideSharedPreferences, asking both again on each call.
 */
package com.gallavo.rider.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final DataModule module; 
  private final Provider<Application> applicationProvider; 

  public DataModule_ProvideSharedPreferencesFactory(DataModule module, Provider<Application> applicationProvider) {  
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {    
    // The Application comes from its provider on every call; whether it is the same instance
    // depends on that provider's binding.
    SharedPreferences provided = module.provideSharedPreferences(applicationProvider.get());
    // A null from the module fails here at once, not at a later use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(DataModule module, Provider<Application> applicationProvider) {  
    return new DataModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  /** Proxies {@link DataModule#provideSharedPreferences(Application)}. */
  public static SharedPreferences proxyProvideSharedPreferences(DataModule instance, Application application) {
    // Takes the Application directly instead of from a provider, and does no null check.
    return instance.provideSharedPreferences(application);
  }
}
