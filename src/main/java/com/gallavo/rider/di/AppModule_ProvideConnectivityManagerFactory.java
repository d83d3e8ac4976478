/*
 * Supplies the ConnectivityManager from AppModule.provideConnectivityManager, asking the module
 * again on every get() call.
 */
package com.gallavo.rider.di;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

public final class AppModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AppModule module; 

  public AppModule_ProvideConnectivityManagerFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {    
    ConnectivityManager provided = module.provideConnectivityManager();
    // getSystemService can return null for a service that is not available; that case becomes a
    // NullPointerException here because the method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConnectivityManager> create(AppModule module) {  
    return new AppModule_ProvideConnectivityManagerFactory(module);
  }

  /** Proxies {@link AppModule#provideConnectivityManager()}. */
  public static ConnectivityManager proxyProvideConnectivityManager(AppModule instance) {
    // Returns the module's result unchecked, so a null can pass through.
    return instance.provideConnectivityManager();
  }
}
