/*
 * Each get() calls module.provideConfigProvider without any caching, so its result tracks
 * ConfigProvider.get(). Before any ConfigProvider exists, that call returns null and checkNotNull
 * throws NullPointerException with this message.
 */
package io.telnerex.di;

import io.telnerex.internal.ConfigProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TelneRexModule_ProvideConfigProviderFactory implements Factory<ConfigProvider> {
  private final TelneRexModule module;

  public TelneRexModule_ProvideConfigProviderFactory(TelneRexModule module) {
    this.module = module;
  }

  @Override
  public ConfigProvider get() {
    return Preconditions.checkNotNull(
        module.provideConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigProvider> create(TelneRexModule module) {
    return new TelneRexModule_ProvideConfigProviderFactory(module);
  }
}
