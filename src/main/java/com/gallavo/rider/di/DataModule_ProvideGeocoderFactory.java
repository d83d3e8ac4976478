/*
 * Dagger factory for the IGeocoder binding: each get() reads a Context from contextProvider and
 * passes it to DataModule.provideGeocoder, which wraps it in a new Geocoder.
 */
package com.gallavo.rider.di;

import android.content.Context;

import com.gallavo.rider.location.IGeocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGeocoderFactory implements Factory<IGeocoder> {
  private final DataModule module;

  /**
   * The Context is fetched on every get(), not when the factory is built, so the factory can exist
   * before the Context binding is ready.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideGeocoderFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IGeocoder get() {
    // A null return from the module fails here with NullPointerException instead of reaching the
    // injected field.
    return Preconditions.checkNotNull(
        module.provideGeocoder(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IGeocoder> create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideGeocoderFactory(module, contextProvider);
  }

  /** Proxies {@link DataModule#provideGeocoder(Context)}. */
  public static IGeocoder proxyProvideGeocoder(DataModule instance, Context context) {
    return instance.provideGeocoder(context);
  }
}
