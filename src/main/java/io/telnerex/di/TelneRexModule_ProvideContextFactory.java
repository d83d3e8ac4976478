/*
 * Each get() asks the module for the application context and throws NullPointerException on null.
 * The component wraps this factory in DoubleCheck, so the module is asked only once.
 */
package io.telnerex.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TelneRexModule_ProvideContextFactory implements Factory<Context> {
  private final TelneRexModule module;

  public TelneRexModule_ProvideContextFactory(TelneRexModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(TelneRexModule module) {
    return new TelneRexModule_ProvideContextFactory(module);
  }
}
