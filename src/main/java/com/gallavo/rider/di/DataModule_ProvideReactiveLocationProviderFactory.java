/*
 * Dagger factory for the ReactiveLocationProvider binding: each get() reads a Context from
 * contextProvider and passes it to DataModule.provideReactiveLocationProvider.
 */
package com.gallavo.rider.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public final class DataModule_ProvideReactiveLocationProviderFactory
    implements Factory<ReactiveLocationProvider> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideReactiveLocationProviderFactory(
      DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReactiveLocationProvider get() {
    // The module returns a new ReactiveLocationProvider on each call; a null return would throw
    // NullPointerException here with this message.
    return Preconditions.checkNotNull(
        module.provideReactiveLocationProvider(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only create is offered here; unlike most factories in this package, there is no static proxy
   * method.
   */
  public static Factory<ReactiveLocationProvider> create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideReactiveLocationProviderFactory(module, contextProvider);
  }
}
