/*
 * Sets the four injected fields of an existing TrimetDrawerController. injectMembers reads one
 * value from each stored provider and passes it to the matching static setter; the factory calls
 * those same setters directly after it constructs a controller. Each setter writes a
 * package-visible field, so the controller's injected fields cannot be private.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.IEventManager;

import dagger.MembersInjector;

import drateza.InventoryManager;

import javax.inject.Provider;

public final class TrimetDrawerController_MembersInjector implements MembersInjector<TrimetDrawerController> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<InventoryManager> inventoryManagerProvider;

  private final Provider<IEventManager> eventManagerProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers runs.
   */
  public TrimetDrawerController_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<IEventManager> eventManagerProvider) {  
    this.sessionManagerProvider = sessionManagerProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<TrimetDrawerController> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<IEventManager> eventManagerProvider) {  
    return new TrimetDrawerController_MembersInjector(
        sessionManagerProvider, 
        ticketManagerProvider, 
        inventoryManagerProvider, 
        eventManagerProvider);
  }

  /**
   * Asks every provider again on each call and overwrites all four fields, so a repeat call can
   * replace them with different instances.
   */
  @Override
  public void injectMembers(TrimetDrawerController instance) {  
    injectSessionManager(instance, sessionManagerProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectInventoryManager(instance, inventoryManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
  }

  /**
   * Plain assignment: null is stored as given, and any earlier value is replaced.
   */
  public static void injectSessionManager(TrimetDrawerController instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectTicketManager(TrimetDrawerController instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectInventoryManager(TrimetDrawerController instance, InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }

  /**
   * eventManager is the field the controller's drawer-tap logging reads when a PrimaryDrawerItem
   * is clicked.
   */
  public static void injectEventManager(TrimetDrawerController instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
