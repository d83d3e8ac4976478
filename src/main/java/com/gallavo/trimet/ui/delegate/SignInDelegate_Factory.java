/*
 * Builds SignInDelegate instances for the dependency graph. It keeps one provider per injected
 * manager, and get creates a delegate with the no-argument constructor, then fills its six
 * package-access fields through SignInDelegate_MembersInjector's static setters. create is a
 * static wrapper around the constructor, and newSignInDelegate returns a delegate whose fields are
 * not set.
 */
package com.gallavo.trimet.ui.delegate;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.rider.system.PermissionManager;

import dagger.internal.Factory;

import drateza.InitializationManager;
import drateza.InventoryManager;

import javax.inject.Provider;

public final class SignInDelegate_Factory implements Factory<SignInDelegate> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<InitializationManager> initManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<InventoryManager> inventoryManagerProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public SignInDelegate_Factory(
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

  @Override
  public SignInDelegate get() {  
    // Each get call yields a new delegate and asks every provider for a value; whether those
    // values are shared between delegates depends on the providers.
    SignInDelegate instance = new SignInDelegate();
    // Each setter writes a single field, so the order of these calls carries no dependency between
    // them.
    SignInDelegate_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    SignInDelegate_MembersInjector.injectInitManager(instance, initManagerProvider.get());
    SignInDelegate_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    SignInDelegate_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    SignInDelegate_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    SignInDelegate_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  public static Factory<SignInDelegate> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<InitializationManager> initManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {  
    return new SignInDelegate_Factory(sessionManagerProvider, initManagerProvider, billingManagerProvider, inventoryManagerProvider, ticketManagerProvider, permissionManagerProvider);
  }

  /**
   * Returns a delegate with no injected fields; its manager fields stay null until an injector
   * fills them.
   */
  public static SignInDelegate newSignInDelegate() {
    return new SignInDelegate();
  }
}
