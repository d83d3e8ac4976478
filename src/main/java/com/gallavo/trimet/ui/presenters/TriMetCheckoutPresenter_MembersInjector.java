/*
 * Fills the dependency fields of a TriMetCheckoutPresenter that already exists. An injector built
 * from providers uses injectMembers to pull one value from each of nine providers and write it
 * into the matching field. The public static inject methods do the same for one field at a time;
 * TriMetCheckoutPresenter_Factory calls them after it constructs a presenter. The Activity is not
 * handled here, because the presenter receives it through its constructor.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.trimet.ui.viewmodels.CheckoutListModel;

import dagger.MembersInjector;

import drateza.CartManager;
import drateza.mobileweb.MobileWebManager;

import javax.inject.Provider;

/**
 * The setters write the presenter's fields directly, so those fields cannot be private in
 * TriMetCheckoutPresenter; they must be visible within this package.
 */
public final class TriMetCheckoutPresenter_MembersInjector implements MembersInjector<TriMetCheckoutPresenter> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<CheckoutListModel> checkoutListModelProvider;

  private final Provider<MobileWebManager> mobileWebManagerProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public TriMetCheckoutPresenter_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<CheckoutListModel> checkoutListModelProvider,
      Provider<MobileWebManager> mobileWebManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {  
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.checkoutListModelProvider = checkoutListModelProvider;
    this.mobileWebManagerProvider = mobileWebManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  /**
   * Static counterpart to the constructor, returning the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<TriMetCheckoutPresenter> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<CheckoutListModel> checkoutListModelProvider,
      Provider<MobileWebManager> mobileWebManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {  
    return new TriMetCheckoutPresenter_MembersInjector(
        navigationPresenterProvider, 
        ticketManagerProvider, 
        cartManagerProvider, 
        sessionManagerProvider, 
        billingManagerProvider, 
        checkoutListModelProvider, 
        mobileWebManagerProvider, 
        eventManagerProvider, 
        permissionManagerProvider);
  }

  /**
   * Resolves each provider at call time. Calling this twice on the same presenter asks every
   * provider again and overwrites every field with the new values.
   */
  @Override
  public void injectMembers(TriMetCheckoutPresenter instance) {  
    // Each call below overwrites one field and reads none, so the steps are independent of each
    // other.
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectCartManager(instance, cartManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectCheckoutListModel(instance, checkoutListModelProvider.get());
    injectMobileWebManager(instance, mobileWebManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
  }

  /**
   * Plain field assignment with no checks: a null argument is stored as null, and any earlier
   * value is replaced.
   */
  public static void injectNavigationPresenter(TriMetCheckoutPresenter instance, TrimetNavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }

  public static void injectTicketManager(TriMetCheckoutPresenter instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectCartManager(TriMetCheckoutPresenter instance, CartManager cartManager) {
    instance.cartManager = cartManager;
  }

  public static void injectSessionManager(TriMetCheckoutPresenter instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectBillingManager(TriMetCheckoutPresenter instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  /**
   * Like the other setters, this is also used directly by TriMetCheckoutPresenter_Factory.get()
   * right after construction.
   */
  public static void injectCheckoutListModel(TriMetCheckoutPresenter instance, CheckoutListModel checkoutListModel) {
    instance.checkoutListModel = checkoutListModel;
  }

  public static void injectMobileWebManager(TriMetCheckoutPresenter instance, MobileWebManager mobileWebManager) {
    instance.mobileWebManager = mobileWebManager;
  }

  public static void injectEventManager(TriMetCheckoutPresenter instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectPermissionManager(TriMetCheckoutPresenter instance, PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
