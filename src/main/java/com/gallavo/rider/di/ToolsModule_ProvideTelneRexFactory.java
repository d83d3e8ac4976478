/*
 * Each get() calls ToolsModule.provideTelneRex, which builds a new TelneRexImpl, and rejects a
 * null result.
 */
package com.gallavo.rider.di;

import com.gallavo.interfaces.ITelneRex;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ToolsModule's ITelneRex binding.
 */
public final class ToolsModule_ProvideTelneRexFactory implements Factory<ITelneRex> {
  private final ToolsModule module;

  public ToolsModule_ProvideTelneRexFactory(ToolsModule module) {
    this.module = module;
  }

  @Override
  public ITelneRex get() {
    // A null ITelneRex from the module fails fast.
    return Preconditions.checkNotNull(
        module.provideTelneRex(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor; the component wires the factory through this method.
   */
  public static Factory<ITelneRex> create(ToolsModule module) {
    return new ToolsModule_ProvideTelneRexFactory(module);
  }
}
