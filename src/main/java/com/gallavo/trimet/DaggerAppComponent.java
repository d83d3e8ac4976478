/*
 * Builds the application's shared object graph and passes its parts to Android components that
 * cannot take constructor arguments. A caller sets modules on Builder, and build() checks them and
 * runs initialize. initialize creates every provider in dependency order, and most are wrapped in
 * DoubleCheck, so each dependency is created on first use and then reused for the life of the
 * component. The inject methods copy those shared objects into fields of activities, fragments,
 * dialogs, adapters and presenters through their MembersInjector helpers. Two stacks sit side by
 * side: rider screens run on ApiService and the rider SessionManager, and TriMet screens run on
 * GammaService, GammaProvider and the drateza managers.
 */
package com.gallavo.trimet;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.AgencyManager_Factory;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.BillingManager_Factory;
import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.CatalogManager_Factory;
import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.drateza.MigrationManager;
import com.gallavo.drateza.MigrationManager_Factory;
import com.gallavo.drateza.SecurityManager_Factory;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.TicketManager_Factory;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.models.security.PersistedSecurityData;
import com.gallavo.drateza.providers.CatalogSynchronizationManager;
import com.gallavo.drateza.providers.CatalogSynchronizationManager_Factory;
import com.gallavo.drateza.providers.DayCodeSynchronizationManager;
import com.gallavo.drateza.providers.DayCodeSynchronizationManager_Factory;
import com.gallavo.drateza.providers.OrderSynchronizationManager;
import com.gallavo.drateza.providers.OrderSynchronizationManager_Factory;
import com.gallavo.drateza.providers.TicketSynchronizationManager;
import com.gallavo.drateza.providers.TicketSynchronizationManager_Factory;
import com.gallavo.drateza.providers.assets.CatalogAssetsProvider;
import com.gallavo.drateza.providers.assets.CatalogAssetsProvider_Factory;
import com.gallavo.drateza.providers.assets.SchematicAssetsProvider;
import com.gallavo.drateza.providers.assets.SchematicAssetsProvider_Factory;
import com.gallavo.drateza.providers.network.CatalogNetworkProvider;
import com.gallavo.drateza.providers.network.CatalogNetworkProvider_Factory;
import com.gallavo.drateza.providers.network.DayCodeNetworkProvider;
import com.gallavo.drateza.providers.network.DayCodeNetworkProvider_Factory;
import com.gallavo.drateza.providers.network.OrderNetworkProvider;
import com.gallavo.drateza.providers.network.OrderNetworkProvider_Factory;
import com.gallavo.drateza.providers.network.PurchasedProductNetworkProvider;
import com.gallavo.drateza.providers.network.PurchasedProductNetworkProvider_Factory;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.drateza.rest.services.gamma.GammaClient;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.drateza.rest.services.gamma.GammaProvider_Factory;
import com.gallavo.drateza.rest.services.gamma.GammaService;
import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.interfaces.IClient;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.io.db.IDiskProvider;
import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.ClassHandlerRegistry_Factory;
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
import com.gallavo.rider.di.ApiModule_ProvideGammaServiceFactory;
import com.gallavo.rider.di.ApiModule_ProvideGeocodeServiceFactory;
import com.gallavo.rider.di.ApiModule_ProvideRestAdapterFactory;
import com.gallavo.rider.di.AppModule;
import com.gallavo.rider.di.AppModule_ProvideApplicationFactory;
import com.gallavo.rider.di.AppModule_ProvideContextFactory;
import com.gallavo.rider.di.AppModule_ProvideEventManagerFactory;
import com.gallavo.rider.di.AppModule_ProvideInputMethodManagerFactory;
import com.gallavo.rider.di.AppModule_ProvideLayoutInflaterFactory;
import com.gallavo.rider.di.DataModule;
import com.gallavo.rider.di.DataModule_ProvideCatalogDiskProviderFactory;
import com.gallavo.rider.di.DataModule_ProvideClientFactory;
import com.gallavo.rider.di.DataModule_ProvideDayCodeProviderFactory;
import com.gallavo.rider.di.DataModule_ProvideGeocoderFactory;
import com.gallavo.rider.di.DataModule_ProvideGsonFactory;
import com.gallavo.rider.di.DataModule_ProvideLocationManagerFactory;
import com.gallavo.rider.di.DataModule_ProvideOrderProviderFactory;
import com.gallavo.rider.di.DataModule_ProvidePurchasedProductFactory;
import com.gallavo.rider.di.DataModule_ProvideReactiveLocationProviderFactory;
import com.gallavo.rider.di.DataModule_ProvideSecurityDiskProviderFactory;
import com.gallavo.rider.di.DataModule_ProvideSessionManagerFactory;
import com.gallavo.rider.di.DataModule_ProvideSharedPreferencesFactory;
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
import com.gallavo.trimet.di.ToolsModule;
import com.gallavo.trimet.di.ToolsModule_ProvideErrorMapperFactory;
import com.gallavo.trimet.di.ToolsModule_ProvideProviderToolbarInterfaceFactory;
import com.gallavo.trimet.di.ToolsModule_ProvideTelneRexFactory;
import com.gallavo.trimet.di.ToolsModule_ProvideRsDialogControllerFactory;
import com.gallavo.trimet.ui.activities.TriMetActivity;
import com.gallavo.trimet.ui.activities.TriMetActivity_MembersInjector;
import com.gallavo.trimet.ui.activities.TriMetSplashActivity;
import com.gallavo.trimet.ui.activities.TriMetSplashActivity_MembersInjector;
import com.gallavo.trimet.ui.activities.TrimetErrorActivity;
import com.gallavo.trimet.ui.activities.TrimetErrorActivity_MembersInjector;
import com.gallavo.trimet.ui.delegate.SignInDelegate;
import com.gallavo.trimet.ui.delegate.SignInDelegate_Factory;
import com.gallavo.trimet.ui.delegate.SignInDelegate_MembersInjector;
import com.gallavo.trimet.ui.dialogs.ChangePasswordDialog;
import com.gallavo.trimet.ui.dialogs.ChangePasswordDialog_MembersInjector;
import com.gallavo.trimet.ui.dialogs.SignInDialog;
import com.gallavo.trimet.ui.dialogs.SignInDialog_MembersInjector;
import com.gallavo.trimet.ui.dialogs.TermsDialog;
import com.gallavo.trimet.ui.dialogs.TermsDialog_MembersInjector;
import com.gallavo.trimet.ui.fragments.ForgotPasswordFragment;
import com.gallavo.trimet.ui.fragments.ForgotPasswordFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.TrimetMobileWebFragment;
import com.gallavo.trimet.ui.fragments.TrimetTicketFragment;
import com.gallavo.trimet.ui.fragments.TrimetTicketFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.trimetcontent.AboutFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.BillingProfileFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.BillingProfileFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.trimetcontent.BuyTicketsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.BuyTicketsFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.trimetcontent.CheckoutFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.CreateAccountFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.CreateAccountFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.trimetcontent.FaqFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.HelpDeskFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.HelpDeskFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.trimetcontent.HelpFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.HelpFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyAccountFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyAccountFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyTicketsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyTicketsFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.trimetcontent.OrderHistoryFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.OrderHistoryFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.trimetcontent.SafetyLightFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.TermsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.TermsFragment_MembersInjector;
import com.gallavo.trimet.ui.fragments.trimetcontent.UserDetailsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.UserDetailsFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.BuyTicketsMenuPresenter;
import com.gallavo.trimet.ui.presenters.BuyTicketsMenuPresenter_MembersInjector;
import com.gallavo.trimet.ui.presenters.BuyTicketsPresenter;
import com.gallavo.trimet.ui.presenters.BuyTicketsPresenter_MembersInjector;
import com.gallavo.trimet.ui.presenters.CartPresenter;
import com.gallavo.trimet.ui.presenters.CartPresenter_MembersInjector;
import com.gallavo.trimet.ui.presenters.EditBillingPresenter;
import com.gallavo.trimet.ui.presenters.EditBillingPresenter_Factory;
import com.gallavo.trimet.ui.presenters.MobileWebViewPresenter;
import com.gallavo.trimet.ui.presenters.MobileWebViewPresenter_MembersInjector;
import com.gallavo.trimet.ui.presenters.MyTicketsPresenter;
import com.gallavo.trimet.ui.presenters.MyTicketsPresenter_Factory;
import com.gallavo.trimet.ui.presenters.MyTicketsPresenter_MembersInjector;
import com.gallavo.trimet.ui.presenters.TriMetCheckoutPresenter;
import com.gallavo.trimet.ui.presenters.TriMetCheckoutPresenter_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController_Factory;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter_Factory;
import com.gallavo.trimet.ui.presenters.UserDetailsPresenter;
import com.gallavo.trimet.ui.presenters.UserDetailsPresenter_Factory;
import com.gallavo.trimet.ui.viewmodels.BillingListModel;
import com.gallavo.trimet.ui.viewmodels.BuyListMenuModel;
import com.gallavo.trimet.ui.viewmodels.BuyListMenuModel_MembersInjector;
import com.gallavo.trimet.ui.viewmodels.CheckoutListModel;
import com.gallavo.trimet.ui.viewmodels.CheckoutListModel_Factory;
import com.gallavo.trimet.ui.viewmodels.CheckoutListModel_MembersInjector;
import com.gallavo.trimet.ui.viewmodels.MyTicketsListModel;
import com.gallavo.trimet.ui.viewmodels.MyTicketsListModel_MembersInjector;
import com.gallavo.trimet.ui.viewmodels.UserDetailsListModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import drateza.CartManager;
import drateza.CartManager_Factory;
import drateza.InitializationManager;
import drateza.InitializationManager_Factory;
import drateza.InventoryManager;
import drateza.InventoryManager_Factory;
import drateza.catalog.PrettyCatalogManager;
import drateza.catalog.PrettyCatalogManager_Factory;
import drateza.mobileweb.MobileWebManager;
import drateza.mobileweb.MobileWebManager_Factory;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import retrofit.RestAdapter;

