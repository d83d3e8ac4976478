/*
 * Dagger factory for PurchasedProductDiskProvider; the no-argument constructor lets create()
 * return one static factory instance every time.
 */
package com.gallavo.drateza.providers.disk;

import dagger.internal.Factory;

public final class PurchasedProductDiskProvider_Factory implements Factory<PurchasedProductDiskProvider> {
  @Override
  public PurchasedProductDiskProvider get() {    return new PurchasedProductDiskProvider();  }

  public static Factory<PurchasedProductDiskProvider> create() {    return INSTANCE;  }

  private static final PurchasedProductDiskProvider_Factory INSTANCE = new PurchasedProductDiskProvider_Factory();
}
