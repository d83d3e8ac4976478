/*
 * Fills a UserDetailsFragment's fields from four providers given at construction. The navigation
 * presenter, toolbar presenter and drawer controller go through
 * TrimetContentFragment_MembersInjector's static setters, shared by all content fragments. The
 * fragment's own UserDetailsPresenter field is set through this class's static setter. Each
 * injectMembers call takes exactly one value from each provider, so a fragment gets its own
 * presenter unless that provider is bound to a shared instance.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;
import com.gallavo.trimet.ui.presenters.UserDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDetailsFragment_MembersInjector implements MembersInjector<UserDetailsFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  /**
   * Provider for the presenter the fragment forwards its lifecycle to; the fragment calls
   * initialize on it in onActivityCreated, so it has to be set before then.
   */
  private final Provider<UserDetailsPresenter> userDetailsPresenterProvider;

  /**
   * Stores the providers without resolving them.
   */
  public UserDetailsFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<UserDetailsPresenter> userDetailsPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.userDetailsPresenterProvider = userDetailsPresenterProvider;
  }

  /**
   * Static factory with the constructor's parameter order.
   */
  public static MembersInjector<UserDetailsFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<UserDetailsPresenter> userDetailsPresenterProvider) {
    return new UserDetailsFragment_MembersInjector(
        navigationPresenterProvider,
        toolbarPresenterProvider,
        drawerPresenterProvider,
        userDetailsPresenterProvider);
  }

  /**
   * Base-class fields are set before userDetailsPresenter, matching the order of the providers.
   */
  @Override
  public void injectMembers(UserDetailsFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider.get());
    injectUserDetailsPresenter(instance, userDetailsPresenterProvider.get());
  }

  /**
   * Static setter that writes the package-visible field directly with no null check.
   */
  public static void injectUserDetailsPresenter(
      UserDetailsFragment instance, UserDetailsPresenter userDetailsPresenter) {
    instance.userDetailsPresenter = userDetailsPresenter;
  }
}