/**
 * Instances can only be made through builder(), because the constructor is private. Every provider
 * field is filled before build() returns the instance, so inject methods and accessors never read
 * an unset field.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field is written once, in initialize, and only read afterwards. Most hold a
   * DoubleCheck wrapper, so get() builds the object on the first call and returns that same object
   * on every later call. The few assigned straight from a factory, with no wrapper, are noted
   * where they are set.
   */
  private Provider<Context> provideContextProvider;
  private Provider<ClassHandlerRegistry> classHandlerRegistryProvider;
  private Provider<ITelneRex> provideTelneRexProvider;
  private Provider<IEventManager> provideEventManagerProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<ILocationManager> provideLocationManagerProvider;
  private Provider<GammaEndpoints> provideGammaEndpointsProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<IClient> provideClientProvider;
  private Provider<RestAdapter> provideRestAdapterProvider;
  private Provider<ApiService> provideApiServiceProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private Provider<RSDialogController> provideRsDialogControllerProvider;
  private Provider<RSErrorMapper> provideErrorMapperProvider;
  private Provider<ReactiveLocationProvider> provideReactiveLocationProvider;
  private Provider<PermissionManager> permissionManagerProvider;
  private Provider<GeocodeService> provideGeocodeServiceProvider;
  private Provider<Geocoder> geocoderProvider;
  private Provider<RidesProvider> ridesProvider;
  private Provider<SessionProvider> sessionProvider;
  private Provider<NetworkProvider> networkProvider;
  /**
   * Written with its package because the simple name SessionManager is already bound by the import
   * of com.gallavo.drateza.SessionManager, and one simple name can name only one imported class.
   */
  private Provider<com.gallavo.rider.session.SessionManager> sessionManagerProvider;
  private Provider<IGeocoder> provideGeocoderProvider;
  private Provider<NotAvailablePresenter> notAvailablePresenterProvider;
  private Provider<ReceiptPresenter> receiptPresenterProvider;
  private Provider<TransitProvider> transitProvider;
  private Provider<TransitManager> transitManagerProvider;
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
  private Provider<GammaService> provideGammaServiceProvider;
  private Provider<CatalogAssetsProvider> catalogAssetsProvider;
  /**
   * The IDiskProvider fields differ only in their type argument. Catalog, Order, PurchasedProduct,
   * PersistedSecurityData and DayCode each get their own store from a separate DataModule method.
   */
  private Provider<IDiskProvider<Catalog>> provideCatalogDiskProvider;
  private Provider<CatalogNetworkProvider> catalogNetworkProvider;
  private Provider<CatalogSynchronizationManager> catalogSynchronizationManagerProvider;
  private Provider<CatalogManager> catalogManagerProvider;
  private Provider<MigrationManager> migrationManagerProvider;
  private Provider<GammaProvider> gammaProvider;
  private Provider<SessionManager> provideSessionManagerProvider;
  private Provider<IDiskProvider<Order>> provideOrderProvider;
  private Provider<OrderNetworkProvider> orderNetworkProvider;
  private Provider<OrderSynchronizationManager> orderSynchronizationManagerProvider;
  private Provider<BillingManager> billingManagerProvider;
  private Provider<IDiskProvider<PurchasedProduct>> providePurchasedProductProvider;
  private Provider<PurchasedProductNetworkProvider> purchasedProductNetworkProvider;
  private Provider<SchematicAssetsProvider> schematicAssetsProvider;
  private Provider<AgencyManager> agencyManagerProvider;
  private Provider<IDiskProvider<PersistedSecurityData>> provideSecurityDiskProvider;
  /**
   * Fully qualified because no SecurityManager is imported. The bare name would resolve to
   * java.lang.SecurityManager, which every Java source file sees implicitly.
   */
  private Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider;
  private Provider<TicketSynchronizationManager> ticketSynchronizationManagerProvider;
  private Provider<IDiskProvider<DayCode>> provideDayCodeProvider;
  private Provider<DayCodeNetworkProvider> dayCodeNetworkProvider;
  private Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider;
  private Provider<TicketManager> ticketManagerProvider;
  private Provider<InventoryManager> inventoryManagerProvider;
  private Provider<TrimetDrawerController> trimetDrawerControllerProvider;
  private Provider<InitializationManager> initializationManagerProvider;
  private Provider<SignInDelegate> signInDelegateProvider;
  private Provider<TrimetNavigationPresenter> trimetNavigationPresenterProvider;
  private Provider<MyTicketsPresenter> myTicketsPresenterProvider;
  private Provider<CartManager> cartManagerProvider;
  private Provider<MobileWebManager> mobileWebManagerProvider;
  private Provider<UserDetailsPresenter> userDetailsPresenterProvider;
  private Provider<EditBillingPresenter> editBillingPresenterProvider;
  private Provider<PrettyCatalogManager> prettyCatalogManagerProvider;

  /**
   * Only delegates to initialize, so the component is ready to use as soon as the constructor
   * returns.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each Builder.build() call produces a separate graph with its own cached instances. Callers
   * that want one shared set of singletons must keep and reuse the single AppComponent they build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order here is a dependency order. Each factory's create call receives the current
   * value of the provider fields passed to it, not the field itself. If a line moved above the
   * lines that set its inputs, it would hand the factory a null provider, and calling through that
   * provider would throw NullPointerException. The providers are only stored here; objects are
   * created when an inject method or accessor first calls get().
   */
  private void initialize(final Builder builder) {

    // Takes no inputs, so it can come first. The single registry it yields reaches App, TriMetApp,
    // ReceiptHandler, SplashActivity, WelcomeActivity, ErrorActivity, ProfileAdapter and
    // ProfilePresenter.
    this.classHandlerRegistryProvider =
            DoubleCheck.provider(ClassHandlerRegistry_Factory.create());

    // appModule is known to be non-null here because build() throws when it was never set. The
    // Context it yields feeds the event manager, location services, the Geocoder and most rider
    // network providers.
    this.provideContextProvider =
            DoubleCheck.provider(
                    AppModule_ProvideContextFactory.create(builder.appModule));

    // Read by the event manager on the next statement, so it has to be assigned before
    // provideEventManagerProvider.
    this.provideTelneRexProvider =
            DoubleCheck.provider(
                    ToolsModule_ProvideTelneRexFactory.create(builder.toolsModule));

    // Ordering example: this passes provideContextProvider and provideTelneRexProvider, both
    // assigned just above. The first get() here builds the Context and the ITelneRex once, then
    // the event manager. Every later caller of any of the three receives those same cached
    // objects.
    this.provideEventManagerProvider =
            DoubleCheck.provider(
                    AppModule_ProvideEventManagerFactory.create(
                            builder.appModule, provideContextProvider, provideTelneRexProvider));

    // One Gson is reused by the rest adapter, the geocode service, the rider and catalog providers
    // and several managers. Whatever configuration DataModule gives it therefore applies to all of
    // them.
    this.provideGsonProvider =
            DoubleCheck.provider(DataModule_ProvideGsonFactory.create(builder.dataModule));

    // The same ILocationManager goes to rider objects (DestinationsManager, DirectionsManager,
    // ProfilePresenter) and to TriMet managers (TicketSynchronizationManager, TicketManager,
    // InventoryManager). Both stacks therefore talk to one location object.
    this.provideLocationManagerProvider =
            DoubleCheck.provider(
                    DataModule_ProvideLocationManagerFactory.create(builder.dataModule, provideContextProvider));

    // apiModule was checked non-null in build(). The endpoints feed the RestAdapter and
    // GammaService. They are also handed directly to TrimetErrorActivity, HelpDeskFragment,
    // TermsFragment, ForgotPasswordFragment, MobileWebViewPresenter and TermsDialog.
    this.provideGammaEndpointsProvider =
            DoubleCheck.provider(ApiModule_ProvideGammaEndpointsFactory.create(builder.apiModule));

    // The Application from appModule is kept apart from the Context provider. Only the IClient,
    // SharedPreferences and GammaService bindings take it.
    this.provideApplicationProvider =
            DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    // The single IClient built here is shared by the RestAdapter and the GeocodeService, so both
    // send their calls through one client object.
    this.provideClientProvider =
            DoubleCheck.provider(
                    DataModule_ProvideClientFactory.create(builder.dataModule, provideApplicationProvider));

    // Combines three providers assigned above: endpoints, client and Gson. This provider and the
    // ApiService provider below are both cached, so every rider network provider works over one
    // ApiService built on one adapter.
    this.provideRestAdapterProvider =
            DoubleCheck.provider(
                    ApiModule_ProvideRestAdapterFactory.create(
                            builder.apiModule,
                            provideGammaEndpointsProvider,
                            provideClientProvider,
                            provideGsonProvider));

    // ApiService feeds the rides, session, network, transit and directions providers. It also
    // feeds each new EulaProvider and the apiService() accessor.
    this.provideApiServiceProvider =
            DoubleCheck.provider(
                    ApiModule_ProvideApiServiceFactory.create(builder.apiModule, provideRestAdapterProvider));

    // No field in this class is injected with SharedPreferences. It is reached only through the
    // sharedPreferences() accessor.
    this.provideSharedPreferencesProvider =
            DoubleCheck.provider(
                    DataModule_ProvideSharedPreferencesFactory.create(
                            builder.dataModule, provideApplicationProvider));

    // toolsModule may have been defaulted to a new ToolsModule in build(), so this binding works
    // even when the caller never supplied one.
    this.provideRsDialogControllerProvider =
            DoubleCheck.provider(
                    ToolsModule_ProvideRsDialogControllerFactory.create(builder.toolsModule));

    // ErrorQueueObject is the only target that receives the error mapper. The dialog controller
    // above also goes to SplashActivity and TriMetActivity.
    this.provideErrorMapperProvider =
            DoubleCheck.provider(
                    ToolsModule_ProvideErrorMapperFactory.create(builder.toolsModule));

    // The reactive location provider is injected into LocationManager instances and also passed to
    // the Geocoder factory, so both use the same provider object.
    this.provideReactiveLocationProvider =
            DoubleCheck.provider(
                    DataModule_ProvideReactiveLocationProviderFactory.create(
                            builder.dataModule, provideContextProvider));

    // A factory with no arguments. The one cached PermissionManager is shared by LocationManager,
    // SplashActivity, the sign-in delegate and most TriMet screens and presenters, so all of them
    // call the same object.
    this.permissionManagerProvider =
            DoubleCheck.provider(PermissionManager_Factory.create());

    // Takes the client and Gson but not the RestAdapter, so geocoding requests go through a
    // service that ApiModule builds separately from ApiService.
    this.provideGeocodeServiceProvider =
            DoubleCheck.provider(
                    ApiModule_ProvideGeocodeServiceFactory.create(
                            builder.apiModule, provideClientProvider, provideGsonProvider));

    // geoсoderProvider (concrete Geocoder) is the one whose fields are injected; the IGeocoder
    // that the dialogs, adapter and NotAvailablePresenter get below is this same object.
    this.geocoderProvider =
            DoubleCheck.provider(
                    Geocoder_Factory.create(
                            provideContextProvider,
                            provideReactiveLocationProvider,
                            provideGeocodeServiceProvider));

    // ridesProvider, sessionProvider and networkProvider all sit on the one cached ApiService.
    // sessionProvider and networkProvider must be assigned before the rider session manager, which
    // takes both.
    this.ridesProvider =
            DoubleCheck.provider(
                    RidesProvider_Factory.create(provideContextProvider, provideApiServiceProvider));

    // Takes Gson as well as ApiService and Context; the rides provider does without Gson.
    this.sessionProvider =
            DoubleCheck.provider(
                    SessionProvider_Factory.create(
                            provideContextProvider, provideApiServiceProvider, provideGsonProvider));

    this.networkProvider =
            DoubleCheck.provider(
                    NetworkProvider_Factory.create(
                            provideContextProvider, provideApiServiceProvider, provideGsonProvider));

    // This is com.gallavo.rider.session.SessionManager. The unqualified SessionManager field,
    // provideSessionManagerProvider, is the drateza one. Rider screens get this instance,
    // TriMet screens get the other; mixing them up links a screen to a different session object.
    this.sessionManagerProvider =
            DoubleCheck.provider(
                    SessionManager_Factory.create(
                            sessionProvider,
                            provideGsonProvider,
                            networkProvider,
                            provideEventManagerProvider,
                            provideTelneRexProvider));

    // A bound method reference, so geocoderProvider is read at this moment. The line must stay
    // after that field is set, or it throws NullPointerException immediately. No second
    // DoubleCheck is added, because every get() simply forwards to the already cached Geocoder
    // provider.
    this.provideGeocoderProvider = geocoderProvider::get;

    // Cached, so NotAvailableActivity, NotAvailableNotifiedFragment and NotAvailableStartFragment
    // all receive one presenter object. It needs the IGeocoder and the rider session manager, both
    // assigned above.
    this.notAvailablePresenterProvider =
            DoubleCheck.provider(
                    NotAvailablePresenter_Factory.create(provideGeocoderProvider, sessionManagerProvider));

    // Depends only on the rider session manager, so receipt screens use the rider session, not the
    // drateza one.
    this.receiptPresenterProvider =
            DoubleCheck.provider(ReceiptPresenter_Factory.create(sessionManagerProvider));

    this.transitProvider =
            DoubleCheck.provider(
                    TransitProvider_Factory.create(provideContextProvider, provideApiServiceProvider));

    // TransitManager wraps the transit provider with Gson. Its single instance is the one every
    // TransitTableAdapter receives.
    this.transitManagerProvider =
            DoubleCheck.provider(
                    TransitManager_Factory.create(provideGsonProvider, transitProvider));

    // One LayoutInflater from appModule is cached and given to every ProfileAdapter injected by
    // this component.
    this.provideLayoutInflaterProvider =
            DoubleCheck.provider(
                    AppModule_ProvideLayoutInflaterFactory.create(builder.appModule));

    // Uses the rider session manager, networkProvider and the location manager. DirectionsManager,
    // ProfilePresenter and TripsPresenter take this provider in their factories, so it must be
    // assigned before them.
    this.destinationsManagerProvider =
            DoubleCheck.provider(
                    DestinationsManager_Factory.create(
                            provideGsonProvider,
                            sessionManagerProvider,
                            networkProvider,
                            provideLocationManagerProvider));

    // RidesManager wraps ridesProvider with Gson. It reaches ProfilePresenter through its factory
    // and BaseProviderPresenter by field injection.
    this.ridesManagerProvider =
            DoubleCheck.provider(RidesManager_Factory.create(provideGsonProvider, ridesProvider));

    // Seven inputs, all assigned earlier. The cached presenter is shared by ProfileAdapter and
    // ProfileFragment, which also share the TripsPresenter below.
    this.profilePresenterProvider =
            DoubleCheck.provider(
                    ProfilePresenter_Factory.create(
                            sessionManagerProvider,
                            destinationsManagerProvider,
                            ridesManagerProvider,
                            provideLocationManagerProvider,
                            provideEventManagerProvider,
                            classHandlerRegistryProvider,
                            provideTelneRexProvider));

    // Needs the rider session manager and destinations manager. Being cached, one TripsPresenter
    // serves every ProfileAdapter and ProfileFragment.
    this.tripsPresenterProvider =
            DoubleCheck.provider(
                    TripsPresenter_Factory.create(sessionManagerProvider, destinationsManagerProvider));

    this.provideInputMethodManagerProvider =
            DoubleCheck.provider(
                    AppModule_ProvideInputMethodManagerFactory.create(builder.appModule));

    // The single InputUtils, built over one InputMethodManager, reaches
    // NotAvailableNotifiedFragment and six dialogs: destination picker, PIN confirmation, booking
    // PIN, places destination, profile email and profile name.
    this.inputUtilsProvider =
            DoubleCheck.provider(InputUtils_Factory.create(provideInputMethodManagerProvider));

    this.directionsProvider =
            DoubleCheck.provider(
                    DirectionsProvider_Factory.create(provideContextProvider, provideApiServiceProvider));

    // Depends on destinationsManagerProvider, so it has to come after it. DirectionsManager is
    // then injected only into BaseProviderPresenter.
    this.directionsManagerProvider =
            DoubleCheck.provider(
                    DirectionsManager_Factory.create(
                            provideGsonProvider,
                            directionsProvider,
                            destinationsManagerProvider,
                            provideLocationManagerProvider));

    // Takes no inputs. Because it is cached, every BaseProviderPresenter injected through this
    // component receives the same StepByStepPresenter.
    this.stepByStepPresenterProvider =
            DoubleCheck.provider(StepByStepPresenter_Factory.create());

    // The toolbar interface is shared by both stacks. The rider BaseProviderPresenter and the
    // TriMet activity, fragments and presenters all receive this one object.
    // InitializationManager, TrimetNavigationPresenter and MyTicketsPresenter also take it through
    // their factories.
    this.provideProviderToolbarInterfaceProvider =
            DoubleCheck.provider(
                    ToolsModule_ProvideProviderToolbarInterfaceFactory.create(builder.toolsModule));

    // The TriMet network stack starts here and does not use the RestAdapter. GammaService is built
    // from the Application, the endpoints, the event manager and Gson, and the catalog network
    // provider and GammaProvider are layered on top of it.
    this.provideGammaServiceProvider =
            DoubleCheck.provider(
                    ApiModule_ProvideGammaServiceFactory.create(
                            builder.apiModule,
                            provideApplicationProvider,
                            provideGammaEndpointsProvider,
                            provideEventManagerProvider,
                            provideGsonProvider));

    // Not wrapped in DoubleCheck, so this component caches no asset reader and each get() goes
    // back to the factory. Only the cached catalog synchronization manager takes this provider
    // here.
    this.catalogAssetsProvider =
            CatalogAssetsProvider_Factory.create(provideContextProvider, provideGsonProvider);

    // The catalog disk store needs only Gson from dataModule. It is one of three catalog sources
    // merged below.
    this.provideCatalogDiskProvider =
            DoubleCheck.provider(
                    DataModule_ProvideCatalogDiskProviderFactory.create(
                            builder.dataModule, provideGsonProvider));

    this.catalogNetworkProvider =
            DoubleCheck.provider(
                    CatalogNetworkProvider_Factory.create(provideGsonProvider, provideGammaServiceProvider));

    // Merges three catalog sources: bundled assets, the disk store and the network provider.
    // CatalogManager and MigrationManager are stacked on it, so the first request for either one
    // builds this whole chain.
    this.catalogSynchronizationManagerProvider =
            DoubleCheck.provider(
                    CatalogSynchronizationManager_Factory.create(
                            provideContextProvider,
                            catalogAssetsProvider,
                            provideCatalogDiskProvider,
                            catalogNetworkProvider));

    this.catalogManagerProvider =
            DoubleCheck.provider(
                    CatalogManager_Factory.create(catalogSynchronizationManagerProvider));

    // MigrationManager needs only CatalogManager. GammaProvider, TicketSynchronizationManager,
    // TriMetActivity and TriMetSplashActivity all depend on it.
    this.migrationManagerProvider =
            DoubleCheck.provider(MigrationManager_Factory.create(catalogManagerProvider));

    // Dependency chain: the first get() here builds MigrationManager, which builds CatalogManager,
    // which builds the catalog synchronization manager with its assets, disk and network
    // providers, which in turn builds GammaService. Any TriMet manager that needs GammaProvider,
    // such as BillingManager or TicketManager, therefore brings the catalog stack with it.
    this.gammaProvider =
            DoubleCheck.provider(
                    GammaProvider_Factory.create(
                            provideContextProvider, provideGammaServiceProvider, migrationManagerProvider));

    // Binds the drateza SessionManager on top of GammaProvider. All TriMet screens and
    // managers share it.
    this.provideSessionManagerProvider =
            DoubleCheck.provider(
                    DataModule_ProvideSessionManagerFactory.create(
                            builder.dataModule, gammaProvider, provideEventManagerProvider));

    // Order storage comes from dataModule with no other inputs. Only the order synchronization
    // manager uses it.
    this.provideOrderProvider =
            DoubleCheck.provider(DataModule_ProvideOrderProviderFactory.create(builder.dataModule));

    // The order, purchased product and day code network providers are each layered on the one
    // cached GammaProvider.
    this.orderNetworkProvider =
            DoubleCheck.provider(OrderNetworkProvider_Factory.create(gammaProvider));

    // Assigned straight from the factory with no DoubleCheck, so nothing is cached at this level.
    // In this class only the cached BillingManager receives this provider.
    this.orderSynchronizationManagerProvider =
            OrderSynchronizationManager_Factory.create(
                    provideContextProvider,
                    provideOrderProvider,
                    orderNetworkProvider,
                    provideSessionManagerProvider);

    // BillingManager reaches nearly every TriMet screen. It needs the drateza session manager and
    // gammaProvider, so both must be assigned before this statement.
    this.billingManagerProvider =
            DoubleCheck.provider(
                    BillingManager_Factory.create(
                            provideSessionManagerProvider,
                            orderSynchronizationManagerProvider,
                            provideGsonProvider,
                            gammaProvider));

    this.providePurchasedProductProvider =
            DoubleCheck.provider(
                    DataModule_ProvidePurchasedProductFactory.create(builder.dataModule));

    this.purchasedProductNetworkProvider =
            DoubleCheck.provider(PurchasedProductNetworkProvider_Factory.create(gammaProvider));

    // Also uncached. The cached AgencyManager on the next statement is its only consumer here.
    this.schematicAssetsProvider =
            SchematicAssetsProvider_Factory.create(provideContextProvider, provideGsonProvider);

    this.agencyManagerProvider =
            DoubleCheck.provider(AgencyManager_Factory.create(schematicAssetsProvider));

    // Security data gets its own disk store from dataModule, separate from the catalog, order,
    // purchased product and day code stores.
    this.provideSecurityDiskProvider =
            DoubleCheck.provider(
                    DataModule_ProvideSecurityDiskProviderFactory.create(builder.dataModule));

    // SecurityManager needs AgencyManager and the security disk store.
    // TicketSynchronizationManager and TicketManager both take it, so it must be assigned before
    // them.
    this.securityManagerProvider =
            DoubleCheck.provider(
                    com.gallavo.drateza.SecurityManager_Factory.create(
                            agencyManagerProvider, provideSecurityDiskProvider));

    // Ten inputs, all set above, which is why this comes after securityManagerProvider and
    // agencyManagerProvider. TicketManager is its only consumer in this class.
    this.ticketSynchronizationManagerProvider =
            DoubleCheck.provider(
                    TicketSynchronizationManager_Factory.create(
                            provideContextProvider,
                            providePurchasedProductProvider,
                            purchasedProductNetworkProvider,
                            provideSessionManagerProvider,
                            provideLocationManagerProvider,
                            gammaProvider,
                            migrationManagerProvider,
                            catalogManagerProvider,
                            securityManagerProvider,
                            agencyManagerProvider));

    this.provideDayCodeProvider =
            DoubleCheck.provider(DataModule_ProvideDayCodeProviderFactory.create(builder.dataModule));

    this.dayCodeNetworkProvider =
            DoubleCheck.provider(DayCodeNetworkProvider_Factory.create(gammaProvider));

    // Has the same shape as order synchronization (context, disk, network, session) but is cached.
    // TicketManager, InventoryManager, MyTicketsPresenter and TriMetActivity therefore share one
    // instance.
    this.dayCodeSynchronizationManagerProvider =
            DoubleCheck.provider(
                    DayCodeSynchronizationManager_Factory.create(
                            provideContextProvider,
                            provideDayCodeProvider,
                            dayCodeNetworkProvider,
                            provideSessionManagerProvider));

    // TicketManager combines session, ticket sync, billing, security, agency, catalog, day code,
    // gamma and location. InventoryManager, the drawer controller, the cart, mobile web and most
    // TriMet screens are built on it, so it must come before all of them.
    this.ticketManagerProvider =
            DoubleCheck.provider(
                    TicketManager_Factory.create(
                            provideSessionManagerProvider,
                            ticketSynchronizationManagerProvider,
                            billingManagerProvider,
                            securityManagerProvider,
                            agencyManagerProvider,
                            catalogManagerProvider,
                            dayCodeSynchronizationManagerProvider,
                            gammaProvider,
                            provideLocationManagerProvider));

    // Takes TicketManager and eight other providers. The drawer controller, the sign-in delegate,
    // the navigation presenter, MyTicketsPresenter and CartManager all take
    // inventoryManagerProvider, so they are assigned after it.
    this.inventoryManagerProvider =
            DoubleCheck.provider(
                    InventoryManager_Factory.create(
                            ticketManagerProvider,
                            billingManagerProvider,
                            gammaProvider,
                            catalogManagerProvider,
                            agencyManagerProvider,
                            dayCodeSynchronizationManagerProvider,
                            provideLocationManagerProvider,
                            provideEventManagerProvider,
                                    provideSessionManagerProvider));

    // This cached controller is the one every content fragment receives.
    // inject(TrimetDrawerController) separately fills the fields of an instance supplied by a
    // caller.
    this.trimetDrawerControllerProvider =
            DoubleCheck.provider(
                    TrimetDrawerController_Factory.create(
                            provideSessionManagerProvider, ticketManagerProvider, inventoryManagerProvider, provideEventManagerProvider));

    // Takes the billing, session, security, ticket and catalog managers plus the toolbar
    // interface. The sign-in delegate, TriMetActivity and CreateAccountFragment all receive this
    // one instance.
    this.initializationManagerProvider =
            DoubleCheck.provider(
                    InitializationManager_Factory.create(
                            billingManagerProvider,
                            provideSessionManagerProvider,
                            securityManagerProvider,
                            ticketManagerProvider,
                            catalogManagerProvider,
                            provideProviderToolbarInterfaceProvider));

    // Uncached: the factory itself is passed to TrimetNavigationPresenter on the next statement.
    // TriMetActivity does not use this provider. It gets a delegate built by newSignInDelegate()
    // and filled by injectSignInDelegate.
    this.signInDelegateProvider =
            SignInDelegate_Factory.create(
                    provideSessionManagerProvider,
                    initializationManagerProvider,
                    billingManagerProvider,
                    inventoryManagerProvider,
                    ticketManagerProvider,
                    permissionManagerProvider);

    // Ten inputs, including signInDelegateProvider. The cached presenter reaches TriMetActivity,
    // every content fragment, the ticket fragment, SignInDialog, CheckoutListModel and several
    // presenters, so all of them share one navigation presenter.
    this.trimetNavigationPresenterProvider =
            DoubleCheck.provider(
                    TrimetNavigationPresenter_Factory.create(
                            provideSessionManagerProvider,
                            billingManagerProvider,
                            trimetDrawerControllerProvider,
                            provideProviderToolbarInterfaceProvider,
                            provideTelneRexProvider,
                            signInDelegateProvider,
                            inventoryManagerProvider,
                            securityManagerProvider,
                            ticketManagerProvider,
                            permissionManagerProvider));

    // Built on the navigation presenter, so it has to come after it. MyTicketsFragment receives
    // this cached instance, while inject(MyTicketsPresenter) fills a presenter that the caller
    // created.
    this.myTicketsPresenterProvider =
            DoubleCheck.provider(
                    MyTicketsPresenter_Factory.create(
                            trimetNavigationPresenterProvider,
                            ticketManagerProvider,
                            inventoryManagerProvider,
                            dayCodeSynchronizationManagerProvider,
                            provideProviderToolbarInterfaceProvider,
                            securityManagerProvider,
                            provideSessionManagerProvider,
                            provideEventManagerProvider,
                            permissionManagerProvider));

    // One cached CartManager is shared by BuyTicketsPresenter, BuyTicketsMenuPresenter,
    // CartPresenter, TriMetCheckoutPresenter and MobileWebViewPresenter, and it feeds
    // MobileWebManager on the next statement.
    this.cartManagerProvider =
            DoubleCheck.provider(
                    CartManager_Factory.create(
                            ticketManagerProvider,
                            billingManagerProvider,
                            gammaProvider,
                            inventoryManagerProvider,
                            agencyManagerProvider));

    // Needs cartManagerProvider, so it comes after it. CheckoutListModel, TriMetCheckoutPresenter
    // and CartPresenter receive this one instance.
    this.mobileWebManagerProvider =
            DoubleCheck.provider(
                    MobileWebManager_Factory.create(
                            gammaProvider,
                            ticketManagerProvider,
                            billingManagerProvider,
                            provideSessionManagerProvider,
                            cartManagerProvider));

    this.userDetailsPresenterProvider =
            DoubleCheck.provider(
                    UserDetailsPresenter_Factory.create(provideSessionManagerProvider));

    // EditBillingPresenter uses the drateza session, billing and event managers.
    // BillingProfileFragment is its only receiver here.
    this.editBillingPresenterProvider =
            DoubleCheck.provider(
                    EditBillingPresenter_Factory.create(
                            provideSessionManagerProvider,
                            billingManagerProvider,
                            provideEventManagerProvider));

    // Wraps CatalogManager. BuyListMenuModel, BuyTicketsMenuPresenter and BuyTicketsPresenter read
    // the catalog through this wrapper.
    this.prettyCatalogManagerProvider =
            DoubleCheck.provider(
                    PrettyCatalogManager_Factory.create(catalogManagerProvider));
  }

  /**
   * Each public inject overload forwards to a private helper that sets the target's fields from
   * the providers. Calling one twice on the same object sets the same cached singletons again.
   * Values built with new inside a helper, such as UIUtils or EulaProvider, are created afresh on
   * each call.
   */
  @Override
  public void inject(com.gallavo.rider.App app) {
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
   * Accessor for code that is not field-injected. It returns the cached Context from appModule.
   */
  @Override
  public Context appContext() {
    return provideContextProvider.get();
  }

  /**
   * Returns the same cached ApiService that every rider network provider was built on.
   */
  @Override
  public ApiService apiService() {
    return provideApiServiceProvider.get();
  }

  @Override
  public Gson gson() {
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
   * Returns the concrete Geocoder, the same cached object that IGeocoder consumers receive.
   */
  @Override
  public Geocoder geocoder() {
    return geocoderProvider.get();
  }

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
   * TriMetApp has its own overload but is filled by the same App members injector as inject(App),
   * so it gets the same two fields.
   */
  @Override
  public void inject(TriMetApp app) {
    injectTriMetApp(app);
  }

  /**
   * Unlike most overloads, this returns the injected activity, so a caller can inject it and use
   * it in one expression. inject(TrimetErrorActivity) works the same way.
   */
  @Override
  public TriMetActivity inject(TriMetActivity triMetActivity) {
    return injectTriMetActivity(triMetActivity);
  }

  @Override
  public TrimetErrorActivity inject(TrimetErrorActivity trimetErrorActivity) {
    return injectTrimetErrorActivity(trimetErrorActivity);
  }

  @Override
  public void inject(TrimetDrawerController trimetDrawerController) {
    injectTrimetDrawerController(trimetDrawerController);
  }

  @Override
  public void inject(MyTicketsFragment myTicketsFragment) {
    injectMyTicketsFragment(myTicketsFragment);
  }

  @Override
  public void inject(HelpFragment helpFragment) {
    injectHelpFragment(helpFragment);
  }

  @Override
  public void inject(AboutFragment aboutFragment) {
    injectAboutFragment(aboutFragment);
  }

  @Override
  public void inject(BuyTicketsFragment buyTicketsFragment) {
    injectBuyTicketsFragment(buyTicketsFragment);
  }

  @Override
  public void inject(CreateAccountFragment createAccountFragment) {
    injectCreateAccountFragment(createAccountFragment);
  }

  @Override
  public void inject(FaqFragment faqFragment) {
    injectFaqFragment(faqFragment);
  }

  @Override
  public void inject(HelpDeskFragment helpDeskFragment) {
    injectHelpDeskFragment(helpDeskFragment);
  }

  @Override
  public void inject(MyAccountFragment myAccountFragment) {
    injectMyAccountFragment(myAccountFragment);
  }

  @Override
  public void inject(TermsFragment termsFragment) {
    injectTermsFragment(termsFragment);
  }

  @Override
  public void inject(MyTicketsPresenter myTicketsPresenter) {
    injectMyTicketsPresenter(myTicketsPresenter);
  }

  @Override
  public void inject(CheckoutFragment checkoutFragment) {
    injectCheckoutFragment(checkoutFragment);
  }

  @Override
  public void inject(SafetyLightFragment safetyLightFragment) {
    injectSafetyLightFragment(safetyLightFragment);
  }

  @Override
  public void inject(TriMetCheckoutPresenter triMetCheckoutPresenter) {
    injectTriMetCheckoutPresenter(triMetCheckoutPresenter);
  }

  @Override
  public void inject(UserDetailsFragment userDetailsFragment) {
    injectUserDetailsFragment(userDetailsFragment);
  }

  @Override
  public void inject(BillingProfileFragment billingProfileFragment) {
    injectBillingProfileFragment(billingProfileFragment);
  }

  @Override
  public void inject(OrderHistoryFragment orderHistoryFragment) {
    injectOrderHistoryFragment(orderHistoryFragment);
  }

  @Override
  public void inject(TrimetMobileWebFragment trimetMobileWebFragment) {
    injectTrimetMobileWebFragment(trimetMobileWebFragment);
  }

  @Override
  public void inject(MobileWebViewPresenter mobileWebViewPresenter) {
    injectMobileWebViewPresenter(mobileWebViewPresenter);
  }

  @Override
  public void inject(ForgotPasswordFragment forgotPasswordFragment) {
    injectForgotPasswordFragment(forgotPasswordFragment);
  }

  @Override
  public void inject(SignInDialog signInDialog) {
    injectSignInDialog(signInDialog);
  }

  @Override
  public void inject(ChangePasswordDialog changePasswordDialog) {
    injectChangePasswordDialog(changePasswordDialog);
  }

  @Override
  public void inject(TermsDialog termsDialog) {
    injectTermsDialog(termsDialog);
  }

  @Override
  public void inject(BuyListMenuModel buyListMenuModel) {
    injectBuyListMenuModel(buyListMenuModel);
  }

  @Override
  public void inject(BuyTicketsPresenter buyTicketsPresenter) {
    injectBuyTicketsPresenter(buyTicketsPresenter);
  }

  @Override
  public void inject(BuyTicketsMenuPresenter buyTicketsMenuPresenter) {
    injectBuyTicketsMenuPresenter(buyTicketsMenuPresenter);
  }

  @Override
  public void inject(CartPresenter cartPresenter) {
    injectCartPresenter(cartPresenter);
  }

  @Override
  public void inject(TriMetSplashActivity triMetSplashActivity) {
    injectTriMetSplashActivity(triMetSplashActivity);
  }

  @Override
  public void inject(TrimetTicketFragment trimetTicketFragment) {
    injectTrimetTicketFragment(trimetTicketFragment);
  }

  @Override
  public void inject(MyTicketsListModel myTicketsListModel) {
    injectMyTicketsListModel(myTicketsListModel);
  }

  @Override
  public void inject(GammaClient gammaClient) {
  }

  @Override
  public void inject(ProviderProgressDialog providerProgressDialog) {
  }

  @Override
  public void inject(BillingListModel billingListModel) {
  }

  @Override
  public void inject(UserDetailsListModel userDetailsListModel) {
  }

  /**
   * Sets the class handler registry and then the event manager. Both come from cached providers,
   * so every App and TriMetApp injected by one component shares them.
   */
  private com.gallavo.rider.App injectApp(com.gallavo.rider.App instance) {
    com.gallavo.rider.App_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    com.gallavo.rider.App_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    return instance;
  }

  private GcmService injectGcmService(GcmService instance) {
    GcmService_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private GpsService injectGpsService(GpsService instance) {
    // GpsService gets the same ILocationManager used by the rider and TriMet managers.
    GpsService_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  private ReceiptHandler injectReceiptHandler(ReceiptHandler instance) {
    ReceiptHandler_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    return instance;
  }

  private ErrorQueueObject injectErrorQueueObject(ErrorQueueObject instance) {
    // The dialog controller and error mapper both come from toolsModule bindings and are cached,
    // so every error queue object shares them.
    ErrorQueueObject_MembersInjector.injectDialogController(instance, provideRsDialogControllerProvider.get());
    ErrorQueueObject_MembersInjector.injectErrorMapper(instance, provideErrorMapperProvider.get());
    return instance;
  }

  private LocationManager injectLocationManager(LocationManager instance) {
    // Fills a LocationManager that the caller supplies. This is a separate path from
    // provideLocationManagerProvider, which DataModule builds.
    LocationManager_MembersInjector.injectLocationProvider(instance, provideReactiveLocationProvider.get());
    LocationManager_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    // A new EulaProvider is constructed on each injection from the cached Context and ApiService.
    // It is not shared with ProviderBookingPinDialog, which gets its own.
    SplashActivity_MembersInjector.injectEulaProvider(instance, new EulaProvider(provideContextProvider.get(), provideApiServiceProvider.get()));
    SplashActivity_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    SplashActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    SplashActivity_MembersInjector.injectRidesProvider(instance, ridesProvider.get());
    // The rider session manager, not the drateza one used by TriMet screens.
    SplashActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // UIUtils is created with new on every injection, so each SplashActivity, NotAvailableActivity
    // and PlacesAutoCompleteAdapter has its own instance.
    SplashActivity_MembersInjector.injectUiUtils(instance, new UIUtils());
    SplashActivity_MembersInjector.injectDialogController(instance, provideRsDialogControllerProvider.get());
    SplashActivity_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    SplashActivity_MembersInjector.injectTelneRex(instance, provideTelneRexProvider.get());
    return instance;
  }

  private NotAvailableActivity injectNotAvailableActivity(NotAvailableActivity instance) {
    NotAvailableActivity_MembersInjector.injectPresenter(instance, notAvailablePresenterProvider.get());
    NotAvailableActivity_MembersInjector.injectUiUtils(instance, new UIUtils());
    return instance;
  }

  private ReceiptActivity injectReceiptActivity(ReceiptActivity instance) {
    // ReceiptActivity gets the cached ReceiptPresenter, which runs on the rider session manager.
    ReceiptActivity_MembersInjector.injectReceiptPresenter(instance, receiptPresenterProvider.get());
    return instance;
  }

  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    WelcomeActivity_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    WelcomeActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // WelcomePresenter is made with new, so each WelcomeActivity gets its own presenter, not a
    // shared one.
    WelcomeActivity_MembersInjector.injectWelcomePresenter(instance, new WelcomePresenter());
    WelcomeActivity_MembersInjector.injectTelneRex(instance, provideTelneRexProvider.get());
    return instance;
  }

  private ErrorActivity injectErrorActivity(ErrorActivity instance) {
    ErrorActivity_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    return instance;
  }

  private PlacesAutoCompleteAdapter injectPlacesAutoCompleteAdapter(PlacesAutoCompleteAdapter instance) {
    PlacesAutoCompleteAdapter_MembersInjector.injectGson(instance, provideGsonProvider.get());
    PlacesAutoCompleteAdapter_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    // Receives both the GeocodeService itself and the IGeocoder built on that same cached service.
    PlacesAutoCompleteAdapter_MembersInjector.injectGeocodeService(instance, provideGeocodeServiceProvider.get());
    PlacesAutoCompleteAdapter_MembersInjector.injectUiUtils(instance, new UIUtils());
    PlacesAutoCompleteAdapter_MembersInjector.injectGeocoder(instance, provideGeocoderProvider.get());
    return instance;
  }

  private TransitTableAdapter injectTransitTableAdapter(TransitTableAdapter instance) {
    // The cached TransitManager, so every transit table adapter reads through one manager.
    TransitTableAdapter_MembersInjector.injectTransitManager(instance, transitManagerProvider.get());
    return instance;
  }

  private ProfileAdapter injectProfileAdapter(ProfileAdapter instance) {
    ProfileAdapter_MembersInjector.injectLayoutInflater(instance, provideLayoutInflaterProvider.get());
    // The presenters are cached, so this adapter and ProfileFragment operate on the same
    // ProfilePresenter and TripsPresenter objects.
    ProfileAdapter_MembersInjector.injectProfilePresenter(instance, profilePresenterProvider.get());
    ProfileAdapter_MembersInjector.injectTripsPresenter(instance, tripsPresenterProvider.get());
    ProfileAdapter_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    return instance;
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectProfilePresenter(instance, profilePresenterProvider.get());
    ProfileFragment_MembersInjector.injectTripsPresenter(instance, tripsPresenterProvider.get());
    ProfileFragment_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    return instance;
  }

  private NotAvailableNotifiedFragment injectNotAvailableNotifiedFragment(
      NotAvailableNotifiedFragment instance) {
    NotAvailableNotifiedFragment_MembersInjector.injectPresenter(instance, notAvailablePresenterProvider.get());
    // The presenter is the same cached object NotAvailableActivity and NotAvailableStartFragment
    // receive.
    NotAvailableNotifiedFragment_MembersInjector.injectInputUtils(instance, inputUtilsProvider.get());
    return instance;
  }

  private NotAvailableStartFragment injectNotAvailableStartFragment(
      NotAvailableStartFragment instance) {
    NotAvailableStartFragment_MembersInjector.injectPresenter(instance,
        notAvailablePresenterProvider.get());
    return instance;
  }

  private BaseProviderPresenter injectBaseProviderPresenter(BaseProviderPresenter instance) {
    BaseProviderPresenter_MembersInjector.injectDestinationsManager(instance, destinationsManagerProvider.get());
    BaseProviderPresenter_MembersInjector.injectDirectionsManager(instance, directionsManagerProvider.get());
    BaseProviderPresenter_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    // BaseProviderPresenter gets the rider session manager and RidesManager together with the
    // toolbar interface that TriMet screens also use.
    BaseProviderPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseProviderPresenter_MembersInjector.injectStepByStepPresenter(instance, stepByStepPresenterProvider.get());
    BaseProviderPresenter_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    BaseProviderPresenter_MembersInjector.injectRidesManager(instance, ridesManagerProvider.get());
    BaseProviderPresenter_MembersInjector.injectTelneRex(instance, provideTelneRexProvider.get());
    return instance;
  }

  private DestinationPickerDialog injectDestinationPickerDialog(DestinationPickerDialog instance) {
    DestinationPickerDialog_MembersInjector.injectInputUtils(instance, inputUtilsProvider.get());
    // The IGeocoder forwards to the cached Geocoder, so this dialog and PlacesDestinationDialog
    // use one geocoder.
    DestinationPickerDialog_MembersInjector.injectGeocoder(instance, provideGeocoderProvider.get());
    DestinationPickerDialog_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    DestinationPickerDialog_MembersInjector.injectDestinationsManager(instance, destinationsManagerProvider.get());
    return instance;
  }

  private DestinationTimeDialog injectDestinationTimeDialog(DestinationTimeDialog instance) {
    DestinationTimeDialog_MembersInjector.injectDestinationsManager(instance, destinationsManagerProvider.get());
    return instance;
  }

  private PinConfirmationDialog injectPinConfirmationDialog(PinConfirmationDialog instance) {
    PinConfirmationDialog_MembersInjector.injectInputUtils(instance, inputUtilsProvider.get());
    return instance;
  }

  private ProviderBookingPinDialog injectProviderBookingPinDialog(
      ProviderBookingPinDialog instance) {
    ProviderBookingPinDialog_MembersInjector.injectInputUtils(instance, inputUtilsProvider.get());
    ProviderBookingPinDialog_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    // Another EulaProvider built with new, separate from the one each SplashActivity receives.
    ProviderBookingPinDialog_MembersInjector.injectEulaProvider(instance, new EulaProvider(provideContextProvider.get(), provideApiServiceProvider.get()));
    return instance;
  }

  private PlacesDestinationDialog injectPlacesDestinationDialog(PlacesDestinationDialog instance) {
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
   * Same two fields as injectApp, set through the App members injector.
   */
  private TriMetApp injectTriMetApp(TriMetApp instance) {
    com.gallavo.rider.App_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    com.gallavo.rider.App_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    return instance;
  }

  /**
   * Sets the same six providers that SignInDelegate_Factory.create takes in initialize. A delegate
   * made by newSignInDelegate() therefore ends up with the same collaborators as one from
   * signInDelegateProvider.
   */
  private SignInDelegate injectSignInDelegate(SignInDelegate instance) {
    SignInDelegate_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    SignInDelegate_MembersInjector.injectInitManager(instance, initializationManagerProvider.get());
    SignInDelegate_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    SignInDelegate_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    SignInDelegate_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    SignInDelegate_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  /**
   * Sets eighteen fields, all from cached providers except the sign-in delegate. The session
   * manager here is the drateza one.
   */
  private TriMetActivity injectTriMetActivity(TriMetActivity instance) {
    TriMetActivity_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TriMetActivity_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TriMetActivity_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    TriMetActivity_MembersInjector.injectTrimetTicketManager(instance, ticketManagerProvider.get());
    TriMetActivity_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    TriMetActivity_MembersInjector.injectCatalogManager(instance, catalogManagerProvider.get());
    TriMetActivity_MembersInjector.injectSecurityManager(instance, securityManagerProvider.get());
    TriMetActivity_MembersInjector.injectDialogController(instance, provideRsDialogControllerProvider.get());
    TriMetActivity_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    TriMetActivity_MembersInjector.injectTelneRex(instance, provideTelneRexProvider.get());
    // Builds a fresh SignInDelegate and fills it before handing it over, so each injected
    // TriMetActivity holds its own delegate rather than one taken from signInDelegateProvider.
    TriMetActivity_MembersInjector.injectSignInDelegate(instance, injectSignInDelegate(SignInDelegate_Factory.newSignInDelegate()));
    TriMetActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    TriMetActivity_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    TriMetActivity_MembersInjector.injectMigrationManager(instance, migrationManagerProvider.get());
    TriMetActivity_MembersInjector.injectInitializationManager(instance, initializationManagerProvider.get());
    TriMetActivity_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    TriMetActivity_MembersInjector.injectAgencyManager(instance, agencyManagerProvider.get());
    TriMetActivity_MembersInjector.injectDaycodeManager(instance, dayCodeSynchronizationManagerProvider.get());
    return instance;
  }

  private TrimetErrorActivity injectTrimetErrorActivity(TrimetErrorActivity instance) {
    // The error screen needs only SecurityManager and the endpoints, but getting SecurityManager
    // still builds AgencyManager and the security disk store on the first call.
    TrimetErrorActivity_MembersInjector.injectSecurityManager(instance, securityManagerProvider.get());
    TrimetErrorActivity_MembersInjector.injectGammaEndpoints(instance, provideGammaEndpointsProvider.get());
    return instance;
  }

  /**
   * Sets the same four providers that TrimetDrawerController_Factory.create takes, for controller
   * instances that the caller created.
   */
  private TrimetDrawerController injectTrimetDrawerController(TrimetDrawerController instance) {
    TrimetDrawerController_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    TrimetDrawerController_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    TrimetDrawerController_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    TrimetDrawerController_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    return instance;
  }

  /**
   * Base-class fields are set first through TrimetContentFragment_MembersInjector, then subclass
   * fields. Every content fragment below repeats the same three base lines.
   */
  private MyTicketsFragment injectMyTicketsFragment(MyTicketsFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    MyTicketsFragment_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    MyTicketsFragment_MembersInjector.injectMyTicketsPresenter(instance, myTicketsPresenterProvider.get());
    MyTicketsFragment_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    // The same cached controller as the drawerPresenter set above, stored in a second field.
    MyTicketsFragment_MembersInjector.injectDrawerController(instance, trimetDrawerControllerProvider.get());
    return instance;
  }

  private HelpFragment injectHelpFragment(HelpFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    // HelpFragment gets the navigation presenter and drawer controller again in its own fields, on
    // top of the base-class ones.
    HelpFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    HelpFragment_MembersInjector.injectDrawerController(instance, trimetDrawerControllerProvider.get());
    return instance;
  }

  private AboutFragment injectAboutFragment(AboutFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    return instance;
  }

  private BuyTicketsFragment injectBuyTicketsFragment(BuyTicketsFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    BuyTicketsFragment_MembersInjector.injectDrawerController(instance, trimetDrawerControllerProvider.get());
    return instance;
  }

  private CreateAccountFragment injectCreateAccountFragment(CreateAccountFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    // CreateAccountFragment receives the drateza session manager plus the initialization, ticket,
    // billing, inventory and permission managers that the sign-in delegate also uses.
    CreateAccountFragment_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    CreateAccountFragment_MembersInjector.injectInitializationManager(instance, initializationManagerProvider.get());
    CreateAccountFragment_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    CreateAccountFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    CreateAccountFragment_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    CreateAccountFragment_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  private FaqFragment injectFaqFragment(FaqFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    return instance;
  }

  private HelpDeskFragment injectHelpDeskFragment(HelpDeskFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    // The endpoints and the drateza session manager are the only fields HelpDeskFragment adds to
    // the base three.
    HelpDeskFragment_MembersInjector.injectGammaEndpoints(instance, provideGammaEndpointsProvider.get());
    HelpDeskFragment_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    return instance;
  }

  private MyAccountFragment injectMyAccountFragment(MyAccountFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    // MyAccountFragment adds seven fields of its own; its navigation presenter and drawer
    // controller are the same objects as the base-class fields.
    MyAccountFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    MyAccountFragment_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    MyAccountFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    MyAccountFragment_MembersInjector.injectDrawerController(instance, trimetDrawerControllerProvider.get());
    MyAccountFragment_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    MyAccountFragment_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    MyAccountFragment_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  private TermsFragment injectTermsFragment(TermsFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    TermsFragment_MembersInjector.injectGammaEndpoints(instance, provideGammaEndpointsProvider.get());
    return instance;
  }

  /**
   * Sets the nine providers also given to MyTicketsPresenter_Factory, for presenter instances
   * created outside this component.
   */
  private MyTicketsPresenter injectMyTicketsPresenter(MyTicketsPresenter instance) {
    MyTicketsPresenter_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    MyTicketsPresenter_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectDayCodeSynchronizationManager(instance, dayCodeSynchronizationManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    MyTicketsPresenter_MembersInjector.injectSecurityManager(instance, securityManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    MyTicketsPresenter_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  private CheckoutFragment injectCheckoutFragment(CheckoutFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    return instance;
  }

  private SafetyLightFragment injectSafetyLightFragment(SafetyLightFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    return instance;
  }

  /**
   * Only called from injectTriMetCheckoutPresenter. No public inject overload exists for
   * CheckoutListModel.
   */
  private CheckoutListModel injectCheckoutListModel(CheckoutListModel instance) {
    CheckoutListModel_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    CheckoutListModel_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    CheckoutListModel_MembersInjector.injectMobileWebManager(instance, mobileWebManagerProvider.get());
    CheckoutListModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    CheckoutListModel_MembersInjector.injectAgencyManager(instance, agencyManagerProvider.get());
    return instance;
  }

  private TriMetCheckoutPresenter injectTriMetCheckoutPresenter(TriMetCheckoutPresenter instance) {
    TriMetCheckoutPresenter_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectCartManager(instance, cartManagerProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    // A new CheckoutListModel is built and filled for each presenter injection, so no two
    // presenters share a checkout list model.
    TriMetCheckoutPresenter_MembersInjector.injectCheckoutListModel(instance, injectCheckoutListModel(CheckoutListModel_Factory.newCheckoutListModel()));
    TriMetCheckoutPresenter_MembersInjector.injectMobileWebManager(instance, mobileWebManagerProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    TriMetCheckoutPresenter_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  private UserDetailsFragment injectUserDetailsFragment(UserDetailsFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    // The UserDetailsPresenter is cached, so every UserDetailsFragment injected by this component
    // shares it.
    UserDetailsFragment_MembersInjector.injectUserDetailsPresenter(instance, userDetailsPresenterProvider.get());
    return instance;
  }

  private BillingProfileFragment injectBillingProfileFragment(BillingProfileFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    BillingProfileFragment_MembersInjector.injectEditBillingPresenter(instance, editBillingPresenterProvider.get());
    return instance;
  }

  private OrderHistoryFragment injectOrderHistoryFragment(OrderHistoryFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    // OrderHistoryFragment reads through the cached BillingManager and AgencyManager.
    OrderHistoryFragment_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    OrderHistoryFragment_MembersInjector.injectAgencyManager(instance, agencyManagerProvider.get());
    return instance;
  }

  private TrimetMobileWebFragment injectTrimetMobileWebFragment(TrimetMobileWebFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    return instance;
  }

  private MobileWebViewPresenter injectMobileWebViewPresenter(MobileWebViewPresenter instance) {
    // MobileWebViewPresenter takes its endpoints directly and the drateza session manager. Its
    // cart manager is the one shared with the buy and checkout presenters.
    MobileWebViewPresenter_MembersInjector.injectGammaEndpoints(instance, provideGammaEndpointsProvider.get());
    MobileWebViewPresenter_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    MobileWebViewPresenter_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    MobileWebViewPresenter_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    MobileWebViewPresenter_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    MobileWebViewPresenter_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    MobileWebViewPresenter_MembersInjector.injectCartManager(instance, cartManagerProvider.get());
    MobileWebViewPresenter_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, trimetDrawerControllerProvider.get());
    ForgotPasswordFragment_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    ForgotPasswordFragment_MembersInjector.injectGammaEndpoints(instance, provideGammaEndpointsProvider.get());
    return instance;
  }

  private SignInDialog injectSignInDialog(SignInDialog instance) {
    // SignInDialog gets only the navigation presenter, which itself holds the sign-in delegate
    // provider.
    SignInDialog_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    return instance;
  }

  private ChangePasswordDialog injectChangePasswordDialog(ChangePasswordDialog instance) {
    ChangePasswordDialog_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    return instance;
  }

  private TermsDialog injectTermsDialog(TermsDialog instance) {
    TermsDialog_MembersInjector.injectGammaEndpoints(instance, provideGammaEndpointsProvider.get());
    return instance;
  }

  private BuyListMenuModel injectBuyListMenuModel(BuyListMenuModel instance) {
    // The menu model reads the catalog through the cached PrettyCatalogManager.
    BuyListMenuModel_MembersInjector.injectPrettyCatalogMgr(instance, prettyCatalogManagerProvider.get());
    return instance;
  }

  private BuyTicketsPresenter injectBuyTicketsPresenter(BuyTicketsPresenter instance) {
    BuyTicketsPresenter_MembersInjector.injectCartManager(instance, cartManagerProvider.get());
    BuyTicketsPresenter_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    BuyTicketsPresenter_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    BuyTicketsPresenter_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    // The field named catalogManager receives the PrettyCatalogManager, not the CatalogManager.
    BuyTicketsPresenter_MembersInjector.injectCatalogManager(instance, prettyCatalogManagerProvider.get());
    BuyTicketsPresenter_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    return instance;
  }

  private BuyTicketsMenuPresenter injectBuyTicketsMenuPresenter(BuyTicketsMenuPresenter instance) {
    BuyTicketsMenuPresenter_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    BuyTicketsMenuPresenter_MembersInjector.injectCartManager(instance, cartManagerProvider.get());
    BuyTicketsMenuPresenter_MembersInjector.injectPrettyCatalogMgr(instance, prettyCatalogManagerProvider.get());
    return instance;
  }

  private CartPresenter injectCartPresenter(CartPresenter instance) {
    // CartPresenter shares the single CartManager with the buy, checkout and mobile web
    // presenters.
    CartPresenter_MembersInjector.injectCartManager(instance, cartManagerProvider.get());
    CartPresenter_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    CartPresenter_MembersInjector.injectMobileWebManager(instance, mobileWebManagerProvider.get());
    CartPresenter_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    CartPresenter_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    CartPresenter_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
    CartPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    return instance;
  }

  private TriMetSplashActivity injectTriMetSplashActivity(TriMetSplashActivity instance) {
    TriMetSplashActivity_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    // Passes a Lazy instead of the manager, so the migration, catalog and GammaService chain is
    // built only when the activity first calls get() on it. The wrapped provider is cached, so
    // that call returns the same MigrationManager that TriMetActivity receives.
    TriMetSplashActivity_MembersInjector.injectMigrationmanager(instance, DoubleCheck.lazy(migrationManagerProvider));
    TriMetSplashActivity_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    return instance;
  }

  private TrimetTicketFragment injectTrimetTicketFragment(TrimetTicketFragment instance) {
    TrimetTicketFragment_MembersInjector.injectNavigationPresenter(instance, trimetNavigationPresenterProvider.get());
    TrimetTicketFragment_MembersInjector.injectToolbarPresenter(instance, provideProviderToolbarInterfaceProvider.get());
    TrimetTicketFragment_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    TrimetTicketFragment_MembersInjector.injectAgencyManager(instance, agencyManagerProvider.get());
    TrimetTicketFragment_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    // The ticket fragment receives the same cached ticket, agency, event and inventory managers as
    // the other TriMet screens.
    TrimetTicketFragment_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    return instance;
  }

  private MyTicketsListModel injectMyTicketsListModel(MyTicketsListModel instance) {
    MyTicketsListModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
    return instance;
  }

  /**
   * Collects modules for build(). Fields stay null until a setter runs, and build() fills the two
   * optional ones with defaults.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private AppModule appModule;

    private ToolsModule toolsModule;

    private DataModule dataModule;

    private Builder() {
    }

    /**
     * appModule and apiModule are required, while toolsModule and dataModule default to new
     * instances. The checks run in this order, so with neither required module set the exception
     * names AppModule; after supplying appModule alone, build() fails on ApiModule.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (toolsModule == null) {
        // The default is written into this Builder, so a second build() on the same Builder reuses
        // these ToolsModule and DataModule objects.
        this.toolsModule = new ToolsModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      // Each call creates a new component with its own cached instances, even when the Builder and
      // its modules are reused.
      return new DaggerAppComponent(this);
    }

    public Builder apiModule(ApiModule apiModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so these setters can never
      // reset a module back to null.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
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

    @Deprecated
    public Builder uiModule(UiModule uiModule) {
      // Only rejects null. The argument is not stored and has no effect on build().
      Preconditions.checkNotNull(uiModule);
      return this;
    }
  }
}
