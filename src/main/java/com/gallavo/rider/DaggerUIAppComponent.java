/*
 * Builds the rider app's object graph and hands it out in two ways: accessor methods return shared
 * objects, and inject overloads fill the fields of objects created elsewhere, such as activities,
 * services, fragments, adapters and dialogs. A Builder collects four modules. The private
 * constructor then wires one memoized provider for each binding, in dependency order. Each inject
 * overload forwards to a private helper, which calls the matching MembersInjector setters with
 * values taken from those providers. As a result, every object injected by one component sees the
 * same session manager, event manager, Gson and so on. EulaProvider, UIUtils and WelcomePresenter
 * are the exceptions, built fresh with new on each injection.
 */
package com.gallavo.rider;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.drateza.rest.services.gamma.GammaClient;
import com.gallavo.interfaces.IClient;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.data.DirectionsManager;
import com.gallavo.rider.data.DirectionsManager_Factory;
import com.gallavo.rider.data.RidesManager;
import com.gallavo.rider.data.RidesManager_Factory;
import com.gallavo.rider.data.TransitManager;
import com.gallavo.rider.data.TransitManager_Factory;
import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.data.destinations.DestinationsManager_Factory;
import com.gallavo.rider.di.ApiModule;
import com.gallavo.rider.di.ApiModule_ProvideApiServiceFactory;
import com.gallavo.rider.di.ApiModule_ProvideGammaEndpointsFactory;
import com.gallavo.rider.di.ApiModule_ProvideGeocodeServiceFactory;
import com.gallavo.rider.di.ApiModule_ProvideRestAdapterFactory;
import com.gallavo.rider.di.AppModule;
import com.gallavo.rider.di.AppModule_ProvideApplicationFactory;
import com.gallavo.rider.di.AppModule_ProvideContextFactory;
import com.gallavo.rider.di.AppModule_ProvideEventManagerFactory;
import com.gallavo.rider.di.AppModule_ProvideInputMethodManagerFactory;
import com.gallavo.rider.di.AppModule_ProvideLayoutInflaterFactory;
import com.gallavo.rider.di.DataModule;
import com.gallavo.rider.di.DataModule_ProvideClientFactory;
import com.gallavo.rider.di.DataModule_ProvideGeocoderFactory;
import com.gallavo.rider.di.DataModule_ProvideGsonFactory;
import com.gallavo.rider.di.DataModule_ProvideLocationManagerFactory;
import com.gallavo.rider.di.DataModule_ProvideReactiveLocationProviderFactory;
import com.gallavo.rider.di.DataModule_ProvideSharedPreferencesFactory;
import com.gallavo.rider.di.ToolsModule;
import com.gallavo.rider.di.ToolsModule_ProvideErrorMapperFactory;
import com.gallavo.rider.di.ToolsModule_ProvideProviderToolbarInterfaceFactory;
import com.gallavo.rider.di.ToolsModule_ProvideRSDialogControllerFactory;
import com.gallavo.rider.di.ToolsModule_ProvideTelneRexFactory;
import com.gallavo.rider.di.UiModule;
import com.gallavo.rider.errors.objects.ErrorQueueObject;
import com.gallavo.rider.errors.objects.ErrorQueueObject_MembersInjector;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.interfaces.RSErrorMapper;
import com.gallavo.rider.location.Geocoder;
import com.gallavo.rider.location.Geocoder_Factory;
import com.gallavo.rider.location.IGeocoder;
import com.gallavo.rider.location.LocationManager;
import com.gallavo.rider.location.LocationManager_MembersInjector;
import com.gallavo.rider.rest.providers.DirectionsProvider;
import com.gallavo.rider.rest.providers.DirectionsProvider_Factory;
import com.gallavo.rider.rest.providers.EulaProvider;
import com.gallavo.rider.rest.providers.NetworkProvider;
import com.gallavo.rider.rest.providers.NetworkProvider_Factory;
import com.gallavo.rider.rest.providers.RidesProvider;
import com.gallavo.rider.rest.providers.RidesProvider_Factory;
import com.gallavo.rider.rest.providers.SessionProvider;
import com.gallavo.rider.rest.providers.SessionProvider_Factory;
import com.gallavo.rider.rest.providers.TransitProvider;
import com.gallavo.rider.rest.providers.TransitProvider_Factory;
import com.gallavo.rider.rest.services.ApiService;
import com.gallavo.rider.rest.services.GeocodeService;
import com.gallavo.rider.services.GcmService;
import com.gallavo.rider.services.GcmService_MembersInjector;
import com.gallavo.rider.services.GpsService;
import com.gallavo.rider.services.GpsService_MembersInjector;
import com.gallavo.rider.services.ReceiptHandler;
import com.gallavo.rider.services.ReceiptHandler_MembersInjector;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.session.SessionManager_Factory;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.system.PermissionManager_Factory;
import com.gallavo.rider.ui.activities.ErrorActivity;
import com.gallavo.rider.ui.activities.ErrorActivity_MembersInjector;
import com.gallavo.rider.ui.activities.NotAvailableActivity;
import com.gallavo.rider.ui.activities.NotAvailableActivity_MembersInjector;
import com.gallavo.rider.ui.activities.ReceiptActivity;
import com.gallavo.rider.ui.activities.ReceiptActivity_MembersInjector;
import com.gallavo.rider.ui.activities.SplashActivity;
import com.gallavo.rider.ui.activities.SplashActivity_MembersInjector;
import com.gallavo.rider.ui.activities.WelcomeActivity;
import com.gallavo.rider.ui.activities.WelcomeActivity_MembersInjector;
import com.gallavo.rider.ui.adapters.PlacesAutoCompleteAdapter;
import com.gallavo.rider.ui.adapters.PlacesAutoCompleteAdapter_MembersInjector;
import com.gallavo.rider.ui.adapters.ProfileAdapter;
import com.gallavo.rider.ui.adapters.ProfileAdapter_MembersInjector;
import com.gallavo.rider.ui.fragments.ProfileFragment;
import com.gallavo.rider.ui.fragments.ProfileFragment_MembersInjector;
import com.gallavo.rider.ui.fragments.notavailable.NotAvailableNotifiedFragment;
import com.gallavo.rider.ui.fragments.notavailable.NotAvailableNotifiedFragment_MembersInjector;
import com.gallavo.rider.ui.fragments.notavailable.NotAvailableStartFragment;
import com.gallavo.rider.ui.fragments.notavailable.NotAvailableStartFragment_MembersInjector;
import com.gallavo.rider.ui.presenters.NotAvailablePresenter;
import com.gallavo.rider.ui.presenters.NotAvailablePresenter_Factory;
import com.gallavo.rider.ui.presenters.ReceiptPresenter;
import com.gallavo.rider.ui.presenters.ReceiptPresenter_Factory;
import com.gallavo.rider.ui.presenters.StepByStepPresenter;
import com.gallavo.rider.ui.presenters.StepByStepPresenter_Factory;
import com.gallavo.rider.ui.presenters.WelcomePresenter;
import com.gallavo.rider.ui.presenters.profile.TripsPresenter;
import com.gallavo.rider.ui.presenters.profile.TripsPresenter_Factory;
import com.gallavo.rider.ui.presenters.provider.BaseProviderPresenter;
import com.gallavo.rider.ui.presenters.provider.BaseProviderPresenter_MembersInjector;
import com.gallavo.rider.ui.presenters.provider.ProfilePresenter;
import com.gallavo.rider.ui.presenters.provider.ProfilePresenter_Factory;
import com.gallavo.rider.ui.util.UIUtils;
import com.gallavo.rider.ui.views.dialogs.DestinationPickerDialog;
import com.gallavo.rider.ui.views.dialogs.DestinationPickerDialog_MembersInjector;
import com.gallavo.rider.ui.views.dialogs.DestinationTimeDialog;
import com.gallavo.rider.ui.views.dialogs.DestinationTimeDialog_MembersInjector;
import com.gallavo.rider.ui.views.dialogs.PinConfirmationDialog;
import com.gallavo.rider.ui.views.dialogs.PinConfirmationDialog_MembersInjector;
import com.gallavo.rider.ui.views.dialogs.ProviderBookingPinDialog;
import com.gallavo.rider.ui.views.dialogs.ProviderBookingPinDialog_MembersInjector;
import com.gallavo.rider.ui.views.dialogs.ProviderProgressDialog;
import com.gallavo.rider.ui.views.dialogs.profile.PlacesDestinationDialog;
import com.gallavo.rider.ui.views.dialogs.profile.PlacesDestinationDialog_MembersInjector;
import com.gallavo.rider.ui.views.dialogs.profile.ProfileEmailDialog;
import com.gallavo.rider.ui.views.dialogs.profile.ProfileEmailDialog_MembersInjector;
import com.gallavo.rider.ui.views.dialogs.profile.ProfileNameDialog;
import com.gallavo.rider.ui.views.dialogs.profile.ProfileNameDialog_MembersInjector;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.rider.ui.widgets.TransitTableAdapter;
import com.gallavo.rider.ui.widgets.TransitTableAdapter_MembersInjector;
import com.gallavo.rider.util.InputUtils;
import com.gallavo.rider.util.InputUtils_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import retrofit.RestAdapter;

