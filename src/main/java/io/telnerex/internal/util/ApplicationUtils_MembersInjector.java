/*
 * Fills the package-private fields of an existing ApplicationUtils from Dagger providers.
 * injectMembers fetches one value from each provider and passes it to one static setter per field.
 * ApplicationUtils_Factory calls the same setters directly after constructing an instance.
 */
package io.telnerex.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.MembersInjector;

import io.telnerex.internal.ConfigProvider;

import javax.inject.Provider;

public final class ApplicationUtils_MembersInjector implements MembersInjector<ApplicationUtils> {
  private final Provider<Context> contextProvider;
  private final Provider<PackageManager> pmProvider;
  private final Provider<ConfigProvider> configProvider;

  public ApplicationUtils_MembersInjector(
      Provider<Context> contextProvider,
      Provider<PackageManager> pmProvider,
      Provider<ConfigProvider> configProvider) {
    this.contextProvider = contextProvider;
    this.pmProvider = pmProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<ApplicationUtils> create(
      Provider<Context> contextProvider,
      Provider<PackageManager> pmProvider,
      Provider<ConfigProvider> configProvider) {
    return new ApplicationUtils_MembersInjector(contextProvider, pmProvider, configProvider);
  }

  @Override
  public void injectMembers(ApplicationUtils instance) {
    // Each call pulls values from the providers again, so injecting the same instance twice can
    // assign different objects if the providers are unscoped.
    injectContext(instance, contextProvider.get());
    injectPm(instance, pmProvider.get());
    injectConfigProvider(instance, configProvider.get());
  }

  /**
   * Writes the field directly, which compiles only because the field is package-private and this
   * class shares its package.
   */
  public static void injectContext(
      ApplicationUtils instance, Context context) {
    instance.context = context;
  }

  public static void injectPm(
      ApplicationUtils instance, PackageManager pm) {
    instance.pm = pm;
  }

  public static void injectConfigProvider(
      ApplicationUtils instance, ConfigProvider configProvider) {
    instance.configProvider = configProvider;
  }
}
