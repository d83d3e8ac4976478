/*
 * Builds TrimetDrawerController instances from four providers. get() calls the no-argument
 * constructor, then writes each dependency through TrimetDrawerController_MembersInjector's static
 * setters. create() builds the factory from the same providers, and newTrimetDrawerController
 * returns a controller with no dependencies set.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.IEventManager;

import dagger.internal.Factory;

import drateza.InventoryManager;

import javax.inject.Provider;

public final class TrimetDrawerController_Factory implements Factory<TrimetDrawerController> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<InventoryManager> inventoryManagerProvider;

  private final Provider<IEventManager> eventManagerProvider;

  public TrimetDrawerController_Factory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<IEventManager> eventManagerProvider) {  
    this.sessionManagerProvider = sessionManagerProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public TrimetDrawerController get() {  
    // Each call creates a new controller and asks every provider once.
    TrimetDrawerController instance = new TrimetDrawerController();
    // The fields must be set before the controller is used; DrawerList.logEvent reads eventManager
    // directly.
    TrimetDrawerController_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    TrimetDrawerController_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    TrimetDrawerController_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    TrimetDrawerController_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    return instance;
  }

  /**
   * Static counterpart to the constructor; the providers are stored unchanged.
   */
  public static Factory<TrimetDrawerController> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<IEventManager> eventManagerProvider) {  
    return new TrimetDrawerController_Factory(
        sessionManagerProvider, 
        ticketManagerProvider, 
        inventoryManagerProvider, 
        eventManagerProvider);
  }

  /**
   * All four injected fields stay null until TrimetDrawerController_MembersInjector fills them.
   */
  public static TrimetDrawerController newTrimetDrawerController() {  
    return new TrimetDrawerController();
  }
}