/**
 * Implements UIAppComponent. Its only state is the provider fields below, which are written once
 * by initialize during construction and only read afterwards.
 */
public final class DaggerUIAppComponent implements UIAppComponent {
  /**
   * Every provider field is assigned in initialize as a DoubleCheck wrapper. The first get()
   * builds the value, and every later get() on this component returns that same instance, so each
   * field behaves as a per-component singleton.
   */
  private Provider<Context> provideContextProvider;
  private Provider<ITelneRex> provideTelneRexProvider;
  private Provider<IEventManager> provideEventManagerProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<ILocationManager> provideLocationManagerProvider;
  /**
   * Supplies the endpoints that, together with the client and Gson, configure the RestAdapter
   * behind ApiService.
   */
  private Provider<GammaEndpoints> provideGammaEndpointsProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<IClient> provideClientProvider;
  /**
   * Combines endpoints, HTTP client and Gson. ApiService is created from this adapter, so the
   * first request for ApiService also builds the adapter.
   */
  private Provider<RestAdapter> provideRestAdapterProvider;
  private Provider<ApiService> provideApiServiceProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private Provider<RSDialogController> provideRSDialogControllerProvider;
  private Provider<RSErrorMapper> provideErrorMapperProvider;
  private Provider<ReactiveLocationProvider> provideReactiveLocationProvider;
  private Provider<PermissionManager> permissionManagerProvider;
  /**
   * Built from the client and Gson directly rather than from the RestAdapter, so it does not
   * depend on the Gamma endpoints.
   */
  private Provider<GeocodeService> provideGeocodeServiceProvider;
  /**
   * Concrete Geocoder, returned by geocoder(). It is a separate binding from
   * provideGeocoderProvider, which is what the dialogs and the places adapter receive.
   */
  private Provider<Geocoder> geocoderProvider;
  private Provider<RidesProvider> ridesProvider;
  private Provider<SessionProvider> sessionProvider;
  private Provider<NetworkProvider> networkProvider;
  private Provider<SessionManager> sessionManagerProvider;
  /**
   * IGeocoder from DataModule, built from the context alone. Do not confuse it with
   * geocoderProvider above; the two may be different objects.
   */
  private Provider<IGeocoder> provideGeocoderProvider;
  private Provider<NotAvailablePresenter> notAvailablePresenterProvider;
  private Provider<ReceiptPresenter> receiptPresenterProvider;
  private Provider<TransitProvider> transitProvider;
  private Provider<TransitManager> transitManagerProvider;
  /**
   * Takes no dependencies, so initialize can assign it first. It is injected into App,
   * ReceiptHandler, several activities and the profile adapter and presenter, all of which share
   * one registry.
   */
  private Provider<ClassHandlerRegistry> classHandlerRegistryProvider;
  private Provider<LayoutInflater> provideLayoutInflaterProvider;
  private Provider<DestinationsManager> destinationsManagerProvider;
  private Provider<RidesManager> ridesManagerProvider;
  private Provider<ProfilePresenter> profilePresenterProvider;
  private Provider<TripsPresenter> tripsPresenterProvider;
  private Provider<InputMethodManager> provideInputMethodManagerProvider;
  private Provider<InputUtils> inputUtilsProvider;
  private Provider<DirectionsProvider> directionsProvider;
  private Provider<DirectionsManager> directionsManagerProvider;
  private Provider<StepByStepPresenter> stepByStepPresenterProvider;
  private Provider<ProviderToolbarInterface> provideProviderToolbarInterfaceProvider;

