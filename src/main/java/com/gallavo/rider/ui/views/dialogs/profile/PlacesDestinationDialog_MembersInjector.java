/*
 * Assigns a PlacesDestinationDialog's inputUtils and geocoder fields from two providers, either
 * both at once through injectMembers or one field at a time through the static helpers.
 */
package com.gallavo.rider.ui.views.dialogs.profile;

import com.gallavo.rider.location.IGeocoder;
import com.gallavo.rider.util.InputUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlacesDestinationDialog_MembersInjector
    implements MembersInjector<PlacesDestinationDialog> {
  private final Provider<InputUtils> inputUtilsProvider;

  private final Provider<IGeocoder> geocoderProvider;

  public PlacesDestinationDialog_MembersInjector(
      Provider<InputUtils> inputUtilsProvider, Provider<IGeocoder> geocoderProvider) {
    this.inputUtilsProvider = inputUtilsProvider;
    this.geocoderProvider = geocoderProvider;
  }

  public static MembersInjector<PlacesDestinationDialog> create(
      Provider<InputUtils> inputUtilsProvider, Provider<IGeocoder> geocoderProvider) {
      return new PlacesDestinationDialog_MembersInjector(inputUtilsProvider, geocoderProvider);
  }

  @Override
  public void injectMembers(PlacesDestinationDialog instance) {
    // Asks each provider for a value on every call, inputUtils first and then geocoder; whether
    // the same instance comes back depends on the provider.
    injectInputUtils(instance, inputUtilsProvider.get());
    injectGeocoder(instance, geocoderProvider.get());
  }

  public static void injectInputUtils(
      PlacesDestinationDialog instance, InputUtils inputUtils) {
    // Writes the package-private field directly, so this class must stay in the dialog's package.
    instance.inputUtils = inputUtils;
  }

  public static void injectGeocoder(
      PlacesDestinationDialog instance, IGeocoder geocoder) {
    instance.geocoder = geocoder;
  }
}
