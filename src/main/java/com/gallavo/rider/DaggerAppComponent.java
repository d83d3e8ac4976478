/*
 * Implements AppComponent with one memoizing provider per binding and uses those providers to fill
 * the fields of the classes it injects. The builder collects the four modules, the constructor
 * wires every provider in initialize, and each accessor and inject method then reads from those
 * providers. Each provider is wrapped in DoubleCheck, so a binding is created at most once per
 * component and reused by the accessors and inject targets alike. Providers are set up in
 * dependency order because each factory receives the providers it needs as references.
 */
package com.gallavo.rider;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.drateza.rest.services.gamma.GammaClient;
import com.gallavo.interfaces.IClient;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.di.ApiModule;
import com.gallavo.rider.di.ApiModule_ProvideApiServiceFactory;
import com.gallavo.rider.di.ApiModule_ProvideGammaEndpointsFactory;
import com.gallavo.rider.di.ApiModule_ProvideGeocodeServiceFactory;
import com.gallavo.rider.di.ApiModule_ProvideRestAdapterFactory;
import com.gallavo.rider.di.AppModule;
import com.gallavo.rider.di.AppModule_ProvideApplicationFactory;
import com.gallavo.rider.di.AppModule_ProvideContextFactory;
import com.gallavo.rider.di.AppModule_ProvideEventManagerFactory;
import com.gallavo.rider.di.DataModule;
import com.gallavo.rider.di.DataModule_ProvideClientFactory;
import com.gallavo.rider.di.DataModule_ProvideGsonFactory;
import com.gallavo.rider.di.DataModule_ProvideLocationManagerFactory;
import com.gallavo.rider.di.DataModule_ProvideReactiveLocationProviderFactory;
import com.gallavo.rider.di.DataModule_ProvideSharedPreferencesFactory;
import com.gallavo.rider.di.DialogModule;
import com.gallavo.rider.di.DialogModule_ProvideErrorMapperFactory;
import com.gallavo.rider.di.DialogModule_ProvideRSDialogControllerInterfaceFactory;
import com.gallavo.rider.di.DialogModule_ProvideTelneRexFactory;
import com.gallavo.rider.errors.objects.ErrorQueueObject;
import com.gallavo.rider.errors.objects.ErrorQueueObject_MembersInjector;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.interfaces.RSErrorMapper;
import com.gallavo.rider.location.Geocoder;
import com.gallavo.rider.location.Geocoder_Factory;
import com.gallavo.rider.location.LocationManager;
import com.gallavo.rider.location.LocationManager_MembersInjector;
import com.gallavo.rider.rest.services.ApiService;
import com.gallavo.rider.rest.services.GeocodeService;
import com.gallavo.rider.services.GcmService;
import com.gallavo.rider.services.GcmService_MembersInjector;
import com.gallavo.rider.services.GpsService;
import com.gallavo.rider.services.GpsService_MembersInjector;
import com.gallavo.rider.services.ReceiptHandler;
import com.gallavo.rider.services.ReceiptHandler_MembersInjector;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.system.PermissionManager_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import retrofit.RestAdapter;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Shared by App and ReceiptHandler injection, so both get the same registry instance.
     */
    private Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

    /**
     * The context binding feeds the event manager, the ILocationManager, the reactive location
     * provider and the Geocoder.
     */
    private Provider<Context> provideContextProvider;

    private Provider<ITelneRex> provideTelneRexProvider;

    private Provider<IEventManager> provideEventManagerProvider;

    /**
     * Used by GcmService, the REST adapter and the geocode service, so all three share one Gson.
     */
    private Provider<Gson> provideGsonProvider;

    private Provider<ILocationManager> provideLocationManagerProvider;

    private Provider<GammaEndpoints> provideGammaEndpointsProvider;

    /**
     * Application binding, used only by the client and SharedPreferences providers.
     */
    private Provider<Application> provideApplicationProvider;

    /**
     * Feeds both the REST adapter and the geocode service, so they share one client.
     */
    private Provider<IClient> provideClientProvider;

    private Provider<RestAdapter> provideRestAdapterProvider;

    private Provider<ApiService> provideApiServiceProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<RSDialogController> provideRSDialogControllerInterfaceProvider;

    private Provider<RSErrorMapper> provideErrorMapperProvider;

    private Provider<ReactiveLocationProvider> provideReactiveLocationProvider;

    private Provider<PermissionManager> permissionManagerProvider;

    private Provider<GeocodeService> provideGeocodeServiceProvider;

    private Provider<Geocoder> geocoderProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Entry point for building; modules are set on the returned builder before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck.provider makes the first get() create the value and every later get() return
        // it.
        this.classHandlerRegistryProvider =
                DoubleCheck.provider(ClassHandlerRegistry_Factory.create());
        this.provideContextProvider =
                DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
        this.provideTelneRexProvider =
                DoubleCheck.provider(DialogModule_ProvideTelneRexFactory.create(builder.dialogModule));
        // The event manager takes the context and TelneRex providers, which is why those two are
        // set up just above.
        this.provideEventManagerProvider =
                DoubleCheck.provider(AppModule_ProvideEventManagerFactory.create(builder.appModule,
                        provideContextProvider, provideTelneRexProvider));
        this.provideGsonProvider =
                DoubleCheck.provider(DataModule_ProvideGsonFactory.create(builder.dataModule));
        this.provideLocationManagerProvider =
                DoubleCheck.provider(DataModule_ProvideLocationManagerFactory.create(builder.dataModule,
                        provideContextProvider));
        this.provideGammaEndpointsProvider =
                DoubleCheck.provider(ApiModule_ProvideGammaEndpointsFactory.create(builder.apiModule));
        this.provideApplicationProvider =
                DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
        // The client is built from the Application binding rather than the Context binding.
        this.provideClientProvider =
                DoubleCheck.provider(DataModule_ProvideClientFactory.create(builder.dataModule,
                        provideApplicationProvider));
        // The REST adapter combines endpoints, client and Gson; the ApiService is then created
        // from this adapter.
        this.provideRestAdapterProvider =
                DoubleCheck.provider(ApiModule_ProvideRestAdapterFactory.create(builder.apiModule,
                        provideGammaEndpointsProvider, provideClientProvider, provideGsonProvider));
        this.provideApiServiceProvider =
                DoubleCheck.provider(ApiModule_ProvideApiServiceFactory.create(builder.apiModule,
                        provideRestAdapterProvider));
        // SharedPreferences also comes from the Application binding through DataModule.
        this.provideSharedPreferencesProvider =
                DoubleCheck.provider(DataModule_ProvideSharedPreferencesFactory.create(builder.dataModule,
                        provideApplicationProvider));
        this.provideRSDialogControllerInterfaceProvider =
                DoubleCheck.provider(DialogModule_ProvideRSDialogControllerInterfaceFactory.create(builder.dialogModule));
        this.provideErrorMapperProvider =
                DoubleCheck.provider(DialogModule_ProvideErrorMapperFactory.create(builder.dialogModule));
        // Built from the context; LocationManager injection and the Geocoder both get this same
        // instance.
        this.provideReactiveLocationProvider =
                DoubleCheck.provider(DataModule_ProvideReactiveLocationProviderFactory.create(builder.dataModule,
                        provideContextProvider));
        // PermissionManager needs no module and no dependencies.
        this.permissionManagerProvider =
                DoubleCheck.provider(PermissionManager_Factory.create());
        this.provideGeocodeServiceProvider =
                DoubleCheck.provider(ApiModule_ProvideGeocodeServiceFactory.create(builder.apiModule,
                        provideClientProvider, provideGsonProvider));
        // Set up last because it needs the context, the location provider and the geocode service.
        this.geocoderProvider =
                DoubleCheck.provider(Geocoder_Factory.create(provideContextProvider,
                        provideReactiveLocationProvider, provideGeocodeServiceProvider));
    }

    @Override
    public void inject(App application) {
        // Sets the registry and the event manager on the app; InjectedApp calls this right after
        // building the component.
        injectApp(application);
    }

    @Override
    public void inject(GcmService gcmService) {
        injectGcmService(gcmService);
    }

    @Override
    public void inject(GammaClient gammaClient) {

    }

    @Override
    public void inject(GpsService gpsService) {
        injectGpsService(gpsService);
    }

    @Override
    public void inject(ReceiptHandler receiptHandler) {
        injectReceiptHandler(receiptHandler);
    }

    @Override
    public Context appContext() {
        // Accessors return the same memoized instances that the inject methods hand out.
        return provideContextProvider.get();
    }

    @Override
    public ApiService apiService() {
        // The first call builds the whole chain of endpoints, client, Gson and adapter if none of
        // them exists yet.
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

    @Override
    public Geocoder geocoder() {
        // Returns the single Geocoder, built on first use.
        return geocoderProvider.get();
    }

    private App injectApp(App instance) {
        // Values are fetched on every injection but memoized, so injecting again sets the same
        // objects again.
        App_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
        App_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
        return instance;
    }

    private GcmService injectGcmService(GcmService instance) {
        // GcmService receives only Gson.
        GcmService_MembersInjector.injectGson(instance, provideGsonProvider.get());
        return instance;
    }

    private GpsService injectGpsService(GpsService instance) {
        // GpsService gets the ILocationManager from DataModule, which is a different binding from
        // the LocationManager class injected below.
        GpsService_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
        return instance;
    }

    private ReceiptHandler injectReceiptHandler(ReceiptHandler instance) {
        // ReceiptHandler gets the same registry that App receives.
        ReceiptHandler_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
        return instance;
    }

    private ErrorQueueObject injectErrorQueueObject(ErrorQueueObject instance) {
        // Error queue objects get the dialog controller and the error mapper, both from
        // DialogModule.
        ErrorQueueObject_MembersInjector.injectDialogController(instance,
                provideRSDialogControllerInterfaceProvider.get());
        ErrorQueueObject_MembersInjector.injectErrorMapper(instance, provideErrorMapperProvider.get());
        return instance;
    }

    private LocationManager injectLocationManager(LocationManager instance) {
        // LocationManager gets the shared reactive location provider and the single
        // PermissionManager.
        LocationManager_MembersInjector.injectLocationProvider(instance, provideReactiveLocationProvider.get());
        LocationManager_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
        return instance;
    }

    /**
     * Collects the modules before build; each setter rejects null through
     * Preconditions.checkNotNull.
     */
    public static final class Builder {
        private ApiModule apiModule;

        private AppModule appModule;

        private DataModule dataModule;

        private DialogModule dialogModule;

        private Builder() {}

        /**
         * AppModule and ApiModule must be supplied, while DialogModule and DataModule get
         * no-argument defaults; for example, a builder given only appModule fills both defaults
         * and then fails on the ApiModule check.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName()
                        + " must be set");
            }
            if (dialogModule == null) {
                this.dialogModule = new DialogModule();
            }
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (apiModule == null) {
                throw new IllegalStateException(ApiModule.class.getCanonicalName()
                        + " must be set");
            }
            // The constructor runs initialize, which reads the module fields from this builder.
            return new DaggerAppComponent(this);
        }

        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder dataModule(DataModule dataModule) {
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }

        public Builder dialogModule(DialogModule dialogModule) {
            this.dialogModule = Preconditions.checkNotNull(dialogModule);
            return this;
        }
    }
}
