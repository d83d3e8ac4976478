/*
 * Dagger member injector that fills BuyTicketsFragment's injected fields from three providers.
 * Fields on the content fragment base class are set through that class's injector helpers, and
 * then this fragment's own drawerController is set. One provider supplies both the drawer
 * presenter and the drawer controller, and get() is called on it separately for each.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyTicketsFragment_MembersInjector implements MembersInjector<BuyTicketsFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;
  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;
  /**
   * Feeds two fields. Whether the two get() calls return the same instance depends on how the
   * provider is scoped, which this class does not decide.
   */
  private final Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider;

  public BuyTicketsFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerControllerAndDrawerPresenterProvider = drawerControllerAndDrawerPresenterProvider;
  }

  public static MembersInjector<BuyTicketsFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider) {
    return new BuyTicketsFragment_MembersInjector(
        navigationPresenterProvider, toolbarPresenterProvider, drawerControllerAndDrawerPresenterProvider);
  }

  /**
   * Sets the base-class fields first and then this subclass's field, calling get() once per field,
   * four calls in all.
   */
  @Override
  public void injectMembers(BuyTicketsFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerControllerAndDrawerPresenterProvider.get());
    injectDrawerController(instance, drawerControllerAndDrawerPresenterProvider.get());
  }

  /**
   * Static, so it can be used without an injector instance; it stores the given value, null
   * included, with no checks.
   */
  public static void injectDrawerController(
      BuyTicketsFragment instance, TrimetDrawerController drawerController) {
    instance.drawerController = drawerController;
  }
}
