/*
 * Dagger factory for the Order IDiskProvider binding; with no arguments to supply, each get() just
 * calls DataModule.provideOrderProvider and rejects a null result.
 */
package com.gallavo.rider.di;

import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.io.db.IDiskProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideOrderProviderFactory
    implements Factory<IDiskProvider<Order>> {
  private final DataModule module;

  public DataModule_ProvideOrderProviderFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public IDiskProvider<Order> get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideOrderProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDiskProvider<Order>> create(DataModule module) {
    return new DataModule_ProvideOrderProviderFactory(module);
  }

  /** Proxies {@link DataModule#provideOrderProvider()}. */
  public static IDiskProvider<Order> proxyProvideOrderProvider(DataModule instance) {
    // Direct call with no null check, for callers holding the module.
    return instance.provideOrderProvider();
  }
}
