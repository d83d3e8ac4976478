/*
 * Fills the eight injected fields of a BaseProviderPresenter, or of a subclass, from one
 * javax.inject Provider per field. A component creates it once through create, keeping the
 * providers in final fields, and can then call injectMembers on any number of presenter instances.
 * Each injection asks every provider for a value at that moment. The static setters let a caller
 * assign a single field without building the whole injector.
 */
package com.gallavo.rider.ui.presenters.provider;

import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.data.DirectionsManager;
import com.gallavo.rider.data.RidesManager;
import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.ui.presenters.StepByStepPresenter;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one instance can be reused for every presenter it
 * injects.
 */
public final class BaseProviderPresenter_MembersInjector implements MembersInjector<BaseProviderPresenter> {
  private final Provider<DestinationsManager> destinationsManagerProvider;
  private final Provider<DirectionsManager> directionsManagerProvider;
  private final Provider<ILocationManager> locationManagerProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<StepByStepPresenter> stepByStepPresenterProvider;
  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;
  private final Provider<RidesManager> ridesManagerProvider;
  private final Provider<ITelneRex> telneRexProvider;

  /**
   * Each parameter has a distinct type, so passing the providers in the wrong order fails to
   * compile instead of wiring the wrong field.
   */
  public BaseProviderPresenter_MembersInjector(
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<DirectionsManager> directionsManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<StepByStepPresenter> stepByStepPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<RidesManager> ridesManagerProvider,
      Provider<ITelneRex> telneRexProvider) {
    this.destinationsManagerProvider = destinationsManagerProvider;
    this.directionsManagerProvider = directionsManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.stepByStepPresenterProvider = stepByStepPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.ridesManagerProvider = ridesManagerProvider;
    this.telneRexProvider = telneRexProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only forwards to it.
   */
  public static MembersInjector<BaseProviderPresenter> create(
      Provider<DestinationsManager> destinationsManagerProvider,
      Provider<DirectionsManager> directionsManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<StepByStepPresenter> stepByStepPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<RidesManager> ridesManagerProvider,
      Provider<ITelneRex> telneRexProvider) {
    return new BaseProviderPresenter_MembersInjector(
        destinationsManagerProvider,
        directionsManagerProvider,
        locationManagerProvider,
        sessionManagerProvider,
        stepByStepPresenterProvider,
        toolbarPresenterProvider,
        ridesManagerProvider,
        telneRexProvider);
  }

  /**
   * Calls get() on every provider once per injected instance, in a fixed order that runs from
   * destinations through to the TelneRex field. Whether two presenters share an object depends on
   * how the binding behind each Provider is scoped: a scoped binding hands back the same object,
   * and an unscoped one may build a new one per call.
   */
  @Override
  public void injectMembers(BaseProviderPresenter instance) {
    injectDestinationsManager(instance, destinationsManagerProvider.get());
    injectDirectionsManager(instance, directionsManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectStepByStepPresenter(instance, stepByStepPresenterProvider.get());
    injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    injectRidesManager(instance, ridesManagerProvider.get());
    injectTelneRex(instance, telneRexProvider.get());
  }

  /**
   * Writes the field directly. This compiles because the injector is in the same package as
   * BaseProviderPresenter, and protected members are visible across a package.
   */
  public static void injectDestinationsManager(
      BaseProviderPresenter instance, DestinationsManager destinationsManager) {
    instance.destinationsManager = destinationsManager;
  }

  public static void injectDirectionsManager(
      BaseProviderPresenter instance, DirectionsManager directionsManager) {
    instance.directionsManager = directionsManager;
  }

  public static void injectLocationManager(
      BaseProviderPresenter instance, ILocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectSessionManager(
      BaseProviderPresenter instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectStepByStepPresenter(
      BaseProviderPresenter instance, StepByStepPresenter stepByStepPresenter) {
    instance.stepByStepPresenter = stepByStepPresenter;
  }

  /**
   * Takes the interface type ProviderToolbarInterface, so any implementation bound in the
   * component can be assigned to toolbarPresenter.
   */
  public static void injectToolbarPresenter(
      BaseProviderPresenter instance,
      ProviderToolbarInterface toolbarPresenter) {
    instance.toolbarPresenter = toolbarPresenter;
  }

  public static void injectRidesManager(
      BaseProviderPresenter instance, RidesManager ridesManager) {
    instance.ridesManager = ridesManager;
  }

  public static void injectTelneRex(
      BaseProviderPresenter instance, ITelneRex telneRex) {
    instance.telneRex = telneRex;
  }
}
