/*
 * Builds TriMetCheckoutPresenter instances for the Dagger object graph. It holds one Provider for
 * each dependency. get() passes the Activity to the constructor, then hands each remaining
 * dependency to the static setters of TriMetCheckoutPresenter_MembersInjector, so construction and
 * field assignment happen in one call. create() builds the factory from the same ten providers,
 * and newTriMetCheckoutPresenter builds a bare presenter that has only its activity.
 */
package com.gallavo.trimet.ui.presenters;

import android.app.Activity;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.trimet.ui.viewmodels.CheckoutListModel;

import dagger.internal.Factory;

import drateza.CartManager;
import drateza.mobileweb.MobileWebManager;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph calls get() whenever it needs a presenter. The factory
 * keeps no instance of its own, so each call returns a new object.
 */
public final class TriMetCheckoutPresenter_Factory implements Factory<TriMetCheckoutPresenter> {
  /**
   * Only the activity is a constructor argument. The other nine providers feed field injection in
   * get().
   */
  private final Provider<Activity> activityProvider;

  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<CheckoutListModel> checkoutListModelProvider;

  private final Provider<MobileWebManager> mobileWebManagerProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public TriMetCheckoutPresenter_Factory(
      Provider<Activity> activityProvider,
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<CheckoutListModel> checkoutListModelProvider,
      Provider<MobileWebManager> mobileWebManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.activityProvider = activityProvider;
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

  @Override
  public TriMetCheckoutPresenter get() {
    // The constructor must come first because the inject helpers write into an existing object.
    // Every provider's get() is called exactly once per presenter, so whether a dependency is
    // shared depends only on how that provider is scoped.
    TriMetCheckoutPresenter instance = new TriMetCheckoutPresenter(activityProvider.get());
    // Each setter below only assigns one field and reads none, so they do not depend on each
    // other. All of them must run before the presenter is used, or its fields stay null.
    TriMetCheckoutPresenter_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectCartManager(instance, cartManagerProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectCheckoutListModel(instance, checkoutListModelProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectMobileWebManager(instance, mobileWebManagerProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  /**
   * Gives the same result as calling the constructor. The providers are stored as given, with no
   * null checks.
   */
  public static Factory<TriMetCheckoutPresenter> create(
      Provider<Activity> activityProvider,
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<CheckoutListModel> checkoutListModelProvider,
      Provider<MobileWebManager> mobileWebManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {  
    return new TriMetCheckoutPresenter_Factory(
        activityProvider, 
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
   * Skips field injection. The returned presenter has only its activity, and its other dependency
   * fields stay null until TriMetCheckoutPresenter_MembersInjector fills them.
   */
  public static TriMetCheckoutPresenter newTriMetCheckoutPresenter(Activity activity) {  
    return new TriMetCheckoutPresenter(activity);
  }
}
