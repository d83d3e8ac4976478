/*
 * Fills the dependency fields of an already-constructed ProfilePresenter. injectMembers takes one
 * value from each of its seven providers. It first sets the session and destinations managers
 * through the base-class injector, then sets the presenter's own fields through the static inject
 * methods here. ProfilePresenter_Factory also calls those static methods directly, so each field
 * write lives in one place for both creation paths.
 */
package com.gallavo.rider.ui.presenters.provider;

import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.data.RidesManager;
import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.ui.presenters.profile.BaseProfilePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  /**
   * Providers are held as given and queried only inside injectMembers, so each injection asks for
   * its values afresh.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DestinationsManager> destinationsManagerProvider;

  private final Provider<RidesManager> ridesManagerProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

  private final Provider<ITelneRex> telneRexProvider;

  /**
   * Only stores the providers without checking them; a null provider fails with a
   * NullPointerException when injectMembers calls its get().
   */
  public ProfilePresenter_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<RidesManager> ridesManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<ITelneRex> telneRexProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.destinationsManagerProvider = destinationsManagerProvider;
    this.ridesManagerProvider = ridesManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.classHandlerRegistryProvider = classHandlerRegistryProvider;
    this.telneRexProvider = telneRexProvider;
  }

  /**
   * Equivalent to the constructor; the seven providers are positional and must be passed in the
   * constructor's order.
   */
  public static MembersInjector<ProfilePresenter> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<RidesManager> ridesManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<ITelneRex> telneRexProvider) {
    return new ProfilePresenter_MembersInjector(
        sessionManagerProvider,
        destinationsManagerProvider,
        ridesManagerProvider,
        locationManagerProvider,
        eventManagerProvider,
        classHandlerRegistryProvider,
        telneRexProvider);
  }

  /**
   * Works on a presenter created elsewhere, such as by newProfilePresenter. Calling it again
   * overwrites every field with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(ProfilePresenter instance) {
    // Base-class fields go first so that ProfilePresenter's own fields are written after them,
    // matching the factory's order.
    com.gallavo.rider.ui.presenters.profile
        .BaseProfilePresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    com.gallavo.rider.ui.presenters.profile
        .BaseProfilePresenter_MembersInjector.injectDestinationsManager(instance, destinationsManagerProvider.get());
    // A second sessionManagerProvider.get() feeds ProfilePresenter's own session manager field;
    // the base-class one was set just above.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectRidesManager(instance, ridesManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    injectTelneRex(instance, telneRexProvider.get());
  }

  /**
   * Plain field write with no null check. The target field must be visible from this package for
   * the assignment to compile.
   */
  public static void injectSessionManager(
      ProfilePresenter instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectRidesManager(
      ProfilePresenter instance, RidesManager ridesManager) {
    instance.ridesManager = ridesManager;
  }

  public static void injectLocationManager(
      ProfilePresenter instance, ILocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectEventManager(
      ProfilePresenter instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectClassHandlerRegistry(
      ProfilePresenter instance, ClassHandlerRegistry classHandlerRegistry) {
    instance.classHandlerRegistry = classHandlerRegistry;
  }

  /**
   * Same direct assignment as the other setters; passing null leaves the field null.
   */
  public static void injectTelneRex(ProfilePresenter instance, ITelneRex telneRex) {
    instance.telneRex = telneRex;
  }
}
