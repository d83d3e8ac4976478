/*
 * Dagger factory for the PurchasedProduct IDiskProvider binding: each get() calls
 * DataModule.providePurchasedProduct, which takes no arguments, and returns the result after a
 * null check.
 */
package com.gallavo.rider.di;

import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.io.db.IDiskProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvidePurchasedProductFactory
    implements Factory<IDiskProvider<PurchasedProduct>> {
  private final DataModule module;

  public DataModule_ProvidePurchasedProductFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public IDiskProvider<PurchasedProduct> get() {
    // checkNotNull throws NullPointerException with the message if the module returns null.
    return Preconditions.checkNotNull(
        module.providePurchasedProduct(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDiskProvider<PurchasedProduct>> create(DataModule module) {
    return new DataModule_ProvidePurchasedProductFactory(module);
  }

  /** Proxies {@link DataModule#providePurchasedProduct()}. */
  public static IDiskProvider<PurchasedProduct> proxyProvidePurchasedProduct(
      DataModule instance) {
    // Returns the module's result as it is, without the null check that get() adds.
    return instance.providePurchasedProduct();
  }
}
