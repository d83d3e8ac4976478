/*
 * Fills the presenter's eight @Inject fields, each from its own Provider. injectMembers calls
 * get() on every provider in field-declaration order and assigns each result through a matching
 * static method. The target fields are package-private, and this class writes them directly
 * because it is in the same package.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import dagger.MembersInjector;

import drateza.CartManager;

import javax.inject.Provider;

/**
 * Holds only providers, not instances, so every injectMembers call asks each provider again;
 * whether that gives a new or a shared object depends on the provider.
 */
public final class MobileWebViewPresenter_MembersInjector implements MembersInjector<MobileWebViewPresenter> {
  private final Provider<GammaEndpoints> gammaEndpointsProvider;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<TicketManager> ticketManagerProvider;
  private final Provider<CartManager> cartManagerProvider;
  private final Provider<PermissionManager> permissionManagerProvider;

  /**
   * Stores the eight providers without calling them; nothing is resolved until injectMembers runs.
   */
  public MobileWebViewPresenter_MembersInjector(
      Provider<GammaEndpoints> gammaEndpointsProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {  
    this.gammaEndpointsProvider = gammaEndpointsProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  /**
   * Factory that forwards its arguments unchanged to the constructor, in the same order.
   */
  public static MembersInjector<MobileWebViewPresenter> create(
      Provider<GammaEndpoints> gammaEndpointsProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {  
    return new MobileWebViewPresenter_MembersInjector(gammaEndpointsProvider, billingManagerProvider, toolbarPresenterProvider, navigationPresenterProvider, sessionManagerProvider, ticketManagerProvider, cartManagerProvider, permissionManagerProvider);
  }

  /**
   * Injects all eight fields, one get() per provider, on the given instance;
   * MobileWebViewPresenter.inject reaches this through the app component.
   */
  @Override
  public void injectMembers(MobileWebViewPresenter instance) {  
    injectGammaEndpoints(instance, gammaEndpointsProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectCartManager(instance, cartManagerProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
  }

  /**
   * Each static inject method sets exactly one field, so a caller can supply a single dependency
   * without any providers.
   */
  public static void injectGammaEndpoints(MobileWebViewPresenter instance,
      GammaEndpoints gammaEndpoints) {  
    instance.gammaEndpoints = gammaEndpoints;
  }

  public static void injectBillingManager(MobileWebViewPresenter instance,
      BillingManager billingManager) {  
    instance.billingManager = billingManager;
  }

  public static void injectToolbarPresenter(MobileWebViewPresenter instance,
      ProviderToolbarInterface toolbarPresenter) {  
    instance.toolbarPresenter = toolbarPresenter;
  }

  public static void injectNavigationPresenter(MobileWebViewPresenter instance,
      TrimetNavigationPresenter navigationPresenter) {  
    instance.navigationPresenter = navigationPresenter;
  }

  public static void injectSessionManager(MobileWebViewPresenter instance,
      SessionManager sessionManager) {  
    instance.sessionManager = sessionManager;
  }

  public static void injectTicketManager(MobileWebViewPresenter instance,
      TicketManager ticketManager) {  
    instance.ticketManager = ticketManager;
  }

  /**
   * Same one-field assignment as the other static inject methods, here for the cart manager used
   * on navigation.
   */
  public static void injectCartManager(MobileWebViewPresenter instance, CartManager cartManager) {  
    instance.cartManager = cartManager;
  }

  /**
   * Sets the permission manager that the presenter uses to register and unregister its location
   * listener.
   */
  public static void injectPermissionManager(MobileWebViewPresenter instance,
      PermissionManager permissionManager) {  
    instance.permissionManager = permissionManager;
  }
}
