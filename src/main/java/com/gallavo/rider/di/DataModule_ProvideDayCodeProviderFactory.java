/*
 * Dagger factory for the DayCode IDiskProvider binding; it holds only the module because
 * provideDayCodeProvider takes no arguments, and each get() returns whatever the module builds
 * after a null check.
 */
package com.gallavo.rider.di;

import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.io.db.IDiskProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideDayCodeProviderFactory
    implements Factory<IDiskProvider<DayCode>> {
  private final DataModule module;

  public DataModule_ProvideDayCodeProviderFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public IDiskProvider<DayCode> get() {
    // Throws NullPointerException with this message if the module returns null, rather than
    // injecting null.
    return Preconditions.checkNotNull(
        module.provideDayCodeProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDiskProvider<DayCode>> create(DataModule module) {
    return new DataModule_ProvideDayCodeProviderFactory(module);
  }

  /** Proxies {@link DataModule#provideDayCodeProvider()}. */
  public static IDiskProvider<DayCode> proxyProvideDayCodeProvider(DataModule instance) {
    // Same call as get() but with no null check, for code that already holds the module.
    return instance.provideDayCodeProvider();
  }
}
