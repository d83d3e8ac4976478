/*
 * Assigns the six injected manager fields of SignInDelegate. injectMembers takes one value from
 * each stored provider and passes it to a static setter for that field. SignInDelegate_Factory
 * calls the same setters directly, so both paths write the fields in the same way. The fields have
 * package access, so these setters can write them only because this class is in the delegate's
 * package.
 */
package com.gallavo.trimet.ui.delegate;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.rider.system.PermissionManager;

import dagger.MembersInjector;

import drateza.InitializationManager;
import drateza.InventoryManager;

import javax.inject.Provider;

public final class SignInDelegate_MembersInjector implements MembersInjector<SignInDelegate> {
  /**
   * The providers are held in the same order as the delegate's field declarations and the
   * constructor parameters.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<InitializationManager> initManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<InventoryManager> inventoryManagerProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public SignInDelegate_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<InitializationManager> initManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {  
    this.sessionManagerProvider = sessionManagerProvider;
    this.initManagerProvider = initManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  /**
   * Static wrapper around the constructor that takes the same six providers in the same order.
   */
  public static MembersInjector<SignInDelegate> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<InitializationManager> initManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {  
    return new SignInDelegate_MembersInjector(sessionManagerProvider, initManagerProvider, billingManagerProvider, inventoryManagerProvider, ticketManagerProvider, permissionManagerProvider);
  }

  /**
   * Works on a delegate that already exists, for example one from newSignInDelegate, and
   * overwrites any values its fields held.
   */
  @Override
  public void injectMembers(SignInDelegate instance) {  
    injectSessionManager(instance, sessionManagerProvider.get());
    injectInitManager(instance, initManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectInventoryManager(instance, inventoryManagerProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
  }

  /**
   * Writes the value as given, with no null check, so a null from a provider leaves the field
   * null.
   */
  public static void injectSessionManager(SignInDelegate instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectInitManager(SignInDelegate instance, InitializationManager initManager) {
    instance.initManager = initManager;
  }

  public static void injectBillingManager(SignInDelegate instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectInventoryManager(SignInDelegate instance, InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }

  /**
   * The ticket manager set here is used by both login chains and by the location listener's sync.
   */
  public static void injectTicketManager(SignInDelegate instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  /**
   * The permission manager set here is used to register and unregister the location listener
   * around each login.
   */
  public static void injectPermissionManager(SignInDelegate instance, PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
