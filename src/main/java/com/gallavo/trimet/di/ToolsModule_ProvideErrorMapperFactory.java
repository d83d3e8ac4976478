/*
 * Factory for the error-mapper binding: each get calls ToolsModule.provideErrorMapper, which
 * builds a new TrimetErrorMapper, and rejects a null result.
 */
package com.gallavo.trimet.di;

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
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideErrorMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RSErrorMapper> create(ToolsModule module) {
    return new ToolsModule_ProvideErrorMapperFactory(module);
  }
}