  /**
   * Only Builder.build reaches this constructor, and only after it has checked that the app and
   * API modules are present and filled in defaults for the others.
   */
  private DaggerUIAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a Builder with no modules set. At least appModule and apiModule must be supplied
   * before build succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory receives the provider fields as they stand at the moment of the call. A field
   * must therefore be assigned before any line that passes it on; moving a line above its
   * dependencies would hand the factory a null reference instead of a provider. No object is built
   * here, because DoubleCheck defers construction until the first get().
   */
  private void initialize(final Builder builder) {
      // Registry first: later lines (the profile presenter) take this provider, and it has no
      // inputs of its own.
      this.classHandlerRegistryProvider = DoubleCheck.provider(ClassHandlerRegistry_Factory.create());
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
      this.provideTelneRexProvider = DoubleCheck.provider(ToolsModule_ProvideTelneRexFactory.create(builder.toolsModule));
      // Depends on the context and TelneRex providers assigned on the two lines above; both must
      // stay above this line.
      this.provideEventManagerProvider = DoubleCheck.provider(AppModule_ProvideEventManagerFactory.create(builder.appModule, provideContextProvider, provideTelneRexProvider));
    this.provideGsonProvider = DoubleCheck.provider(DataModule_ProvideGsonFactory.create(builder.dataModule));
    // DataModule builds the location manager from the context. GpsService, SplashActivity, the
    // places adapter and BaseProviderPresenter all receive this one shared instance.
    this.provideLocationManagerProvider = DoubleCheck.provider(DataModule_ProvideLocationManagerFactory.create(builder.dataModule, provideContextProvider));
      this.provideGammaEndpointsProvider = DoubleCheck.provider(ApiModule_ProvideGammaEndpointsFactory.create(builder.apiModule));
      this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
      // The client needs the Application provider from the line above. The RestAdapter and the
      // geocode service both take it, so it must come before them.
      this.provideClientProvider = DoubleCheck.provider(DataModule_ProvideClientFactory.create(builder.dataModule, provideApplicationProvider));
      // All three inputs are already assigned: endpoints, client and Gson. ApiService is derived
      // from this adapter on the next line.
      this.provideRestAdapterProvider = DoubleCheck.provider(ApiModule_ProvideRestAdapterFactory.create(builder.apiModule, provideGammaEndpointsProvider, provideClientProvider, provideGsonProvider));
      this.provideApiServiceProvider = DoubleCheck.provider(ApiModule_ProvideApiServiceFactory.create(builder.apiModule, provideRestAdapterProvider));
      // Preferences come from the Application rather than the plain context provider.
      this.provideSharedPreferencesProvider = DoubleCheck.provider(DataModule_ProvideSharedPreferencesFactory.create(builder.dataModule, provideApplicationProvider));
      this.provideRSDialogControllerProvider = DoubleCheck.provider(ToolsModule_ProvideRSDialogControllerFactory.create(builder.toolsModule));
      this.provideErrorMapperProvider = DoubleCheck.provider(ToolsModule_ProvideErrorMapperFactory.create(builder.toolsModule));
      // Reactive location provider built from the context. It is used both by geocoderProvider and
      // by LocationManager injection.
      this.provideReactiveLocationProvider = DoubleCheck.provider(DataModule_ProvideReactiveLocationProviderFactory.create(builder.dataModule, provideContextProvider));
      // Has no dependencies. The same instance goes to LocationManager and SplashActivity, so
      // permission state held in it is shared between them.
      this.permissionManagerProvider = DoubleCheck.provider(PermissionManager_Factory.create());
      this.provideGeocodeServiceProvider = DoubleCheck.provider(ApiModule_ProvideGeocodeServiceFactory.create(builder.apiModule, provideClientProvider, provideGsonProvider));
      this.geocoderProvider = DoubleCheck.provider(Geocoder_Factory.create(provideContextProvider, provideReactiveLocationProvider, provideGeocodeServiceProvider));
      // RidesProvider, SessionProvider, NetworkProvider, TransitProvider and DirectionsProvider
      // all receive the context and the same ApiService.
      this.ridesProvider = DoubleCheck.provider(RidesProvider_Factory.create(provideContextProvider, provideApiServiceProvider));
      this.sessionProvider = DoubleCheck.provider(SessionProvider_Factory.create(provideContextProvider, provideApiServiceProvider, provideGsonProvider));
      this.networkProvider = DoubleCheck.provider(NetworkProvider_Factory.create(provideContextProvider, provideApiServiceProvider, provideGsonProvider));
      // Takes the session and network providers from the two lines above, plus the event manager
      // and TelneRex. The not-available, receipt, profile and trips presenters and the
      // destinations manager below depend on it, so it must stay above them.
      this.sessionManagerProvider = DoubleCheck.provider(SessionManager_Factory.create(sessionProvider, provideGsonProvider, networkProvider, provideEventManagerProvider, provideTelneRexProvider));
      this.provideGeocoderProvider = DoubleCheck.provider(DataModule_ProvideGeocoderFactory.create(builder.dataModule, provideContextProvider));
      // Memoized presenter shared by NotAvailableActivity and both not-available fragments, so
      // state set in one screen is visible in the others.
      this.notAvailablePresenterProvider = DoubleCheck.provider(NotAvailablePresenter_Factory.create(provideGeocoderProvider, sessionManagerProvider));
      this.receiptPresenterProvider = DoubleCheck.provider(ReceiptPresenter_Factory.create(sessionManagerProvider));
      this.transitProvider = DoubleCheck.provider(TransitProvider_Factory.create(provideContextProvider, provideApiServiceProvider));
      // TransitManager pairs Gson with the transit provider from the line above. It is injected
      // only into TransitTableAdapter.
      this.transitManagerProvider = DoubleCheck.provider(TransitManager_Factory.create(provideGsonProvider, transitProvider));
      this.provideLayoutInflaterProvider = DoubleCheck.provider(AppModule_ProvideLayoutInflaterFactory.create(builder.appModule));
      // Needs the session manager, network provider and location manager. The profile, trips and
      // directions bindings below take it, so it must come before them.
      this.destinationsManagerProvider = DoubleCheck.provider(DestinationsManager_Factory.create(provideGsonProvider, sessionManagerProvider, networkProvider, provideLocationManagerProvider));
      this.ridesManagerProvider = DoubleCheck.provider(RidesManager_Factory.create(provideGsonProvider, ridesProvider));
      // Seven inputs, all assigned above. The registry was set on the first line of initialize for
      // this reason.
      this.profilePresenterProvider = DoubleCheck.provider(ProfilePresenter_Factory.create(sessionManagerProvider, destinationsManagerProvider, ridesManagerProvider, provideLocationManagerProvider, provideEventManagerProvider, classHandlerRegistryProvider, provideTelneRexProvider));
      // The trips presenter shares the same session and destinations managers as the profile
      // presenter.
      this.tripsPresenterProvider = DoubleCheck.provider(TripsPresenter_Factory.create(sessionManagerProvider, destinationsManagerProvider));
      this.provideInputMethodManagerProvider = DoubleCheck.provider(AppModule_ProvideInputMethodManagerFactory.create(builder.appModule));
      // InputUtils wraps the InputMethodManager from the line above. One instance is shared by
      // every dialog and fragment that receives it.
      this.inputUtilsProvider = DoubleCheck.provider(InputUtils_Factory.create(provideInputMethodManagerProvider));
      this.directionsProvider = DoubleCheck.provider(DirectionsProvider_Factory.create(provideContextProvider, provideApiServiceProvider));
      this.directionsManagerProvider = DoubleCheck.provider(DirectionsManager_Factory.create(provideGsonProvider, directionsProvider, destinationsManagerProvider, provideLocationManagerProvider));
      // Has no dependencies but is still memoized, so every BaseProviderPresenter injected by this
      // component gets the same step-by-step presenter.
      this.stepByStepPresenterProvider = DoubleCheck.provider(StepByStepPresenter_Factory.create());
      // The toolbar interface comes from ToolsModule, which build() creates by default when none
      // was supplied. It is shared by all BaseProviderPresenter injections.
      this.provideProviderToolbarInterfaceProvider = DoubleCheck.provider(ToolsModule_ProvideProviderToolbarInterfaceFactory.create(builder.toolsModule));
  }

