/*
 * Supplies a SafetyLightFragment with the three dependencies every content fragment shares: the
 * navigation presenter, the toolbar presenter and the drawer controller. It has no setters of its
 * own because SafetyLightFragment declares no injected fields. injectMembers takes one value from
 * each provider and passes each assignment to TrimetContentFragment_MembersInjector.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SafetyLightFragment_MembersInjector implements MembersInjector<SafetyLightFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  /**
   * Keeps the providers unresolved; nothing is fetched until injectMembers runs.
   */
  public SafetyLightFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
  }

  /**
   * Static factory matching the constructor's parameter order.
   */
  public static MembersInjector<SafetyLightFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    return new SafetyLightFragment_MembersInjector(
        navigationPresenterProvider, toolbarPresenterProvider, drawerPresenterProvider);
  }

  /**
   * get is called once on each provider for each injected fragment, so the binding scope of each
   * provider decides whether fragments share an instance.
   */
  @Override
  public void injectMembers(SafetyLightFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider.get());
  }
}
