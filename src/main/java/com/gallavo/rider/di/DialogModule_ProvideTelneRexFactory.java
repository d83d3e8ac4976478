package com.gallavo.rider.di;

import com.gallavo.interfaces.ITelneRex;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for DialogModule's ITelneRex binding; only the module is held.
 */
public final class DialogModule_ProvideTelneRexFactory implements Factory<ITelneRex> {
  private final DialogModule module;

  public DialogModule_ProvideTelneRexFactory(DialogModule module) {
    this.module = module;
  }

  @Override
  public ITelneRex get() {
    // A null ITelneRex return fails fast.
    return Preconditions.checkNotNull(
        module.provideTelneRex(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ITelneRex> create(DialogModule module) {
    return new DialogModule_ProvideTelneRexFactory(module);
  }
}
