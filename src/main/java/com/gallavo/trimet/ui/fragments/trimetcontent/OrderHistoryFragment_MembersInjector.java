/*
 * Fills the injectable fields of an OrderHistoryFragment from five providers that are handed in at
 * construction. injectMembers first takes one value from each of the navigation, toolbar and
 * drawer providers. It hands those to the static setters of TrimetContentFragment_MembersInjector,
 * which set the fields the base content fragment declares. It then sets the billing and agency
 * managers through this class's own static setters. Each call to injectMembers calls get on every
 * provider once, so whether a fragment gets a shared or a new object depends on how each provider
 * is bound.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.BillingManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderHistoryFragment_MembersInjector implements MembersInjector<OrderHistoryFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<AgencyManager> agencyManagerProvider;

  /**
   * Only stores the providers; no value is resolved until injectMembers runs.
   */
  public OrderHistoryFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AgencyManager> agencyManagerProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.agencyManagerProvider = agencyManagerProvider;
  }

  /**
   * Static factory taking the same providers in the same order as the constructor and wrapping
   * them in a new injector.
   */
  public static MembersInjector<OrderHistoryFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AgencyManager> agencyManagerProvider) {
    return new OrderHistoryFragment_MembersInjector(
        navigationPresenterProvider,
        toolbarPresenterProvider,
        drawerPresenterProvider,
        billingManagerProvider,
        agencyManagerProvider);
  }

  @Override
  public void injectMembers(OrderHistoryFragment instance) {
    // The three base-class fields are set before the two fields OrderHistoryFragment declares
    // itself.
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectAgencyManager(instance, agencyManagerProvider.get());
  }

  /**
   * Static so the assignment can be called without an injector instance; it writes the
   * package-visible field directly and does no null check, so a null argument leaves the field
   * null.
   */
  public static void injectBillingManager(OrderHistoryFragment instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectAgencyManager(OrderHistoryFragment instance, AgencyManager agencyManager) {
    instance.agencyManager = agencyManager;
  }
}
