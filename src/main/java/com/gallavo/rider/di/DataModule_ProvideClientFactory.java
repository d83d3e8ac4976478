/*
 * Dagger factory for the IClient binding: get() fetches the Application from appProvider and
 * passes it to DataModule.provideClient, which builds the OkHttp-backed client.
 */
package com.gallavo.rider.di;

import android.app.Application;

import com.gallavo.interfaces.IClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideClientFactory implements Factory<IClient> {
  private final DataModule module;

  private final Provider<Application> appProvider;

  public DataModule_ProvideClientFactory(DataModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public IClient get() {
    // Each call runs provideClient again and builds a new OkHttpClient and cache; this class does
    // not reuse the result.
    return Preconditions.checkNotNull(
        module.provideClient(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IClient> create(DataModule module, Provider<Application> appProvider) {
    return new DataModule_ProvideClientFactory(module, appProvider);
  }

  /** Proxies {@link DataModule#provideClient(Application)}. */
  public static IClient proxyProvideClient(DataModule instance, Application app) {
    // Unlike get(), the proxy returns the module's result without a null check.
    return instance.provideClient(app);
  }
}
