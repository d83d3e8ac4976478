/*
 * Dagger members injector for NotAvailableActivity. It keeps a Provider each for the presenter and
 * UIUtils, and on injectMembers it fetches both and assigns them directly to the activity's
 * package-visible fields.
 */
package com.gallavo.rider.ui.activities;

import com.gallavo.rider.ui.presenters.NotAvailablePresenter;
import com.gallavo.rider.ui.util.UIUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotAvailableActivity_MembersInjector implements MembersInjector<NotAvailableActivity> {
  private final Provider<NotAvailablePresenter> presenterProvider;

  private final Provider<UIUtils> uiUtilsProvider;

  public NotAvailableActivity_MembersInjector(
      Provider<NotAvailablePresenter> presenterProvider,
      Provider<UIUtils> uiUtilsProvider) {
    this.presenterProvider = presenterProvider;
    this.uiUtilsProvider = uiUtilsProvider;
  }

  public static MembersInjector<NotAvailableActivity> create(
      Provider<NotAvailablePresenter> presenterProvider,
      Provider<UIUtils> uiUtilsProvider) {
    return new NotAvailableActivity_MembersInjector(
        presenterProvider, uiUtilsProvider);
  }

  @Override
  public void injectMembers(NotAvailableActivity instance) {
    // Providers are asked at injection time, not at construction, so each injected activity
    // receives whatever the bindings supply at that moment. The two assignments do not depend on
    // each other.
    injectPresenter(instance, presenterProvider.get());
    injectUiUtils(instance, uiUtilsProvider.get());
  }

  public static void injectPresenter(
      NotAvailableActivity instance, NotAvailablePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUiUtils(
      NotAvailableActivity instance, UIUtils uiUtils) {
    instance.uiUtils = uiUtils;
  }
}
