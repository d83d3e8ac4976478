/*
 * Dagger member injector for the tickets list model. injectMembers pulls an IEventManager from the
 * provider on each call and writes it straight into the model's eventManager field.
 */
package com.gallavo.trimet.ui.viewmodels;

import com.gallavo.interfaces.IEventManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyTicketsListModel_MembersInjector implements MembersInjector<MyTicketsListModel> {
  private final Provider<IEventManager> eventManagerProvider;

  public MyTicketsListModel_MembersInjector(Provider<IEventManager> eventManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public void injectMembers(MyTicketsListModel instance) {
    injectEventManager(instance, eventManagerProvider.get());
  }

  public static MembersInjector<MyTicketsListModel> create(
      Provider<IEventManager> eventManagerProvider) {
    return new MyTicketsListModel_MembersInjector(eventManagerProvider);
  }

  public static void injectEventManager(
      MyTicketsListModel instance, IEventManager eventManager) {
    // The direct field write needs eventManager to be non-private, which is why that field has
    // package access.
    instance.eventManager = eventManager;
  }
}
