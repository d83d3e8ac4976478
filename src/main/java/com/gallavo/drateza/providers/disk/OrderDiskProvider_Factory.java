/*
 * Dagger factory for OrderDiskProvider; construction needs no dependencies, so create() returns a
 * single static factory instance.
 */
package com.gallavo.drateza.providers.disk;

import dagger.internal.Factory;

public final class OrderDiskProvider_Factory implements Factory<OrderDiskProvider> {
  @Override
  public OrderDiskProvider get() {    return new OrderDiskProvider();  }

  public static Factory<OrderDiskProvider> create() {    return INSTANCE;  }

  private static final OrderDiskProvider_Factory INSTANCE = new OrderDiskProvider_Factory();
}
