/*
 * Fills the nine dependency fields of an already constructed MyTicketsPresenter. An injector
 * instance keeps one Provider per dependency, and injectMembers pulls a value from each in turn
 * and hands it to the matching static setter, which writes the presenter's field directly.
 * MyTicketsPresenter_Factory calls the same static setters after constructing a presenter, so both
 * paths assign the fields through the same code.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.providers.DayCodeSynchronizationManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import dagger.MembersInjector;

import drateza.InventoryManager;

import javax.inject.Provider;

/**
 * Holds no state beyond its providers, so one injector can fill any number of presenters, each
 * with values requested afresh.
 */
public final class MyTicketsPresenter_MembersInjector implements MembersInjector<MyTicketsPresenter> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<InventoryManager> inventoryManagerProvider;

  private final Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public MyTicketsPresenter_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.dayCodeSynchronizationManagerProvider = dayCodeSynchronizationManagerProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<MyTicketsPresenter> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new MyTicketsPresenter_MembersInjector(navigationPresenterProvider, ticketManagerProvider, inventoryManagerProvider, dayCodeSynchronizationManagerProvider, toolbarPresenterProvider, securityManagerProvider, sessionManagerProvider, eventManagerProvider, permissionManagerProvider);
  }

  @Override
  public void injectMembers(MyTicketsPresenter instance) {
    // Assignments run in a fixed order, navigation presenter first and permission manager last; if
    // a provider throws partway, the fields before it stay set and the later ones keep whatever
    // values they held.
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectInventoryManager(instance, inventoryManagerProvider.get());
    injectDayCodeSynchronizationManager(instance, dayCodeSynchronizationManagerProvider.get());
    injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    injectSecurityManager(instance, securityManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
  }

  /**
   * Writes the field directly, which compiles only because the field is not private and this class
   * shares MyTicketsPresenter's package.
   */
  public static void injectNavigationPresenter(MyTicketsPresenter instance, TrimetNavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }

  /**
   * Like every setter here, it overwrites any earlier value without checks; passing null leaves
   * the presenter without that dependency.
   */
  public static void injectTicketManager(MyTicketsPresenter instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectInventoryManager(MyTicketsPresenter instance, InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }

  public static void injectDayCodeSynchronizationManager(MyTicketsPresenter instance, DayCodeSynchronizationManager dayCodeSynchronizationManager) {
    instance.dayCodeSynchronizationManager = dayCodeSynchronizationManager;
  }

  public static void injectToolbarPresenter(MyTicketsPresenter instance, ProviderToolbarInterface toolbarPresenter) {
    instance.toolbarPresenter = toolbarPresenter;
  }

  /**
   * Uses the fully qualified com.gallavo.drateza.SecurityManager because java.lang.SecurityManager
   * is visible in every Java file without an import and would otherwise be the type meant.
   */
  public static void injectSecurityManager(MyTicketsPresenter instance, com.gallavo.drateza.SecurityManager securityManager) {
    instance.securityManager = securityManager;
  }

  public static void injectSessionManager(MyTicketsPresenter instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectEventManager(MyTicketsPresenter instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * Last setter that injectMembers calls; once it returns, all nine fields hold provider results.
   */
  public static void injectPermissionManager(MyTicketsPresenter instance, PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