  /**
   * Fills an App created elsewhere. The helper's return value is not used; the instance is
   * modified in place.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(GcmService gcmService) {
    injectGcmService(gcmService);
  }

  @Override
  public void inject(GpsService gpsService) {
    injectGpsService(gpsService);
  }

  @Override
  public void inject(ReceiptHandler receiptHandler) {
    injectReceiptHandler(receiptHandler);
  }

  /**
   * The first call asks AppModule for the context through its factory; later calls return the
   * cached object.
   */
  @Override
  public Context appContext() {
    return provideContextProvider.get();
  }

  /**
   * If nothing has requested the API yet, this call builds the whole chain: Gson, endpoints,
   * Application, client, RestAdapter and then ApiService.
   */
  @Override
  public ApiService apiService() {
    return provideApiServiceProvider.get();
  }

  @Override
  public Gson gson() {
    // Returns the single Gson shared with every manager and provider that takes it, so
    // serialization settings are consistent across them.
    return provideGsonProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public void inject(ErrorQueueObject errorQueueObject) {
    injectErrorQueueObject(errorQueueObject);
  }

  @Override
  public void inject(LocationManager locationManager) {
    injectLocationManager(locationManager);
  }

  /**
   * Returns the concrete Geocoder binding, not the IGeocoder that the dialogs and the places
   * adapter are given.
   */
  @Override
  public Geocoder geocoder() {
    return geocoderProvider.get();
  }

  @Override
  public void inject(GammaClient gammaClient) {
    // This component injects nothing
  }

  /**
   * SplashActivity receives the most members of any target here. See injectSplashActivity for
   * which values are shared and which are new.
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(NotAvailableActivity notAvailableActivity) {
    injectNotAvailableActivity(notAvailableActivity);
  }

  @Override
  public void inject(ReceiptActivity receiptActivity) {
    injectReceiptActivity(receiptActivity);
  }

  @Override
  public void inject(WelcomeActivity welcomeActivity) {
    injectWelcomeActivity(welcomeActivity);
  }

  @Override
  public void inject(ErrorActivity errorActivity) {
    injectErrorActivity(errorActivity);
  }

  @Override
  public void inject(PlacesAutoCompleteAdapter placesAutoCompleteAdapter) {
    injectPlacesAutoCompleteAdapter(placesAutoCompleteAdapter);
  }

  @Override
  public void inject(TransitTableAdapter transitTableAdapter) {
    injectTransitTableAdapter(transitTableAdapter);
  }

  @Override
  public void inject(ProfileAdapter profileAdapter) {
    injectProfileAdapter(profileAdapter);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(NotAvailableNotifiedFragment notAvailableNotifiedFragment) {
    injectNotAvailableNotifiedFragment(notAvailableNotifiedFragment);
  }

  @Override
  public void inject(NotAvailableStartFragment notAvailableStartFragment) {
    injectNotAvailableStartFragment(notAvailableStartFragment);
  }

  /**
   * Injection is chosen by the static type, so any object passed as a BaseProviderPresenter gets
   * the eight members set in injectBaseProviderPresenter.
   */
  @Override
  public void inject(BaseProviderPresenter baseProviderPresenter) {
    injectBaseProviderPresenter(baseProviderPresenter);
  }

  @Override
  public void inject(DestinationPickerDialog destinationPickerDialog) {
    injectDestinationPickerDialog(destinationPickerDialog);
  }

  @Override
  public void inject(DestinationTimeDialog destinationTimeDialog) {
    injectDestinationTimeDialog(destinationTimeDialog);
  }

  /**
   * Unlike the other dialogs, ProviderProgressDialog has no helper, so its fields stay as its own
   * code leaves them.
   */
  @Override
  public void inject(ProviderProgressDialog providerProgressDialog) {
    // This component injects nothing
  }

  @Override
  public void inject(PinConfirmationDialog pinConfirmationDialog) {
    injectPinConfirmationDialog(pinConfirmationDialog);
  }

  @Override
  public void inject(ProviderBookingPinDialog providerBookingPinDialog) {
    injectProviderBookingPinDialog(providerBookingPinDialog);
  }

  @Override
  public void inject(PlacesDestinationDialog placesDestinationDialog) {
    injectPlacesDestinationDialog(placesDestinationDialog);
  }

  @Override
  public void inject(ProfileEmailDialog profileEmailDialog) {
    injectProfileEmailDialog(profileEmailDialog);
  }

  @Override
  public void inject(ProfileNameDialog profileNameDialog) {
    injectProfileNameDialog(profileNameDialog);
  }

  /**
   * Each helper returns the instance it was given, after running setters in a fixed order. Every
   * value is either read from a shared provider or built with new on the spot.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    App_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    return instance;
  }

  private GcmService injectGcmService(GcmService instance) {
    GcmService_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private GpsService injectGpsService(GpsService instance) {
    GpsService_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  private ReceiptHandler injectReceiptHandler(ReceiptHandler instance) {
    ReceiptHandler_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    return instance;
  }

  private ErrorQueueObject injectErrorQueueObject(ErrorQueueObject instance) {
    ErrorQueueObject_MembersInjector.injectDialogController(instance, provideRSDialogControllerProvider.get());
    ErrorQueueObject_MembersInjector.injectErrorMapper(instance, provideErrorMapperProvider.get());
    return instance;
  }

  /**
   * Sets the reactive location provider and permission manager on an existing LocationManager.
   * These are the same instances used by geocoderProvider and SplashActivity.
   */
  private LocationManager injectLocationManager(LocationManager instance) {
    LocationManager_MembersInjector.injectLocationProvider(instance, provideReactiveLocationProvider.get());
    LocationManager_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    // A new EulaProvider is built on every injection from the shared context and ApiService. Two
    // splash activities therefore get two distinct EulaProvider objects, and neither is the one
    // ProviderBookingPinDialog receives.
    SplashActivity_MembersInjector.injectEulaProvider(instance, new EulaProvider(provideContextProvider.get(), provideApiServiceProvider.get()));
    SplashActivity_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    SplashActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    SplashActivity_MembersInjector.injectRidesProvider(instance, ridesProvider.get());
    // The session manager here is the same instance later seen by WelcomeActivity, the presenters
    // and the dialogs, so session state set during splash carries over.
    SplashActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // UIUtils has no provider; each injection creates a new one with its no-argument constructor.
    SplashActivity_MembersInjector.injectUiUtils(instance, new UIUtils());
    SplashActivity_MembersInjector.injectDialogController(instance, provideRSDialogControllerProvider.get());
    SplashActivity_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    SplashActivity_MembersInjector.injectTelneRex(instance, provideTelneRexProvider.get());
    return instance;
  }

  private NotAvailableActivity injectNotAvailableActivity(NotAvailableActivity instance) {
    // Same presenter instance as in injectNotAvailableNotifiedFragment and
    // injectNotAvailableStartFragment, because notAvailablePresenterProvider is memoized.
    NotAvailableActivity_MembersInjector.injectPresenter(instance, notAvailablePresenterProvider.get());
    NotAvailableActivity_MembersInjector.injectUiUtils(instance, new UIUtils());
    return instance;
  }

  private ReceiptActivity injectReceiptActivity(ReceiptActivity instance) {
    // ReceiptPresenter is memoized, so repeated ReceiptActivity instances reuse one presenter
    // built on the shared session manager.
    ReceiptActivity_MembersInjector.injectReceiptPresenter(instance, receiptPresenterProvider.get());
    return instance;
  }

  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    WelcomeActivity_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    WelcomeActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // WelcomePresenter is built with new on each injection, unlike the other presenters, so no
    // state carries over between WelcomeActivity instances.
    WelcomeActivity_MembersInjector.injectWelcomePresenter(instance, new WelcomePresenter());
    WelcomeActivity_MembersInjector.injectTelneRex(instance, provideTelneRexProvider.get());
    return instance;
  }

