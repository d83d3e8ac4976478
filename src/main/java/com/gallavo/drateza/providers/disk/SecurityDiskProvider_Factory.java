/*
 * Dagger factory for SecurityDiskProvider; with no constructor dependencies, create() returns one
 * static factory instance whose get() builds a new provider on each call.
 */
package com.gallavo.drateza.providers.disk;

import dagger.internal.Factory;

public final class SecurityDiskProvider_Factory implements Factory<SecurityDiskProvider> {
  @Override
  public SecurityDiskProvider get() {    return new SecurityDiskProvider();  }

  public static Factory<SecurityDiskProvider> create() {    return INSTANCE;  }

  private static final SecurityDiskProvider_Factory INSTANCE = new SecurityDiskProvider_Factory();
}
