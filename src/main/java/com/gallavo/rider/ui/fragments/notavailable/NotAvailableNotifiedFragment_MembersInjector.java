/*
 * Sets the presenter and inputUtils fields of a NotAvailableNotifiedFragment from two Provider
 * objects. The constructor and create only store the providers; each injectMembers call asks both
 * for a value, so whether a fragment gets a shared or a fresh instance is decided by the
 * providers. The static inject methods write the fields directly, which works because those fields
 * are package-private and this class is in the same package.
 */
package com.gallavo.rider.ui.fragments.notavailable;

import com.gallavo.rider.ui.presenters.NotAvailablePresenter;
import com.gallavo.rider.util.InputUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotAvailableNotifiedFragment_MembersInjector implements MembersInjector<NotAvailableNotifiedFragment> {
  private final Provider<NotAvailablePresenter> presenterProvider;

  private final Provider<InputUtils> inputUtilsProvider;

  public NotAvailableNotifiedFragment_MembersInjector(
      Provider<NotAvailablePresenter> presenterProvider,
      Provider<InputUtils> inputUtilsProvider) {
    this.presenterProvider = presenterProvider;
    this.inputUtilsProvider = inputUtilsProvider;
  }

  public static MembersInjector<NotAvailableNotifiedFragment> create(
      Provider<NotAvailablePresenter> presenterProvider,
      Provider<InputUtils> inputUtilsProvider) {
    return new NotAvailableNotifiedFragment_MembersInjector(presenterProvider, inputUtilsProvider);
  }

  @Override
  public void injectMembers(NotAvailableNotifiedFragment instance) {
    // presenter is set before inputUtils; neither value is read during injection, so the order has
    // no effect on the result.
    injectPresenter(instance, presenterProvider.get());
    injectInputUtils(instance, inputUtilsProvider.get());
  }

  public static void injectPresenter(
      NotAvailableNotifiedFragment instance, NotAvailablePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectInputUtils(
      NotAvailableNotifiedFragment instance, InputUtils inputUtils) {
    instance.inputUtils = inputUtils;
  }
}
