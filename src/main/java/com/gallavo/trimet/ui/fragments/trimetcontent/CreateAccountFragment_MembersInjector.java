/*
 * Assigns every injected dependency of a CreateAccountFragment. injectMembers calls get() once on
 * each of the nine providers: the navigation, toolbar and drawer presenters go through
 * TrimetContentFragment_MembersInjector, and the other six go through the static inject methods
 * below. create is a static factory that matches the constructor. The static setters write the
 * fragment's fields directly, which is why those fields are package-private rather than private.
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

import drateza.InitializationManager;
import drateza.InventoryManager;

import javax.inject.Provider;

public final class CreateAccountFragment_MembersInjector implements MembersInjector<CreateAccountFragment> {
  /**
   * Each provider is held and queried only when injectMembers runs, so every injection gets
   * whatever its provider returns at that moment.
   */
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;
  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;
  private final Provider<TrimetDrawerController> drawerPresenterProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<InitializationManager> initializationManagerProvider;
  private final Provider<TicketManager> ticketManagerProvider;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<InventoryManager> inventoryManagerProvider;
  private final Provider<PermissionManager> permissionManagerProvider;

  public CreateAccountFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<InitializationManager> initializationManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.initializationManagerProvider = initializationManagerProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  public static MembersInjector<CreateAccountFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<InitializationManager> initializationManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new CreateAccountFragment_MembersInjector(navigationPresenterProvider, toolbarPresenterProvider, drawerPresenterProvider, sessionManagerProvider, initializationManagerProvider, ticketManagerProvider, billingManagerProvider, inventoryManagerProvider, permissionManagerProvider);
  }

  @Override
  public void injectMembers(CreateAccountFragment instance) {
    // The inherited fields are set first through the base fragment's injector, and then this
    // fragment's own fields are set in declaration order.
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider.get());injectSessionManager(instance, sessionManagerProvider.get());
    injectInitializationManager(instance, initializationManagerProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectInventoryManager(instance, inventoryManagerProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
  }

  /**
   * Static so other code can set one field without building the whole injector; the same holds for
   * each setter below.
   */
  public static void injectSessionManager(CreateAccountFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectInitializationManager(CreateAccountFragment instance,
      InitializationManager initializationManager) {
    instance.initializationManager = initializationManager;
  }

  public static void injectTicketManager(CreateAccountFragment instance,
      TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectBillingManager(CreateAccountFragment instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectInventoryManager(CreateAccountFragment instance,
      InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }

  public static void injectPermissionManager(CreateAccountFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
