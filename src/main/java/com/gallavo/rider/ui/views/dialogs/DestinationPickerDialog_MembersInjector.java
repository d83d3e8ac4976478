/*
 * Fills the picker dialog's four injected fields (input helper, geocoder, session manager and
 * destinations manager) from Dagger providers. injectMembers asks each provider for a value once
 * per call and assigns the four fields in a fixed order; the static setters let a caller set a
 * single field on its own. The dialog calls this through its app component in init, before any
 * injected field is used.
 */
package com.gallavo.rider.ui.views.dialogs;

import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.location.IGeocoder;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.util.InputUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DestinationPickerDialog_MembersInjector
    implements MembersInjector<DestinationPickerDialog> {
  private final Provider<InputUtils> inputUtilsProvider;

  private final Provider<IGeocoder> geocoderProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DestinationsManager> destinationsManagerProvider;

  public DestinationPickerDialog_MembersInjector(
      Provider<InputUtils> inputUtilsProvider,
      Provider<IGeocoder> geocoderProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider) {
    this.inputUtilsProvider = inputUtilsProvider;
    this.geocoderProvider = geocoderProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.destinationsManagerProvider = destinationsManagerProvider;
  }

  /**
   * Static factory that just forwards the four providers to the constructor.
   */
  public static MembersInjector<DestinationPickerDialog> create(
      Provider<InputUtils> inputUtilsProvider,
      Provider<IGeocoder> geocoderProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider) {
    return new DestinationPickerDialog_MembersInjector(
        inputUtilsProvider, geocoderProvider, sessionManagerProvider, destinationsManagerProvider);
  }

  @Override
  public void injectMembers(DestinationPickerDialog instance) {
    // Each provider is asked for a value on every call, so what is injected depends on each
    // provider's own scoping.
    injectInputUtils(instance, inputUtilsProvider.get());
    injectGeocoder(instance, geocoderProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectDestinationsManager(instance, destinationsManagerProvider.get());
  }

  public static void injectInputUtils(DestinationPickerDialog instance, InputUtils inputUtils) {
    // Works because the dialog's injected fields are package-private and this class shares its
    // package.
    instance.inputUtils = inputUtils;
  }

  public static void injectGeocoder(DestinationPickerDialog instance, IGeocoder geocoder) {
    instance.geocoder = geocoder;
  }

  public static void injectSessionManager(
      DestinationPickerDialog instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectDestinationsManager(
      DestinationPickerDialog instance, DestinationsManager destinationsManager) {
    instance.destinationsManager = destinationsManager;
  }
}
