/*
 * Dagger members injector for TrimetListFragment. The class declares no @Inject fields of its own,
 * so injectMembers sets only the three inherited TrimetContentFragment fields, using that class's
 * static setters. Each call reads every provider once.
 */
package com.gallavo.trimet.ui.fragments;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrimetListFragment_MembersInjector
    implements MembersInjector<TrimetListFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;
  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;
  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  public TrimetListFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
  }

  /**
   * Static factory with the same argument order as the constructor: navigation, toolbar, drawer.
   */
  public static MembersInjector<TrimetListFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    return new TrimetListFragment_MembersInjector(navigationPresenterProvider,
        toolbarPresenterProvider, drawerPresenterProvider);
  }

  @Override
  public void injectMembers(TrimetListFragment instance) {
    // listViewContents is not set here; ButterKnife.bind fills it in onCreateView.
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider.get());
  }
}
