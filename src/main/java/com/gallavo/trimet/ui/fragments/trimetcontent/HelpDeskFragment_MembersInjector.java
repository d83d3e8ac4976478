/*
 * Fills a HelpDeskFragment's injected fields from five Dagger providers. The constructor, or
 * create, stores one provider per dependency. injectMembers then calls get on each provider once
 * and hands the results out in a fixed order. The three presenter fields shared with the
 * content-fragment base go through TrimetContentFragment_MembersInjector's static setters, and the
 * endpoints and session fields go through this class's own setters. The static setters can also be
 * called alone to set one field without building an injector.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.drateza.SessionManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpDeskFragment_MembersInjector implements MembersInjector<HelpDeskFragment> {

  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  private final Provider<GammaEndpoints> gammaEndpointsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public HelpDeskFragment_MembersInjector(Provider<TrimetNavigationPresenter> navigationPresenterProvider, Provider<ProviderToolbarInterface> toolbarPresenterProvider, Provider<TrimetDrawerController> drawerPresenterProvider, Provider<GammaEndpoints> gammaEndpointsProvider, Provider<SessionManager> sessionManagerProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.gammaEndpointsProvider = gammaEndpointsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Static factory that only forwards to the constructor, so its argument order must match the
   * constructor's.
   */
  public static MembersInjector<HelpDeskFragment> create(Provider<TrimetNavigationPresenter> navigationPresenterProvider, Provider<ProviderToolbarInterface> toolbarPresenterProvider, Provider<TrimetDrawerController> drawerPresenterProvider, Provider<GammaEndpoints> gammaEndpointsProvider, Provider<SessionManager> sessionManagerProvider) {
    return new HelpDeskFragment_MembersInjector(navigationPresenterProvider, toolbarPresenterProvider, drawerPresenterProvider, gammaEndpointsProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(HelpDeskFragment instance) {
    // This method keeps no cache, so a get call may return a fresh or a shared instance, depending
    // on how each provider is bound.
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider.get());
    injectGammaEndpoints(instance, gammaEndpointsProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package; no null check is
   * made, and any earlier value is replaced.
   */
  public static void injectGammaEndpoints(HelpDeskFragment instance, GammaEndpoints gammaEndpoints) {
    instance.gammaEndpoints = gammaEndpoints;
  }

  public static void injectSessionManager(HelpDeskFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
