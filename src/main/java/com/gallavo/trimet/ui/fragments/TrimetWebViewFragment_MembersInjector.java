/*
 * Fills the injected members of a TrimetWebViewFragment, which extends TrimetContentFragment, from
 * three Dagger providers. It declares no setter of its own. injectMembers passes each provided
 * value to a static method of TrimetContentFragment_MembersInjector, so what gets assigned is
 * decided there.
 */
package com.gallavo.trimet.ui.fragments;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrimetWebViewFragment_MembersInjector implements MembersInjector<TrimetWebViewFragment> {
  /**
   * Providers are stored once at construction, and get() runs on each of them on every
   * injectMembers call.
   */
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  public TrimetWebViewFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
  }

  public static MembersInjector<TrimetWebViewFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    return new TrimetWebViewFragment_MembersInjector(
        navigationPresenterProvider, toolbarPresenterProvider, drawerPresenterProvider);
  }

  /**
   * Values are fetched and passed in a fixed order: navigation presenter, toolbar presenter, then
   * drawer controller. A throw from one provider leaves the later steps undone.
   */
  @Override
  public void injectMembers(TrimetWebViewFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(
        instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(
        instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(
        instance, drawerPresenterProvider.get());
  }
}
