/*
 * Dagger factory that calls DialogModule.provideErrorMapper on each get() and rejects a null
 * result with NullPointerException.
 */
package com.gallavo.rider.di;

import com.gallavo.rider.interfaces.RSErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogModule_ProvideErrorMapperFactory implements Factory<RSErrorMapper> {
  private final DialogModule module;

  public DialogModule_ProvideErrorMapperFactory(DialogModule module) {
    this.module = module;
  }

  @Override
  public RSErrorMapper get() {
    // Nothing is cached here; each call returns whatever the module builds.
    return Preconditions.checkNotNull(
        module.provideErrorMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RSErrorMapper> create(DialogModule module) {
    return new DialogModule_ProvideErrorMapperFactory(module);
  }
}
