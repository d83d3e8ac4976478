/*
 * Dagger members injector that fills TelneRexPagerDialog's applicationUtils field from a provider,
 * either through injectMembers or the static injectApplicationUtils.
 */
package io.telnerex.internal.ui;

import dagger.MembersInjector;

import io.telnerex.internal.util.ApplicationUtils;

import javax.inject.Provider;

public final class TelneRexPagerDialog_MembersInjector implements MembersInjector<TelneRexPagerDialog> {
  private final Provider<ApplicationUtils> applicationUtilsProvider;

  public TelneRexPagerDialog_MembersInjector(Provider<ApplicationUtils> applicationUtilsProvider) {
    this.applicationUtilsProvider = applicationUtilsProvider;
  }

  public static MembersInjector<TelneRexPagerDialog> create(
      Provider<ApplicationUtils> applicationUtilsProvider) {
    return new TelneRexPagerDialog_MembersInjector(applicationUtilsProvider);
  }

  @Override
  public void injectMembers(TelneRexPagerDialog instance) {
    // Asks the provider for a value on every injection, so the binding's scope decides whether
    // instances are shared.
    injectApplicationUtils(instance, applicationUtilsProvider.get());
  }

  public static void injectApplicationUtils(
      TelneRexPagerDialog instance, ApplicationUtils applicationUtils) {
    // Assigns the field directly, so the field must stay non-private and visible from this
    // package.
    instance.applicationUtils = applicationUtils;
  }
}