  private ErrorActivity injectErrorActivity(ErrorActivity instance) {
    ErrorActivity_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    return instance;
  }

  private PlacesAutoCompleteAdapter injectPlacesAutoCompleteAdapter(PlacesAutoCompleteAdapter instance) {
    // The adapter receives both geocoding paths: the GeocodeService directly and the IGeocoder
    // from DataModule.
    PlacesAutoCompleteAdapter_MembersInjector.injectGson(instance, provideGsonProvider.get());
    PlacesAutoCompleteAdapter_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    PlacesAutoCompleteAdapter_MembersInjector.injectGeocodeService(instance, provideGeocodeServiceProvider.get());
    PlacesAutoCompleteAdapter_MembersInjector.injectUiUtils(instance, new UIUtils());
    PlacesAutoCompleteAdapter_MembersInjector.injectGeocoder(instance, provideGeocoderProvider.get());
    return instance;
  }

  private TransitTableAdapter injectTransitTableAdapter(TransitTableAdapter instance) {
    // TransitTableAdapter gets the shared TransitManager, so every table reads through one
    // manager.
    TransitTableAdapter_MembersInjector.injectTransitManager(instance, transitManagerProvider.get());
    return instance;
  }

  /**
   * The layout inflater comes from AppModule. The profile and trips presenters are the same
   * instances that ProfileFragment receives.
   */
  private ProfileAdapter injectProfileAdapter(ProfileAdapter instance) {
    ProfileAdapter_MembersInjector.injectLayoutInflater(instance, provideLayoutInflaterProvider.get());
    ProfileAdapter_MembersInjector.injectProfilePresenter(instance, profilePresenterProvider.get());
    ProfileAdapter_MembersInjector.injectTripsPresenter(instance, tripsPresenterProvider.get());
    ProfileAdapter_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    return instance;
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    // Shares its presenters with ProfileAdapter, so changes made through the fragment are seen by
    // the adapter.
    ProfileFragment_MembersInjector.injectProfilePresenter(instance, profilePresenterProvider.get());
    ProfileFragment_MembersInjector.injectTripsPresenter(instance, tripsPresenterProvider.get());
    ProfileFragment_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    return instance;
  }

