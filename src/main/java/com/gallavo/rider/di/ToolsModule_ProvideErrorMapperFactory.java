/*
 * Dagger factory that calls ToolsModule.provideErrorMapper on each get() and rejects a null result
 * with NullPointerException.
 */
package com.gallavo.rider.di;

import com.gallavo.rider.interfaces.RSErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolsModule_ProvideErrorMapperFactory implements Factory<RSErrorMapper> {
  private final ToolsModule module;

  public ToolsModule_ProvideErrorMapperFactory(ToolsModule module) {
    this.module = module;
  }

  @Override
  public RSErrorMapper get() {
    // No instance is kept in this class; each call builds a new ErrorMapper.
    return Preconditions.checkNotNull(
        module.provideErrorMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RSErrorMapper> create(ToolsModule module) {
    return new ToolsModule_ProvideErrorMapperFactory(module);
  }
}
