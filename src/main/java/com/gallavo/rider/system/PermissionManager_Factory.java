/*
 * Dagger factory for PermissionManager: create always returns the one shared factory, and each
 * call to get builds a new PermissionManager with its no-argument constructor.
 */
package com.gallavo.rider.system;

import dagger.internal.Factory;

public final class PermissionManager_Factory implements Factory<PermissionManager> {
  private static final PermissionManager_Factory INSTANCE = new PermissionManager_Factory();

  @Override
  public PermissionManager get() {
    return new PermissionManager();
  }

  public static Factory<PermissionManager> create() {
    return INSTANCE;
  }
}
