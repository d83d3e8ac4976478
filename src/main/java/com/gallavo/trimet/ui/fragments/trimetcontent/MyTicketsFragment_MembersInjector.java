/*
 * Fills MyTicketsFragment's injected fields from six providers. The three fields inherited from
 * TrimetContentFragment are set through that class's injector helpers, and the four fields
 * declared here are set through the static setters below. One provider feeds both drawerPresenter
 * and drawerController.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.MyTicketsPresenter;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyTicketsFragment_MembersInjector implements MembersInjector<MyTicketsFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  /**
   * A single provider serves two fields, the inherited drawerPresenter and the fragment's own
   * drawerController.
   */
  private final Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<MyTicketsPresenter> myTicketsPresenterProvider;

  private final Provider<IEventManager> eventManagerProvider;

  public MyTicketsFragment_MembersInjector(Provider<TrimetNavigationPresenter> navigationPresenterProvider, Provider<ProviderToolbarInterface> toolbarPresenterProvider, Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider, Provider<TicketManager> ticketManagerProvider, Provider<MyTicketsPresenter> myTicketsPresenterProvider, Provider<IEventManager> eventManagerProvider) {  
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerControllerAndDrawerPresenterProvider = drawerControllerAndDrawerPresenterProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.myTicketsPresenterProvider = myTicketsPresenterProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  /**
   * Static factory that only forwards to the constructor.
   */
  public static MembersInjector<MyTicketsFragment> create(Provider<TrimetNavigationPresenter> navigationPresenterProvider, Provider<ProviderToolbarInterface> toolbarPresenterProvider, Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider, Provider<TicketManager> ticketManagerProvider, Provider<MyTicketsPresenter> myTicketsPresenterProvider, Provider<IEventManager> eventManagerProvider) {  
      return new MyTicketsFragment_MembersInjector(navigationPresenterProvider, toolbarPresenterProvider, drawerControllerAndDrawerPresenterProvider, ticketManagerProvider, myTicketsPresenterProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(MyTicketsFragment instance) {  
    // Inherited fields are filled before the fragment's own ones.
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerControllerAndDrawerPresenterProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectMyTicketsPresenter(instance, myTicketsPresenterProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    // This calls get() on the drawer provider a second time, so whether both fields share one
    // instance depends on that provider's scoping.
    injectDrawerController(instance, drawerControllerAndDrawerPresenterProvider.get());
  }

  /**
   * The static setters assign the fields directly, so those fields must stay non-private and in
   * this package.
   */
  public static void injectTicketManager(MyTicketsFragment instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectMyTicketsPresenter(MyTicketsFragment instance, MyTicketsPresenter myTicketsPresenter) {
    instance.myTicketsPresenter = myTicketsPresenter;
  }

  public static void injectEventManager(MyTicketsFragment instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectDrawerController(MyTicketsFragment instance, TrimetDrawerController drawerController) {
    instance.drawerController = drawerController;
  }
}
