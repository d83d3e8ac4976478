package com.gallavo.trimet.di;

import com.gallavo.interfaces.ITelneRex;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the ITelneRex binding, creating the lite implementation on each get.
 */
public final class ToolsModule_ProvideTelneRexFactory implements Factory<ITelneRex> {
  private final ToolsModule module;

  public ToolsModule_ProvideTelneRexFactory(ToolsModule module) {
    this.module = module;
  }

  @Override
  public ITelneRex get() {
    // Null from provideTelneRex is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideTelneRex(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ITelneRex> create(ToolsModule module) {
    return new ToolsModule_ProvideTelneRexFactory(module);
  }
}
