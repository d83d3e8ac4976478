/*
 * Fills a TermsFragment's fields from four providers given at construction. The three shared
 * content-fragment dependencies, navigation presenter, toolbar presenter and drawer controller,
 * are set through TrimetContentFragment_MembersInjector. The GammaEndpoints field is set through
 * this class's own static setter. Every injectMembers call takes one fresh get from each provider.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsFragment_MembersInjector implements MembersInjector<TermsFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  /**
   * Provider for the only injected field TermsFragment declares itself, which onResume uses to get
   * the terms URL.
   */
  private final Provider<GammaEndpoints> gammaEndpointsProvider;

  /**
   * Only stores the providers; nothing is resolved here.
   */
  public TermsFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<GammaEndpoints> gammaEndpointsProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.gammaEndpointsProvider = gammaEndpointsProvider;
  }

  /**
   * Static factory that forwards the four providers, in order, to the constructor.
   */
  public static MembersInjector<TermsFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<GammaEndpoints> gammaEndpointsProvider) {
    return new TermsFragment_MembersInjector(
        navigationPresenterProvider,
        toolbarPresenterProvider,
        drawerPresenterProvider,
        gammaEndpointsProvider);
  }

  /**
   * Base-class fields are assigned first, then gammaEndpoints; the order matters only if a setter
   * were to read another field.
   */
  @Override
  public void injectMembers(TermsFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider.get());
    injectGammaEndpoints(instance, gammaEndpointsProvider.get());
  }

  /**
   * Writes the package-visible field directly with no null check; it is static so the assignment
   * can be called without an injector instance.
   */
  public static void injectGammaEndpoints(TermsFragment instance, GammaEndpoints gammaEndpoints) {
    instance.gammaEndpoints = gammaEndpoints;
  }
}
