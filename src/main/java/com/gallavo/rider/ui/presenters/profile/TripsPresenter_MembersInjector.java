/*
 * Fills the @Inject fields of an existing TripsPresenter. It first sets the two fields declared in
 * BaseProfilePresenter through that class's static setters, then the session manager field that
 * TripsPresenter declares itself. destinationsManagerProvider is used only for the base-class
 * field.
 */
package com.gallavo.rider.ui.presenters.profile;

import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripsPresenter_MembersInjector implements MembersInjector<TripsPresenter> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DestinationsManager> destinationsManagerProvider;

  public TripsPresenter_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.destinationsManagerProvider = destinationsManagerProvider;
  }

  public static MembersInjector<TripsPresenter> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider) {
    return new TripsPresenter_MembersInjector(sessionManagerProvider, destinationsManagerProvider);
  }

  @Override
  public void injectMembers(TripsPresenter instance) {
    BaseProfilePresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseProfilePresenter_MembersInjector.injectDestinationsManager(instance, destinationsManagerProvider.get());
    // This writes TripsPresenter's own sessionManager; the base-class field of the same name was
    // set above and is not touched here.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(TripsPresenter instance, SessionManager sessionManager) {
    // The parameter is typed TripsPresenter, so this name resolves to the subclass field rather
    // than the inherited one.
    instance.sessionManager = sessionManager;
  }
}