  private NotAvailableNotifiedFragment injectNotAvailableNotifiedFragment(
      NotAvailableNotifiedFragment instance) {
    // Same presenter as NotAvailableActivity. The InputUtils on the next line is the instance
    // shared by all the dialogs below.
    NotAvailableNotifiedFragment_MembersInjector.injectPresenter(instance, notAvailablePresenterProvider.get());
    NotAvailableNotifiedFragment_MembersInjector.injectInputUtils(instance, inputUtilsProvider.get());
    return instance;
  }

  private NotAvailableStartFragment injectNotAvailableStartFragment(
      NotAvailableStartFragment instance) {
    NotAvailableStartFragment_MembersInjector.injectPresenter(instance, notAvailablePresenterProvider.get());
    return instance;
  }

  /**
   * Every value set here comes from a memoized provider. All BaseProviderPresenter instances
   * injected by this component therefore act on the same session, destinations, directions, rides
   * and location state.
   */
  private BaseProviderPresenter injectBaseProviderPresenter(BaseProviderPresenter instance) {
    BaseProviderPresenter_MembersInjector.injectDestinationsManager(instance, destinationsManagerProvider.get());
    // The directions manager itself holds the destinations manager set on the line above, so both
    // views of destinations point at one object.
    BaseProviderPresenter_MembersInjector.injectDirectionsManager(instance, directionsManagerProvider.get());
    BaseProviderPresenter_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    BaseProviderPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseProviderPresenter_MembersInjector.injectStepByStepPresenter(instance, stepByStepPresenterProvider.get());
    BaseProviderPresenter_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    BaseProviderPresenter_MembersInjector.injectRidesManager(instance, ridesManagerProvider.get());
    BaseProviderPresenter_MembersInjector.injectTelneRex(instance, provideTelneRexProvider.get());
    return instance;
  }

