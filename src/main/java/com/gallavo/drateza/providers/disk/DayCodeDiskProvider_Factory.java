/*
 * Dagger factory for DayCodeDiskProvider; the constructor needs no arguments, so create() returns
 * one shared factory instance every time.
 */
package com.gallavo.drateza.providers.disk;

import dagger.internal.Factory;

public final class DayCodeDiskProvider_Factory implements Factory<DayCodeDiskProvider> {
  @Override
  public DayCodeDiskProvider get() {    return new DayCodeDiskProvider();  }

  public static Factory<DayCodeDiskProvider> create() {    return INSTANCE;  }

  private static final DayCodeDiskProvider_Factory INSTANCE = new DayCodeDiskProvider_Factory();
}
