/*
 * Dagger factory for the ILocationManager binding. Each get() takes a Context from contextProvider
 * and passes it to DataModule.provideLocationManager, which returns a new LocationManager; the
 * factory stores only the module and the provider.
 */
package com.gallavo.rider.di;

import android.content.Context;

import com.gallavo.rider.interfaces.ILocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideLocationManagerFactory
    implements Factory<ILocationManager> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideLocationManagerFactory(
      DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILocationManager get() {
    // The Context is read first, then the module is called, then checkNotNull throws
    // NullPointerException with this message if the result is null.
    return Preconditions.checkNotNull(
        module.provideLocationManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILocationManager> create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideLocationManagerFactory(module, contextProvider);
  }

  /** Proxies {@link DataModule#provideLocationManager(Context)}. */
  public static ILocationManager proxyProvideLocationManager(
      DataModule instance, Context context) {
    // Skips the Provider and the null check and calls the module with the given Context.
    return instance.provideLocationManager(context);
  }
}
