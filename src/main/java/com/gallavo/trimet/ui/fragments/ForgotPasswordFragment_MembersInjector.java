/*
 * Dagger members injector that fills the @Inject fields of a ForgotPasswordFragment from five
 * providers. The three fields declared on TrimetContentFragment are set through that class's
 * public static setters. The fragment's own eventManager and gammaEndpoints fields are set through
 * the two static methods here. Every injectMembers call reads each provider once, so whether
 * instances are shared depends on how the providers are scoped.
 */
package com.gallavo.trimet.ui.fragments;

import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector
    implements MembersInjector<ForgotPasswordFragment> {
  /**
   * These three providers feed the inherited fields. The order here matches the constructor and
   * create parameters, and both of those must keep this order.
   */
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;
  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;
  private final Provider<TrimetDrawerController> drawerPresenterProvider;
  private final Provider<IEventManager> eventManagerProvider;
  private final Provider<GammaEndpoints> gammaEndpointsProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<GammaEndpoints> gammaEndpointsProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.gammaEndpointsProvider = gammaEndpointsProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<GammaEndpoints> gammaEndpointsProvider) {
    return new ForgotPasswordFragment_MembersInjector(navigationPresenterProvider,
        toolbarPresenterProvider, drawerPresenterProvider, eventManagerProvider,
        gammaEndpointsProvider);
  }

  /**
   * Setting the parent's fields reuses TrimetContentFragment_MembersInjector, so that logic is not
   * duplicated here.
   */
  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectGammaEndpoints(instance, gammaEndpointsProvider.get());
  }

  /**
   * Static and public so any caller holding a value can set the field directly. It assigns
   * whatever it is given, with no check.
   */
  public static void injectEventManager(ForgotPasswordFragment instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectGammaEndpoints(ForgotPasswordFragment instance,
      GammaEndpoints gammaEndpoints) {
    instance.gammaEndpoints = gammaEndpoints;
  }
}
