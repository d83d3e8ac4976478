/*
 * Fills the five @Inject fields of an already-built CheckoutListModel from stored providers. Each
 * injectMembers call asks each provider once, in a fixed order, and passes the result to the
 * matching static inject method, which assigns the field directly. CheckoutListModel_Factory calls
 * the same static methods, so both paths write the fields the same way. Calling injectMembers
 * again replaces every field with fresh provider values.
 */
package com.gallavo.trimet.ui.viewmodels;

import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import drateza.mobileweb.MobileWebManager;

import javax.inject.Provider;

public final class CheckoutListModel_MembersInjector implements MembersInjector<CheckoutListModel> {
  /**
   * One provider per injected field, kept for the injector's lifetime and queried each time
   * injectMembers runs.
   */
  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<MobileWebManager> mobileWebManagerProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<AgencyManager> agencyManagerProvider;

  public CheckoutListModel_MembersInjector(Provider<TicketManager> ticketManagerProvider,
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<MobileWebManager> mobileWebManagerProvider,
      Provider<IEventManager> eventManagerProvider, Provider<AgencyManager> agencyManagerProvider) {
    this.ticketManagerProvider = ticketManagerProvider;
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.mobileWebManagerProvider = mobileWebManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.agencyManagerProvider = agencyManagerProvider;
  }

  public static MembersInjector<CheckoutListModel> create(
      Provider<TicketManager> ticketManagerProvider,
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<MobileWebManager> mobileWebManagerProvider,
      Provider<IEventManager> eventManagerProvider, Provider<AgencyManager> agencyManagerProvider) {
    return new CheckoutListModel_MembersInjector(ticketManagerProvider, navigationPresenterProvider,
        mobileWebManagerProvider, eventManagerProvider, agencyManagerProvider);
  }

  @Override
  public void injectMembers(CheckoutListModel instance) {
    injectTicketManager(instance, ticketManagerProvider.get());
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    injectMobileWebManager(instance, mobileWebManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectAgencyManager(instance, agencyManagerProvider.get());
  }

  /**
   * These assignments reach package-private fields, so this class must stay in the model's
   * package; making a field private would break them.
   */
  public static void injectTicketManager(CheckoutListModel instance,
      TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectNavigationPresenter(CheckoutListModel instance,
      TrimetNavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }

  public static void injectMobileWebManager(CheckoutListModel instance,
      MobileWebManager mobileWebManager) {
    instance.mobileWebManager = mobileWebManager;
  }

  public static void injectEventManager(CheckoutListModel instance,
      IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectAgencyManager(CheckoutListModel instance,
      AgencyManager agencyManager) {
    instance.agencyManager = agencyManager;
  }
}
