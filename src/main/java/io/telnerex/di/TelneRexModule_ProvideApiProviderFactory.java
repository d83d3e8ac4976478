/*
 * Adapts module.provideApiProvider to the Provider interface. Each get() first pulls a
 * Configuration, then asks the module for a new ApiProvider. A null result throws
 * NullPointerException. Caching comes from the DoubleCheck wrapper in the component, not from this
 * class.
 */
package io.telnerex.di;

import io.telnerex.Configuration;
import io.telnerex.internal.api.ApiProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TelneRexModule_ProvideApiProviderFactory implements Factory<ApiProvider> {
  private final TelneRexModule module;
  private final Provider<Configuration> configurationProvider;

  public TelneRexModule_ProvideApiProviderFactory(TelneRexModule module, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ApiProvider get() {
    // configurationProvider.get() runs first, so a failure in the configuration binding surfaces
    // here.
    return Preconditions.checkNotNull(
        module.provideApiProvider(configurationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiProvider> create(TelneRexModule module, Provider<Configuration> configurationProvider) {
    return new TelneRexModule_ProvideApiProviderFactory(module, configurationProvider);
  }
}
