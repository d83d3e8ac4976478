/*
 * Dagger factory around UiModule.provideAppContainer. get() calls the module method on each
 * request and rejects a null result, while create and the static proxy let generated code build
 * the factory or call the method directly.
 */
package com.gallavo.rider.di;

import com.gallavo.rider.AppContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiModule_ProvideAppContainerFactory implements Factory<AppContainer> {
  private final UiModule module;

  public UiModule_ProvideAppContainerFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public AppContainer get() {
    // No caching here: the module is called on every get(), and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAppContainer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppContainer> create(UiModule module) {
    return new UiModule_ProvideAppContainerFactory(module);
  }

  /**
   * Proxies {@link UiModule#provideAppContainer()}.
   */
  public static AppContainer proxyProvideAppContainer(UiModule instance) {
    return instance.provideAppContainer();
  }
}
