/*
 * Builds ProfilePresenter instances for Dagger from seven providers. Each get() call creates a
 * presenter with its no-argument constructor, then fills its fields through the static setters of
 * BaseProfilePresenter_MembersInjector and ProfilePresenter_MembersInjector. Dependencies are
 * resolved only when get() runs, not when the factory is built. The setter sequence matches
 * ProfilePresenter_MembersInjector.injectMembers, so both creation paths wire a presenter the same
 * way.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  /**
   * Each provider is kept unresolved and its get() is called once per presenter built, so whether
   * presenters share an instance depends on how that provider is scoped.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DestinationsManager> destinationsManagerProvider;

  private final Provider<RidesManager> ridesManagerProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

  private final Provider<ITelneRex> telneRexProvider;

  /**
   * Only stores the providers and checks none of them, so a null provider shows up as a
   * NullPointerException on the first get().
   */
  public ProfilePresenter_Factory(Provider<SessionManager> sessionManagerProvider,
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

  @Override
  public ProfilePresenter get() {
    // A fresh presenter is returned on every call; this factory caches nothing.
    ProfilePresenter instance = new ProfilePresenter();
    // Base-class fields are written before ProfilePresenter's own fields, the same order
    // injectMembers uses.
    BaseProfilePresenter_MembersInjector.injectSessionManager(
        instance, sessionManagerProvider.get());
    BaseProfilePresenter_MembersInjector.injectDestinationsManager(
        instance, destinationsManagerProvider.get());
    // The session manager is requested a second time here for ProfilePresenter's own field,
    // separately from the base-class call above.
    ProfilePresenter_MembersInjector.injectSessionManager(
        instance, sessionManagerProvider.get());
    ProfilePresenter_MembersInjector.injectRidesManager(
        instance, ridesManagerProvider.get());
    ProfilePresenter_MembersInjector.injectLocationManager(
        instance, locationManagerProvider.get());
    ProfilePresenter_MembersInjector.injectEventManager(
        instance, eventManagerProvider.get());
    ProfilePresenter_MembersInjector.injectClassHandlerRegistry(
        instance, classHandlerRegistryProvider.get());
    ProfilePresenter_MembersInjector.injectTelneRex(
        instance, telneRexProvider.get());
    return instance;
  }

  /**
   * Same as calling the constructor. Arguments are positional, so their order must match the
   * constructor's parameter list.
   */
  public static Factory<ProfilePresenter> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<RidesManager> ridesManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<ITelneRex> telneRexProvider) {
    return new ProfilePresenter_Factory(
        sessionManagerProvider,
        destinationsManagerProvider,
        ridesManagerProvider,
        locationManagerProvider,
        eventManagerProvider,
        classHandlerRegistryProvider,
        telneRexProvider);
  }

  /** Proxies {@link ProfilePresenter#ProfilePresenter()}. */
  public static ProfilePresenter newProfilePresenter() {
    // The presenter comes back with none of the fields that get() assigns. They must be filled
    // afterwards, for example through ProfilePresenter_MembersInjector.injectMembers.
    return new ProfilePresenter();
  }
}
