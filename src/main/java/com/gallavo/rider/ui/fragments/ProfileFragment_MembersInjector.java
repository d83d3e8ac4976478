/*
 * Fills the three injected fields of a ProfileFragment from providers given at construction.
 * injectMembers asks each provider for a value at that moment, in the order profile presenter,
 * trips presenter, event manager. It writes them straight into the fragment's package-visible
 * fields through the static inject methods, which can also be called on their own to set a single
 * field.
 */
package com.gallavo.rider.ui.fragments;

import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.ui.presenters.profile.TripsPresenter;
import com.gallavo.rider.ui.presenters.provider.ProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfilePresenter> profilePresenterProvider;
  private final Provider<TripsPresenter> tripsPresenterProvider;
  private final Provider<IEventManager> eventManagerProvider;

  public ProfileFragment_MembersInjector(
      Provider<ProfilePresenter> profilePresenterProvider,
      Provider<TripsPresenter> tripsPresenterProvider,
      Provider<IEventManager> eventManagerProvider) {
    this.profilePresenterProvider = profilePresenterProvider;
    this.tripsPresenterProvider = tripsPresenterProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ProfileFragment> create(
      Provider<ProfilePresenter> profilePresenterProvider,
      Provider<TripsPresenter> tripsPresenterProvider,
      Provider<IEventManager> eventManagerProvider) {
    return new ProfileFragment_MembersInjector(
        profilePresenterProvider, tripsPresenterProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Each call to injectMembers fetches values from the providers again. Whether these are new
    // instances depends on how each provider is scoped.
    injectProfilePresenter(instance, profilePresenterProvider.get());
    injectTripsPresenter(instance, tripsPresenterProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
  }

  public static void injectProfilePresenter(
      ProfileFragment instance, ProfilePresenter profilePresenter) {
    instance.profilePresenter = profilePresenter;
  }

  public static void injectTripsPresenter(
      ProfileFragment instance, TripsPresenter tripsPresenter) {
    instance.tripsPresenter = tripsPresenter;
  }

  public static void injectEventManager(
      ProfileFragment instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
