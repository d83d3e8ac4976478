/*
 * Fills the dependency fields of an already constructed TrimetNavigationPresenter. injectMembers
 * pulls one value from each of its ten stored providers and hands it to the matching static inject
 * method, and each of those methods is a single field write. TrimetNavigationPresenter_Factory
 * calls the same static methods directly, so both paths set the fields in the same way. Because
 * the writes are plain assignments from another class, the presenter's fields must stay visible
 * within this package; renaming a field or making it private breaks this class at compile time.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.delegate.SignInDelegate;

import dagger.MembersInjector;

import drateza.InventoryManager;

import javax.inject.Provider;

public final class TrimetNavigationPresenter_MembersInjector
    implements MembersInjector<TrimetNavigationPresenter> {
  /**
   * Providers are kept instead of values so that each injectMembers call asks the bindings again;
   * an instance injected twice gets whatever the bindings hand out on the second call.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<ITelneRex> telneRexProvider;

  private final Provider<SignInDelegate> signInDelegateProvider;

  private final Provider<InventoryManager> inventoryManagerProvider;

  private final Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  /**
   * Only stores the providers without calling them, so constructing this injector creates no
   * dependencies.
   */
  public TrimetNavigationPresenter_MembersInjector(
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

  /**
   * Takes the same parameter order as the constructor and as
   * TrimetNavigationPresenter_Factory.create, so one set of providers can be passed to both.
   */
  public static MembersInjector<TrimetNavigationPresenter> create(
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
    return new TrimetNavigationPresenter_MembersInjector(sessionManagerProvider,
        billingManagerProvider, drawerPresenterProvider, toolbarPresenterProvider, telneRexProvider,
        signInDelegateProvider, inventoryManagerProvider, securityManagerProvider,
        ticketManagerProvider, permissionManagerProvider);
  }

  /**
   * Overwrites every field below even when it already holds a value, so calling this on a
   * presenter built by the factory replaces its first set of dependencies with new Provider
   * results.
   */
  @Override
  public void injectMembers(TrimetNavigationPresenter instance) {
    // The order is fixed; if a Provider throws partway, the fields before it are already set and
    // the ones after it keep their previous values.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectDrawerPresenter(instance, drawerPresenterProvider.get());
    injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    injectTelneRex(instance, telneRexProvider.get());
    injectSignInDelegate(instance, signInDelegateProvider.get());
    injectInventoryManager(instance, inventoryManagerProvider.get());
    injectSecurityManager(instance, securityManagerProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
  }

  /**
   * The static setters take the value itself, so a caller that already holds a dependency needs no
   * Provider; there is no null check, so a null argument is stored as given.
   */
  public static void injectSessionManager(
      TrimetNavigationPresenter instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectBillingManager(
      TrimetNavigationPresenter instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectDrawerPresenter(
      TrimetNavigationPresenter instance, TrimetDrawerController drawerPresenter) {
    instance.drawerPresenter = drawerPresenter;
  }

  public static void injectToolbarPresenter(
      TrimetNavigationPresenter instance, ProviderToolbarInterface toolbarPresenter) {
    instance.toolbarPresenter = toolbarPresenter;
  }

  public static void injectTelneRex(TrimetNavigationPresenter instance, ITelneRex telneRex) {
    instance.telneRex = telneRex;
  }

  public static void injectSignInDelegate(
      TrimetNavigationPresenter instance, SignInDelegate signInDelegate) {
    instance.signInDelegate = signInDelegate;
  }

  public static void injectInventoryManager(
      TrimetNavigationPresenter instance, InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }

  /**
   * Uses the fully qualified type so that the simple name does not resolve to
   * java.lang.SecurityManager.
   */
  public static void injectSecurityManager(
      TrimetNavigationPresenter instance, com.gallavo.drateza.SecurityManager securityManager) {
    instance.securityManager = securityManager;
  }

  public static void injectTicketManager(
      TrimetNavigationPresenter instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectPermissionManager(
      TrimetNavigationPresenter instance, PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
