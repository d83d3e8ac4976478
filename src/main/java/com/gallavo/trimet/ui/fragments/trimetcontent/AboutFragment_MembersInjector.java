/*
 * Fills the injected members of an AboutFragment from three Dagger providers. AboutFragment
 * declares no members of its own to inject, so injectMembers hands the navigation presenter,
 * toolbar presenter and drawer controller to static methods of
 * TrimetContentFragment_MembersInjector. The providers are kept from construction, and each is
 * asked again on every injection.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  /**
   * Each provider is queried once per injectMembers call, so repeated injections may receive new
   * or shared instances depending on the provider.
   */
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  public AboutFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    return new AboutFragment_MembersInjector(
        navigationPresenterProvider, toolbarPresenterProvider, drawerPresenterProvider);
  }

  /**
   * Values are fetched and passed in a fixed order. If one provider's get() throws, the members
   * after it are not injected.
   */
  @Override
  public void injectMembers(AboutFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(
        instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(
        instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(
        instance, drawerPresenterProvider.get());
  }
}
