/*
 * Supplies the TelephonyManager from AppModule.provideTelephonyManager, calling the module again
 * on each get().
 */
package com.gallavo.rider.di;

import android.telephony.TelephonyManager;

import dagger.internal.Factory;

public final class AppModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final AppModule module; 

  public AppModule_ProvideTelephonyManagerFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public TelephonyManager get() {    
    TelephonyManager provided = module.provideTelephonyManager();
    // getSystemService can return null where this service is not supported; such a null becomes a
    // NullPointerException here because the method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TelephonyManager> create(AppModule module) {  
    return new AppModule_ProvideTelephonyManagerFactory(module);
  }

  /** Proxies {@link AppModule#provideTelephonyManager()}. */
  public static TelephonyManager proxyProvideTelephonyManager(AppModule instance) {
    // Calls the module directly for callers outside the factory, with no null check.
    return instance.provideTelephonyManager();
  }
}
