/*
 * Dagger member injector for CheckoutFragment that sets only the three fields declared on the
 * content fragment base class: the navigation presenter, the toolbar presenter and the drawer
 * presenter. It sets them through that class's injector helpers. CheckoutFragment declares no
 * injected fields of its own, so nothing else is set.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutFragment_MembersInjector implements MembersInjector<CheckoutFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;
  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;
  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  public CheckoutFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
  }

  /**
   * Static factory that takes the same arguments as the constructor.
   */
  public static MembersInjector<CheckoutFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    return new CheckoutFragment_MembersInjector(
        navigationPresenterProvider, toolbarPresenterProvider, drawerPresenterProvider);
  }

  /**
   * Calls get() on each provider once per injection, in the order navigation, toolbar, drawer.
   */
  @Override
  public void injectMembers(CheckoutFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider.get());
  }
}
