/*
 * Dagger members injector for the three @Inject fields of TrimetContentFragment. Its static
 * setters are public, so the injectors for subclasses such as ForgotPasswordFragment and
 * TrimetListFragment reuse them for the inherited fields. injectMembers reads each provider once
 * per call and assigns the result straight to the protected field, in the order navigation,
 * toolbar, drawer.
 */
package com.gallavo.trimet.ui.fragments;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrimetContentFragment_MembersInjector
    implements MembersInjector<TrimetContentFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;
  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;
  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  public TrimetContentFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
  }

  /**
   * Static factory equal to the constructor. Its arguments must stay in the order navigation,
   * toolbar, drawer.
   */
  public static MembersInjector<TrimetContentFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider) {
    return new TrimetContentFragment_MembersInjector(navigationPresenterProvider,
        toolbarPresenterProvider, drawerPresenterProvider);
  }

  @Override
  public void injectMembers(TrimetContentFragment instance) {
    // Providers are read here, at injection time, not when the injector is built. Each call can
    // therefore see whatever values the providers hand out at that moment.
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    injectDrawerPresenter(instance, drawerPresenterProvider.get());
  }

  /**
   * These setters write protected fields directly, which only compiles because they are in the
   * same package as TrimetContentFragment.
   */
  public static void injectNavigationPresenter(TrimetContentFragment instance,
      TrimetNavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }

  public static void injectToolbarPresenter(TrimetContentFragment instance,
      ProviderToolbarInterface toolbarPresenter) {
    instance.toolbarPresenter = toolbarPresenter;
  }

  public static void injectDrawerPresenter(TrimetContentFragment instance,
      TrimetDrawerController drawerPresenter) {
    instance.drawerPresenter = drawerPresenter;
  }
}