  private DestinationPickerDialog injectDestinationPickerDialog(DestinationPickerDialog instance) {
    DestinationPickerDialog_MembersInjector.injectInputUtils(instance, inputUtilsProvider.get());
    // Receives the DataModule IGeocoder, not geocoderProvider. The destinations manager is the
    // same one the profile and trips presenters hold.
    DestinationPickerDialog_MembersInjector.injectGeocoder(instance, provideGeocoderProvider.get());
    DestinationPickerDialog_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    DestinationPickerDialog_MembersInjector.injectDestinationsManager(instance, destinationsManagerProvider.get());
    return instance;
  }

  private DestinationTimeDialog injectDestinationTimeDialog(DestinationTimeDialog instance) {
    // Only the shared destinations manager is set, so a time chosen here affects the same
    // destinations state the presenters read.
    DestinationTimeDialog_MembersInjector.injectDestinationsManager(instance, destinationsManagerProvider.get());
    return instance;
  }

  private PinConfirmationDialog injectPinConfirmationDialog(PinConfirmationDialog instance) {
    PinConfirmationDialog_MembersInjector.injectInputUtils(instance, inputUtilsProvider.get());
    return instance;
  }

  private ProviderBookingPinDialog injectProviderBookingPinDialog(ProviderBookingPinDialog instance) {
    ProviderBookingPinDialog_MembersInjector.injectInputUtils(instance, inputUtilsProvider.get());
    ProviderBookingPinDialog_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    // Another EulaProvider built with new, separate from any created for SplashActivity, although
    // both wrap the same context and ApiService.
    ProviderBookingPinDialog_MembersInjector.injectEulaProvider(instance, new EulaProvider(provideContextProvider.get(), provideApiServiceProvider.get()));
    return instance;
  }

