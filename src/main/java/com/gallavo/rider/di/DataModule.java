/*
 * Declares the Dagger bindings for JSON, HTTP, on-disk storage, location and session objects, and
 * pulls in ApiModule's bindings through includes. Each @Provides method builds a new object from
 * the inputs Dagger passes in, and every one is marked @ApplicationScope. The Gson built here is
 * the input of the catalog disk provider, and provideClient hands off to the static createClient
 * helper. Five bindings share the IDiskProvider interface and differ by type argument and @Named
 * string, so an injection site must repeat that exact string to get the right one.
 */
package com.gallavo.rider.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.models.security.PersistedSecurityData;
import com.gallavo.drateza.providers.disk.CatalogDiskProvider;
import com.gallavo.drateza.providers.disk.DayCodeDiskProvider;
import com.gallavo.drateza.providers.disk.OrderDiskProvider;
import com.gallavo.drateza.providers.disk.PurchasedProductDiskProvider;
import com.gallavo.drateza.providers.disk.SecurityDiskProvider;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.interfaces.IClient;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.io.db.IDiskProvider;
import com.gallavo.io.network.HttpClient;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.location.Geocoder;
import com.gallavo.rider.location.IGeocoder;
import com.gallavo.rider.location.LocationManager;
import com.gallavo.rider.rest.DateTimeConverter;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

@Module(includes = ApiModule.class)
@ApplicationScope
public class DataModule {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the maximum size handed to OkHttp's Cache in
     * createClient; the product fits easily in an int.
     */
    static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    @ApplicationScope
    @Provides
    SharedPreferences provideSharedPreferences(Application application) {
        // MODE_PRIVATE keeps the "gallavo" preferences file readable only by this app's user id.
        return application.getSharedPreferences("gallavo", Context.MODE_PRIVATE);
    }

    @ApplicationScope
    @Provides
    Gson provideGson() {
        GsonBuilder builder = new GsonBuilder();
        // registerTypeAdapter matches Date exactly, so only fields declared as java.util.Date go
        // through DateTimeConverter; subclasses keep Gson's default handling.
        builder.registerTypeAdapter(Date.class, new DateTimeConverter());
        return builder.create();
    }

    @Provides
    @ApplicationScope
    IClient provideClient(Application app) {
        // The body lives in the static createClient so the same client setup can be run without a
        // module instance.
        return createClient(app);
    }

    @Provides
    @ApplicationScope
    @Named("catalogProvider")
    IDiskProvider<Catalog> provideCatalogDiskProvider(Gson gson) {
        return new CatalogDiskProvider(gson);
    }

    @Provides
    @ApplicationScope
    @Named("dayCodeProvider")
    IDiskProvider<DayCode> provideDayCodeProvider() {
        return new DayCodeDiskProvider();
    }

    @Provides
    @ApplicationScope
    @Named("orderProvider")
    IDiskProvider<Order> provideOrderProvider() {
        return new OrderDiskProvider();
    }

    @Provides
    @ApplicationScope
    @Named("productProvider")
    IDiskProvider<PurchasedProduct> providePurchasedProduct() {
        return new PurchasedProductDiskProvider();
    }

    @Provides
    @ApplicationScope
    @Named("securityDiskProvider")
    IDiskProvider<PersistedSecurityData> provideSecurityDiskProvider() {
        return new SecurityDiskProvider();
    }

    @Provides
    @ApplicationScope
    IGeocoder provideGeocoder(Context context) {
        return new Geocoder(context);
    }

    @Provides
    @ApplicationScope
    public ReactiveLocationProvider provideReactiveLocationProvider(Context context) {
        return new ReactiveLocationProvider(context);
    }

    @Provides
    @ApplicationScope
    ILocationManager provideLocationManager(Context context) {
        return new LocationManager(context);
    }

    /**
     * Builds one OkHttpClient with timeouts and a disk cache, then wraps it in HttpClient so
     * callers only see IClient.
     */
    static IClient createClient(Application app) {

        //client that's used throughout the app
        OkHttpClient okHttpClient = new OkHttpClient();

        // The setters change this client in place, so both timeouts must be set before the client
        // is wrapped and used; a call waits at most 60 seconds to connect and 60 seconds between
        // reads.
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);

        // Responses are stored in an "http" folder under the app cache directory; Android may
        // clear that directory when storage is low, which only means later requests go back to the
        // network.
        File cacheDir = new File(app.getCacheDir(), "http");
        Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);
        okHttpClient.setCache(cache);

        return new HttpClient(okHttpClient);
    }

    @ApplicationScope
    @Provides
    SessionManager provideSessionManager(GammaProvider gammaProvider, IEventManager eventManager) {
        return new SessionManager(gammaProvider, eventManager);
    }
}
