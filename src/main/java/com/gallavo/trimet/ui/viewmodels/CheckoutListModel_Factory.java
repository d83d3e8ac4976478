/*
 * Creates fully wired CheckoutListModel instances. get() calls the no-argument constructor, then
 * sets each of the five injected fields through CheckoutListModel_MembersInjector's static
 * methods, using a value from the matching provider. Every get() call builds a new model and asks
 * each provider once, so whether the managers are shared depends on the providers. create and
 * newCheckoutListModel are static entry points: the first builds a factory, the second a bare
 * model with no injected fields.
 */
package com.gallavo.trimet.ui.viewmodels;

import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.internal.Factory;

import drateza.mobileweb.MobileWebManager;

import javax.inject.Provider;

public final class CheckoutListModel_Factory implements Factory<CheckoutListModel> {
  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<MobileWebManager> mobileWebManagerProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<AgencyManager> agencyManagerProvider;

  public CheckoutListModel_Factory(Provider<TicketManager> ticketManagerProvider,
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<MobileWebManager> mobileWebManagerProvider,
      Provider<IEventManager> eventManagerProvider, Provider<AgencyManager> agencyManagerProvider) {
    this.ticketManagerProvider = ticketManagerProvider;
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.mobileWebManagerProvider = mobileWebManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.agencyManagerProvider = agencyManagerProvider;
  }

  @Override
  public CheckoutListModel get() {
    // The constructor only sets up the lists, so the injected fields stay null until the calls
    // below finish.
    CheckoutListModel instance = newCheckoutListModel();
    CheckoutListModel_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    CheckoutListModel_MembersInjector.injectNavigationPresenter(instance,
        navigationPresenterProvider.get());
    CheckoutListModel_MembersInjector.injectMobileWebManager(instance,
        mobileWebManagerProvider.get());
    CheckoutListModel_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    CheckoutListModel_MembersInjector.injectAgencyManager(instance, agencyManagerProvider.get());
    return instance;
  }

  public static Factory<CheckoutListModel> create(Provider<TicketManager> ticketManagerProvider,
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<MobileWebManager> mobileWebManagerProvider,
      Provider<IEventManager> eventManagerProvider, Provider<AgencyManager> agencyManagerProvider) {
    return new CheckoutListModel_Factory(ticketManagerProvider, navigationPresenterProvider,
        mobileWebManagerProvider, eventManagerProvider, agencyManagerProvider);
  }

  /**
   * Returns a model whose injected fields are all null; callers must inject them before relying on
   * its click handlers.
   */
  public static CheckoutListModel newCheckoutListModel() {
    return new CheckoutListModel();
  }
}
