/*
 * Builds TrimetNavigationPresenter instances for the injection graph. It holds one Provider per
 * dependency. Each get() call constructs a presenter with its no-argument constructor, then writes
 * all ten dependencies into its fields through the static setters of
 * TrimetNavigationPresenter_MembersInjector. create() only forwards its ten providers to the
 * constructor in the same order, and newTrimetNavigationPresenter() returns an instance with
 * nothing injected.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.delegate.SignInDelegate;

import dagger.internal.Factory;

import drateza.InventoryManager;

import javax.inject.Provider;

public final class TrimetNavigationPresenter_Factory implements Factory<TrimetNavigationPresenter> {
  /**
   * Each Provider is asked for a value only inside get(), so dependencies are resolved once per
   * presenter built, not when the factory is created; whether repeated calls share one object
   * depends on how each binding is scoped.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<ITelneRex> telneRexProvider;

  private final Provider<SignInDelegate> signInDelegateProvider;

  private final Provider<InventoryManager> inventoryManagerProvider;

  /**
   * The fully qualified name keeps this type apart from java.lang.SecurityManager, which the
   * simple name would otherwise mean because java.lang is imported implicitly.
   */
  private final Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  /**
   * Providers are passed by position, but every parameter has a different type argument, so
   * passing them in a different order fails to compile instead of silently swapping dependencies.
   */
  public TrimetNavigationPresenter_Factory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<ITelneRex> telneRexProvider,
      Provider<SignInDelegate> signInDelegateProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.telneRexProvider = telneRexProvider;
    this.signInDelegateProvider = signInDelegateProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public TrimetNavigationPresenter get() {
    // The constructor takes no arguments, so every dependency arrives afterwards by field
    // assignment; until the last inject call returns, the instance is only partly filled.
    TrimetNavigationPresenter instance = new TrimetNavigationPresenter();
    // Injection runs from the session manager to the permission manager in declaration order; if
    // any Provider.get() throws, the half-filled presenter is dropped and the exception reaches
    // the caller of get().
    TrimetNavigationPresenter_MembersInjector.injectSessionManager(
        instance, sessionManagerProvider.get());
    TrimetNavigationPresenter_MembersInjector.injectBillingManager(
        instance, billingManagerProvider.get());
    TrimetNavigationPresenter_MembersInjector.injectDrawerPresenter(
        instance, drawerPresenterProvider.get());
    TrimetNavigationPresenter_MembersInjector.injectToolbarPresenter(
        instance, toolbarPresenterProvider.get());
    TrimetNavigationPresenter_MembersInjector.injectTelneRex(instance, telneRexProvider.get());
    TrimetNavigationPresenter_MembersInjector.injectSignInDelegate(
        instance, signInDelegateProvider.get());
    TrimetNavigationPresenter_MembersInjector.injectInventoryManager(
        instance, inventoryManagerProvider.get());
    TrimetNavigationPresenter_MembersInjector.injectSecurityManager(
        instance, securityManagerProvider.get());
    TrimetNavigationPresenter_MembersInjector.injectTicketManager(
        instance, ticketManagerProvider.get());
    TrimetNavigationPresenter_MembersInjector.injectPermissionManager(
        instance, permissionManagerProvider.get());
    // A new presenter object is built on every call, so any single-instance behaviour has to come
    // from whatever holds this factory, not from this method.
    return instance;
  }

  public static Factory<TrimetNavigationPresenter> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<ITelneRex> telneRexProvider,
      Provider<SignInDelegate> signInDelegateProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new TrimetNavigationPresenter_Factory(sessionManagerProvider, billingManagerProvider,
        drawerPresenterProvider, toolbarPresenterProvider, telneRexProvider, signInDelegateProvider,
        inventoryManagerProvider, securityManagerProvider, ticketManagerProvider,
        permissionManagerProvider);
  }

  /**
   * Runs no injection at all, so the returned presenter has none of the ten dependencies until
   * they are set by other means, such as the members injector.
   */
  public static TrimetNavigationPresenter newTrimetNavigationPresenter() {
    return new TrimetNavigationPresenter();
  }
}
