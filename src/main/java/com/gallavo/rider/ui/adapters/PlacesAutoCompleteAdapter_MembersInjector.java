/*
 * Dagger members injector for PlacesAutoCompleteAdapter: it holds one provider per injected field.
 * When injectMembers runs, it takes an instance from each provider and assigns it directly to the
 * adapter's package-private fields, so those fields must not become private. Those values must be
 * in place before the adapter's init uses gson and locationManager.
 */
package com.gallavo.rider.ui.adapters;

import com.google.gson.Gson;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.location.IGeocoder;
import com.gallavo.rider.rest.services.GeocodeService;
import com.gallavo.rider.ui.util.UIUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlacesAutoCompleteAdapter_MembersInjector implements MembersInjector<PlacesAutoCompleteAdapter> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  private final Provider<GeocodeService> geocodeServiceProvider;

  private final Provider<UIUtils> uiUtilsProvider;

  private final Provider<IGeocoder> geocoderProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public PlacesAutoCompleteAdapter_MembersInjector(Provider<Gson> gsonProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<GeocodeService> geocodeServiceProvider, Provider<UIUtils> uiUtilsProvider,
      Provider<IGeocoder> geocoderProvider) {  
    this.gsonProvider = gsonProvider;  
    this.locationManagerProvider = locationManagerProvider;  
    this.geocodeServiceProvider = geocodeServiceProvider;  
    this.uiUtilsProvider = uiUtilsProvider;  
    this.geocoderProvider = geocoderProvider;
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<PlacesAutoCompleteAdapter> create(Provider<Gson> gsonProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<GeocodeService> geocodeServiceProvider, Provider<UIUtils> uiUtilsProvider,
      Provider<IGeocoder> geocoderProvider) {  
    return new PlacesAutoCompleteAdapter_MembersInjector(gsonProvider, locationManagerProvider, geocodeServiceProvider, uiUtilsProvider, geocoderProvider);
  }

  /**
   * Calls get() once per provider for each injected instance; whether that yields a shared or a
   * new object depends on the provider's binding.
   */
  @Override
  public void injectMembers(PlacesAutoCompleteAdapter instance) {  
    injectGson(instance, gsonProvider.get());  
    injectLocationManager(instance, locationManagerProvider.get());  
    injectGeocodeService(instance, geocodeServiceProvider.get());  
    injectUiUtils(instance, uiUtilsProvider.get());  
    injectGeocoder(instance, geocoderProvider.get());
  }

  /**
   * These static setters let one field be assigned without touching the other providers.
   */
  public static void injectGson(PlacesAutoCompleteAdapter instance, Gson gson) {  
    instance.gson = gson;
  }

  public static void injectLocationManager(PlacesAutoCompleteAdapter instance,
      ILocationManager locationManager) {  
    instance.locationManager = locationManager;
  }

  public static void injectGeocodeService(PlacesAutoCompleteAdapter instance,
      GeocodeService geocodeService) {  
    instance.geocodeService = geocodeService;
  }

  public static void injectUiUtils(PlacesAutoCompleteAdapter instance, UIUtils uiUtils) {  
    instance.uiUtils = uiUtils;
  }

  public static void injectGeocoder(PlacesAutoCompleteAdapter instance, IGeocoder geocoder) {  
    instance.geocoder = geocoder;
  }
}
