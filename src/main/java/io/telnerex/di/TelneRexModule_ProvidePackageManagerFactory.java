/*
 * Each get() resolves a Context first and then asks the module for that context's PackageManager,
 * throwing NullPointerException on null. Within the component, both this factory and the context
 * factory sit behind DoubleCheck.
 */
package io.telnerex.di;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TelneRexModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final TelneRexModule module;
  private final Provider<Context> contextProvider;

  public TelneRexModule_ProvidePackageManagerFactory(TelneRexModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // The context is fetched through its provider, so a failure to get the context shows up here
    // before the module is called.
    return Preconditions.checkNotNull(
        module.providePackageManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PackageManager> create(TelneRexModule module, Provider<Context> contextProvider) {
    return new TelneRexModule_ProvidePackageManagerFactory(module, contextProvider);
  }
}
