/*
 * Fills the three presenter fields of a TrimetMobileWebFragment for Dagger. The providers are
 * stored when the injector is built, and each injectMembers call takes one value from every
 * provider and passes it to the static setters of TrimetContentFragment_MembersInjector, so the
 * fields set are the ones declared for TrimetContentFragment.
 */
package com.gallavo.trimet.ui.fragments;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrimetMobileWebFragment_MembersInjector implements MembersInjector<TrimetMobileWebFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  public TrimetMobileWebFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
  }

  public static MembersInjector<TrimetMobileWebFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    return new TrimetMobileWebFragment_MembersInjector(
        navigationPresenterProvider, toolbarPresenterProvider, drawerPresenterProvider);
  }

  @Override
  public void injectMembers(TrimetMobileWebFragment instance) {
    // get() runs at injection time, so whether two fragments share a presenter depends on how that
    // binding is scoped, not on this class.
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(
        instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(
        instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(
        instance, drawerPresenterProvider.get());
  }
}
