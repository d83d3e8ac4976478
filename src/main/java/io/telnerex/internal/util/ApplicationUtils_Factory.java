/*
 * Dagger factory for ApplicationUtils: get() calls the empty constructor, then fills context, pm
 * and configProvider through the static setters of ApplicationUtils_MembersInjector. Every get()
 * returns a new instance and asks each provider for a value again, so any sharing of those values
 * depends on how the providers are scoped.
 */
package io.telnerex.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;

import io.telnerex.internal.ConfigProvider;

import javax.inject.Provider;

public final class ApplicationUtils_Factory implements Factory<ApplicationUtils> {
  private final Provider<Context> contextProvider;
  private final Provider<PackageManager> pmProvider;
  private final Provider<ConfigProvider> configProvider;

  public ApplicationUtils_Factory(
      Provider<Context> contextProvider,
      Provider<PackageManager> pmProvider,
      Provider<ConfigProvider> configProvider) {
    this.contextProvider = contextProvider;
    this.pmProvider = pmProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ApplicationUtils get() {
    // All three fields are assigned before the instance is returned, in context, pm,
    // configProvider order.
    ApplicationUtils instance = new ApplicationUtils();
    ApplicationUtils_MembersInjector.injectContext(instance, contextProvider.get());
    ApplicationUtils_MembersInjector.injectPm(instance, pmProvider.get());
    ApplicationUtils_MembersInjector.injectConfigProvider(instance, configProvider.get());
    return instance;
  }

  /**
   * Only wraps the three providers; nothing is fetched from them until get() is called.
   */
  public static Factory<ApplicationUtils> create(
      Provider<Context> contextProvider,
      Provider<PackageManager> pmProvider,
      Provider<ConfigProvider> configProvider) {
    return new ApplicationUtils_Factory(contextProvider, pmProvider, configProvider);
  }

  /** Proxies {@link ApplicationUtils#ApplicationUtils()}. */
  public static ApplicationUtils newApplicationUtils() {
    return new ApplicationUtils();
  }
}
