/*
 * Puts the cart manager, ticket manager and pretty catalog manager into a
 * BuyTicketsMenuPresenter's package-visible @Inject fields. Each value comes from its own
 * Provider.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.TicketManager;

import dagger.MembersInjector;

import drateza.CartManager;
import drateza.catalog.PrettyCatalogManager;

import javax.inject.Provider;

/**
 * The providers are held and only read when injectMembers runs, so the values are fetched per
 * injected instance.
 */
public final class BuyTicketsMenuPresenter_MembersInjector implements MembersInjector<BuyTicketsMenuPresenter> {
  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<PrettyCatalogManager> prettyCatalogMgrProvider;

  public BuyTicketsMenuPresenter_MembersInjector(Provider<TicketManager> ticketManagerProvider, Provider<CartManager> cartManagerProvider, Provider<PrettyCatalogManager> prettyCatalogMgrProvider) {  
    this.ticketManagerProvider = ticketManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.prettyCatalogMgrProvider = prettyCatalogMgrProvider;
  }

  /**
   * Static factory that is the same as calling the constructor with the three providers.
   */
  public static MembersInjector<BuyTicketsMenuPresenter> create(Provider<TicketManager> ticketManagerProvider, Provider<CartManager> cartManagerProvider, Provider<PrettyCatalogManager> prettyCatalogMgrProvider) {  
      return new BuyTicketsMenuPresenter_MembersInjector(ticketManagerProvider, cartManagerProvider, prettyCatalogMgrProvider);
  }

  @Override
  public void injectMembers(BuyTicketsMenuPresenter instance) {  
    // Each injectMembers call reads each provider once, in the order ticket manager, cart manager,
    // catalog manager.
    injectTicketManager(instance, ticketManagerProvider.get());
    injectCartManager(instance, cartManagerProvider.get());
    injectPrettyCatalogMgr(instance, prettyCatalogMgrProvider.get());
  }

  /**
   * The static setters assign one field directly, which works only because the fields are
   * package-private and this class shares their package.
   */
  public static void injectTicketManager(BuyTicketsMenuPresenter instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectCartManager(BuyTicketsMenuPresenter instance, CartManager cartManager) {
    instance.cartManager = cartManager;
  }

  public static void injectPrettyCatalogMgr(BuyTicketsMenuPresenter instance, PrettyCatalogManager prettyCatalogMgr) {
    instance.prettyCatalogMgr = prettyCatalogMgr;
  }
}
