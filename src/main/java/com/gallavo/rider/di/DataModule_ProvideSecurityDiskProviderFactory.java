/*
 * Dagger factory for the PersistedSecurityData IDiskProvider binding; it holds only the module,
 * and each get() calls DataModule.provideSecurityDiskProvider with no arguments.
 */
package com.gallavo.rider.di;

import com.gallavo.drateza.models.security.PersistedSecurityData;
import com.gallavo.io.db.IDiskProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideSecurityDiskProviderFactory
    implements Factory<IDiskProvider<PersistedSecurityData>> {
  private final DataModule module;

  public DataModule_ProvideSecurityDiskProviderFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public IDiskProvider<PersistedSecurityData> get() {
    // A null return is turned into a NullPointerException with this message, so injection never
    // gets null.
    return Preconditions.checkNotNull(
        module.provideSecurityDiskProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDiskProvider<PersistedSecurityData>> create(DataModule module) {
    return new DataModule_ProvideSecurityDiskProviderFactory(module);
  }

  /** Proxies {@link DataModule#provideSecurityDiskProvider()}. */
  public static IDiskProvider<PersistedSecurityData> proxyProvideSecurityDiskProvider(
      DataModule instance) {
    // Calls the module directly without the null check, for code that already holds the module.
    return instance.provideSecurityDiskProvider();
  }
}
