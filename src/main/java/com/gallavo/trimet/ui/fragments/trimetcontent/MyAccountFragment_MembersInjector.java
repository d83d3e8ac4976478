/*
 * Fills seven of a MyAccountFragment's own fields and three base presenter fields from eight
 * providers. injectMembers sets the three content-fragment base fields first, through the base
 * injector, then the fragment's own fields in a fixed order. The navigation and drawer providers
 * are each read twice, once for a base field and once for the fragment's field. The static setters
 * write package-visible fields directly and can be called alone without building an injector.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import drateza.InventoryManager;

import javax.inject.Provider;

public final class MyAccountFragment_MembersInjector implements MembersInjector<MyAccountFragment> {

  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  /**
   * Serves two fields: the base drawerPresenter and the fragment's drawerController.
   */
  private final Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<InventoryManager> inventoryManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  /**
   * Argument order here and in create must match; each provider is only stored, and none is called
   * until injectMembers.
   */
  public MyAccountFragment_MembersInjector(Provider<TrimetNavigationPresenter> navigationPresenterProvider, Provider<ProviderToolbarInterface> toolbarPresenterProvider, Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider, Provider<BillingManager> billingManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<TicketManager> ticketManagerProvider, Provider<InventoryManager> inventoryManagerProvider, Provider<PermissionManager> permissionManagerProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerControllerAndDrawerPresenterProvider = drawerControllerAndDrawerPresenterProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  /**
   * Static factory that forwards all eight providers to the constructor in the same order.
   */
  public static MembersInjector<MyAccountFragment> create(Provider<TrimetNavigationPresenter> navigationPresenterProvider, Provider<ProviderToolbarInterface> toolbarPresenterProvider, Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider, Provider<BillingManager> billingManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<TicketManager> ticketManagerProvider, Provider<InventoryManager> inventoryManagerProvider, Provider<PermissionManager> permissionManagerProvider) {
    return new MyAccountFragment_MembersInjector(navigationPresenterProvider, toolbarPresenterProvider, drawerControllerAndDrawerPresenterProvider, billingManagerProvider, sessionManagerProvider, ticketManagerProvider, inventoryManagerProvider, permissionManagerProvider);
  }

  @Override
  public void injectMembers(MyAccountFragment instance) {
    // get is called once per field, ten calls over eight providers. The navigation and drawer
    // providers are each called twice, so a base field and its matching fragment field share an
    // object only when the provider returns the same instance.
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerControllerAndDrawerPresenterProvider.get());
    // The fragment's own fields follow in this order; no setter reads another field, so the order
    // does not change the result.
    injectBillingManager(instance, billingManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    injectDrawerController(instance, drawerControllerAndDrawerPresenterProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectInventoryManager(instance, inventoryManagerProvider.get());
    // The fragment uses permissionManager only when the ticket-retrieval flow or the location
    // listener runs.
    injectPermissionManager(instance, permissionManagerProvider.get());
  }

  /**
   * Each setter assigns one field with no null check and replaces any earlier value, so calling
   * injectMembers again overwrites all ten fields.
   */
  public static void injectBillingManager(MyAccountFragment instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectSessionManager(MyAccountFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNavigationPresenter(MyAccountFragment instance,
      TrimetNavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }

  public static void injectDrawerController(MyAccountFragment instance,
      TrimetDrawerController drawerController) {
    instance.drawerController = drawerController;
  }

  public static void injectTicketManager(MyAccountFragment instance,
      TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectInventoryManager(MyAccountFragment instance,
      InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }

  public static void injectPermissionManager(MyAccountFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