  private PlacesDestinationDialog injectPlacesDestinationDialog(
      PlacesDestinationDialog instance) {
    // Uses the same IGeocoder as DestinationPickerDialog and the places adapter.
    PlacesDestinationDialog_MembersInjector.injectInputUtils(instance, inputUtilsProvider.get());
    PlacesDestinationDialog_MembersInjector.injectGeocoder(instance, provideGeocoderProvider.get());
    return instance;
  }

  private ProfileEmailDialog injectProfileEmailDialog(ProfileEmailDialog instance) {
    ProfileEmailDialog_MembersInjector.injectInputUtils(instance, inputUtilsProvider.get());
    return instance;
  }

  private ProfileNameDialog injectProfileNameDialog(ProfileNameDialog instance) {
    ProfileNameDialog_MembersInjector.injectInputUtils(instance, inputUtilsProvider.get());
    return instance;
  }

  /**
   * Holds the four modules until build(). Setters may be called in any order and more than once,
   * and the last value set wins.
   */
  public static final class Builder {
    private AppModule appModule;
    private DataModule dataModule;
    private ApiModule apiModule;
    private ToolsModule toolsModule;

    private Builder() {
    }

    /**
     * Required modules are checked in order, so if both app and API modules are missing, the error
     * names AppModule. For example, builder().appModule(a).apiModule(b).build() succeeds, with a
     * new ToolsModule and DataModule supplied automatically.
     */
    public UIAppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
        // Defaults are created only when no module was set, so a module passed in earlier is never
        // replaced.
        if (toolsModule == null) {
            this.toolsModule = new ToolsModule();
        }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself; initialize reads the four module fields straight from it.
      return new DaggerUIAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws a NullPointerException on null, so a null module is
      // rejected when it is set rather than in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder toolsModule(ToolsModule toolsModule) {
      this.toolsModule = Preconditions.checkNotNull(toolsModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * @deprecated
     * This module is unused.
     */
    @Deprecated
    public Builder uiModule(UiModule uiModule) {
      // The argument is only null-checked, never stored, so passing a UiModule has no effect on
      // any binding.
      Preconditions.checkNotNull(uiModule);
      return this;
    }
  }
}
