/*
 * Builds fully wired MyTicketsPresenter objects for Dagger. The factory keeps one Provider per
 * dependency, and each get() call constructs a presenter with its no-argument constructor, then
 * passes it with one value from each provider to the static setters of
 * MyTicketsPresenter_MembersInjector, which write the presenter's fields. The static create method
 * builds the factory from the same nine providers, and newMyTicketsPresenter returns an instance
 * with no injection at all.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.providers.DayCodeSynchronizationManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import dagger.internal.Factory;

import drateza.InventoryManager;

import javax.inject.Provider;

/**
 * Holds nothing but the nine providers, so one factory can serve any number of get() calls;
 * dependencies are resolved at get() time, not when the factory is built.
 */
public final class MyTicketsPresenter_Factory implements Factory<MyTicketsPresenter> {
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
   * Only stores the providers without calling them; a null provider passed here shows up later as
   * a NullPointerException inside get().
   */
  public MyTicketsPresenter_Factory(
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

  @Override
  public MyTicketsPresenter get() {
    // Construction and injection are separate steps: the presenter is created first and every
    // dependency is assigned afterwards, so its constructor cannot rely on any of these fields.
    MyTicketsPresenter instance = new MyTicketsPresenter();
    // Each provider is asked once per get(); whether two presenters receive the same manager
    // depends on how that provider is scoped, not on this class.
    MyTicketsPresenter_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    MyTicketsPresenter_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectDayCodeSynchronizationManager(instance, dayCodeSynchronizationManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    MyTicketsPresenter_MembersInjector.injectSecurityManager(instance, securityManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    // By this point all nine fields are set; if any provider throws earlier, the call aborts and
    // the partly filled presenter is never returned.
    return instance;
  }

  /**
   * Equivalent to the constructor, taking the same nine providers in the same order.
   */
  public static Factory<MyTicketsPresenter> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new MyTicketsPresenter_Factory(navigationPresenterProvider, ticketManagerProvider, inventoryManagerProvider, dayCodeSynchronizationManagerProvider, toolbarPresenterProvider, securityManagerProvider, sessionManagerProvider, eventManagerProvider, permissionManagerProvider);
  }

  /**
   * Skips every injection step, so none of the nine dependencies is assigned on this path.
   */
  public static MyTicketsPresenter newMyTicketsPresenter() {
    return new MyTicketsPresenter();
  }
}
