/*
 * Fills the six injected fields of a TrimetTicketFragment from Dagger providers. The providers are
 * passed in once, through the constructor or the static create factory, and kept for the
 * injector's lifetime. Each injectMembers call pulls one value from every provider and writes it
 * through the matching static inject method. Those static methods assign the fragment's fields
 * directly, so the fields must stay non-private and reachable from this package.
 */
package com.gallavo.trimet.ui.fragments;

import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import drateza.InventoryManager;

import javax.inject.Provider;

public final class TrimetTicketFragment_MembersInjector implements MembersInjector<TrimetTicketFragment> {
  /**
   * One provider per injected field. get() is called on each of them every time a fragment is
   * injected, so whether fragments share an instance depends on how the provider is scoped.
   */
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<AgencyManager> agencyManagerProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<InventoryManager> inventoryManagerProvider;

  public TrimetTicketFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<AgencyManager> agencyManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.agencyManagerProvider = agencyManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
  }

  /**
   * Static factory that only forwards to the constructor, so its argument order must match the
   * constructor's.
   */
  public static MembersInjector<TrimetTicketFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<AgencyManager> agencyManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider) {
    return new TrimetTicketFragment_MembersInjector(
        navigationPresenterProvider,
        toolbarPresenterProvider,
        ticketManagerProvider,
        agencyManagerProvider,
        eventManagerProvider,
        inventoryManagerProvider);
  }

  /**
   * Fields are injected in a fixed order, navigation presenter first and inventory manager last.
   * If a provider's get() throws, the fields before it are already set and the ones after it stay
   * unassigned.
   */
  @Override
  public void injectMembers(TrimetTicketFragment instance) {
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectAgencyManager(instance, agencyManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectInventoryManager(instance, inventoryManagerProvider.get());
  }

  /**
   * Each static inject method writes one field with no null check, so a null from a provider is
   * stored as it is. The methods can also be called on their own to set a single field.
   */
  public static void injectNavigationPresenter(
      TrimetTicketFragment instance, TrimetNavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }

  public static void injectToolbarPresenter(
      TrimetTicketFragment instance, ProviderToolbarInterface toolbarPresenter) {
    instance.toolbarPresenter = toolbarPresenter;
  }

  public static void injectTicketManager(TrimetTicketFragment instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectAgencyManager(TrimetTicketFragment instance, AgencyManager agencyManager) {
    instance.agencyManager = agencyManager;
  }

  public static void injectEventManager(TrimetTicketFragment instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectInventoryManager(
      TrimetTicketFragment instance, InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }
}
