/*
 * Creates TripsPresenter instances. get builds one with the no-argument constructor, sets the
 * base-class session and destinations managers, and then also sets the session manager field that
 * TripsPresenter declares itself. sessionManagerProvider is asked twice per get, so whether both
 * fields hold the same object depends on that provider's scope.
 */
package com.gallavo.rider.ui.presenters.profile;

import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripsPresenter_Factory implements Factory<TripsPresenter> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DestinationsManager> destinationsManagerProvider;

  public TripsPresenter_Factory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.destinationsManagerProvider = destinationsManagerProvider;
  }

  @Override
  public TripsPresenter get() {
    TripsPresenter instance = new TripsPresenter();
    BaseProfilePresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseProfilePresenter_MembersInjector.injectDestinationsManager(instance, destinationsManagerProvider.get());
    // Needed because TripsPresenter declares its own sessionManager field, separate from the
    // base-class field set above.
    TripsPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  public static Factory<TripsPresenter> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider) {
    return new TripsPresenter_Factory(sessionManagerProvider, destinationsManagerProvider);
  }

  /** Proxies {@link TripsPresenter#TripsPresenter()}. */
  public static TripsPresenter newTripsPresenter() {
    // The instance returned here has no fields injected.
    return new TripsPresenter();
  }
}
