/*
 * Each get() returns the module's stored configuration. A module built with a null configuration
 * makes get() throw NullPointerException rather than inject null.
 */
package io.telnerex.di;

import io.telnerex.Configuration;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TelneRexModule_ProvideConfigurationFactory implements Factory<Configuration> {
  private final TelneRexModule module;

  public TelneRexModule_ProvideConfigurationFactory(TelneRexModule module) {
    this.module = module;
  }

  @Override
  public Configuration get() {
    return Preconditions.checkNotNull(
        module.provideConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Configuration> create(TelneRexModule module) {
    return new TelneRexModule_ProvideConfigurationFactory(module);
  }
}
