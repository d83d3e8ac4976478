/*
 * Fills the presenter field of a NotAvailableStartFragment with a value from a Provider. The
 * constructor and create only store the provider; each injectMembers call asks it for a value, and
 * injectPresenter writes the package-private field directly.
 */
package com.gallavo.rider.ui.fragments.notavailable;

import com.gallavo.rider.ui.presenters.NotAvailablePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotAvailableStartFragment_MembersInjector implements MembersInjector<NotAvailableStartFragment> {
  private final Provider<NotAvailablePresenter> presenterProvider;

  public NotAvailableStartFragment_MembersInjector(
      Provider<NotAvailablePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotAvailableStartFragment> create(
      Provider<NotAvailablePresenter> presenterProvider) {
    return new NotAvailableStartFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotAvailableStartFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      NotAvailableStartFragment instance, NotAvailablePresenter presenter) {
    instance.presenter = presenter;
  }
}
