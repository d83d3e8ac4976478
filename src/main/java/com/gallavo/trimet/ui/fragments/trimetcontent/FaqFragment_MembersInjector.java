/*
 * Assigns a FaqFragment's dependencies. FaqFragment has no injected fields of its own, so
 * injectMembers only sets the three inherited ones: the navigation presenter, the toolbar
 * presenter and the drawer controller. Each is fetched with get() on its provider and set through
 * TrimetContentFragment_MembersInjector. create is a static factory that matches the constructor.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaqFragment_MembersInjector implements MembersInjector<FaqFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;
  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;
  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  public FaqFragment_MembersInjector(Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
  }

  public static MembersInjector<FaqFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    return new FaqFragment_MembersInjector(navigationPresenterProvider, toolbarPresenterProvider, drawerPresenterProvider);
  }

  @Override
  public void injectMembers(FaqFragment instance) {
    // get() runs once on each provider per injection, in the order navigation, toolbar, drawer.
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider.get());
  }
}
