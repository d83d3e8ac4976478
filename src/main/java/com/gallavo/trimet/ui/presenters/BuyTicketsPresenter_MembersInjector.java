/*
 * Fills a BuyTicketsPresenter's six package-visible @Inject fields from Providers: cart, ticket,
 * session and catalog managers plus the navigation and toolbar presenters. BuyTicketsPresenter's
 * constructor relies on this through the app component, before it builds any child presenter.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import dagger.MembersInjector;

import drateza.CartManager;
import drateza.catalog.PrettyCatalogManager;

import javax.inject.Provider;

/**
 * Holds one Provider per injected field. Nothing is fetched until injectMembers runs.
 */
public final class BuyTicketsPresenter_MembersInjector implements MembersInjector<BuyTicketsPresenter> {
  private final Provider<CartManager> cartManagerProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<PrettyCatalogManager> catalogManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Only stores the six providers. Argument order must match field order, since all share a
   * Provider type shape.
   */
  public BuyTicketsPresenter_MembersInjector(Provider<CartManager> cartManagerProvider, Provider<TicketManager> ticketManagerProvider, Provider<TrimetNavigationPresenter> navigationPresenterProvider, Provider<ProviderToolbarInterface> toolbarPresenterProvider, Provider<PrettyCatalogManager> catalogManagerProvider, Provider<SessionManager> sessionManagerProvider) {  
    this.cartManagerProvider = cartManagerProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.catalogManagerProvider = catalogManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<BuyTicketsPresenter> create(Provider<CartManager> cartManagerProvider, Provider<TicketManager> ticketManagerProvider, Provider<TrimetNavigationPresenter> navigationPresenterProvider, Provider<ProviderToolbarInterface> toolbarPresenterProvider, Provider<PrettyCatalogManager> catalogManagerProvider, Provider<SessionManager> sessionManagerProvider) {  
      return new BuyTicketsPresenter_MembersInjector(cartManagerProvider, ticketManagerProvider, navigationPresenterProvider, toolbarPresenterProvider, catalogManagerProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(BuyTicketsPresenter instance) {  
    // Each call reads every provider exactly once, in declaration order, and assigns the results.
    // Each presenter instance gets whatever each provider returns at that moment.
    injectCartManager(instance, cartManagerProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    injectCatalogManager(instance, catalogManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Static setters write one field directly. They work only because the target fields are
   * package-private and this class sits in the same package, so making those fields private would
   * break injection.
   */
  public static void injectCartManager(BuyTicketsPresenter instance, CartManager cartManager) {
    instance.cartManager = cartManager;
  }

  public static void injectTicketManager(BuyTicketsPresenter instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectNavigationPresenter(BuyTicketsPresenter instance, TrimetNavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }

  public static void injectToolbarPresenter(BuyTicketsPresenter instance, ProviderToolbarInterface toolbarPresenter) {
    instance.toolbarPresenter = toolbarPresenter;
  }

  public static void injectCatalogManager(BuyTicketsPresenter instance, PrettyCatalogManager catalogManager) {
    instance.catalogManager = catalogManager;
  }

  public static void injectSessionManager(BuyTicketsPresenter instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
