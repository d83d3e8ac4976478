/*
 * Base class for the API managers. Loading the class installs a process-wide cookie handler that
 * accepts every cookie. Each constructor copies the endpoint and API key from the DataHolder
 * singleton once, so these must be set before any manager is built. getService builds a Retrofit
 * service with Gson conversion, RxJava Observables and an OkHttp client. The inner
 * ParameterBuilder starts each query map with the enclosing manager's api_key, and subclasses pass
 * that map to the service methods.
 */
package com.cynenix.rider.transit.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cynenix.rider.transit.DataHolder;

import java.lang.reflect.Modifier;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("unused")
public class BaseManager {
    static {
        // Runs once, when the class is first loaded, and replaces the JVM default CookieHandler
        // for all code that uses it, not just these managers.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
    }

    protected String endpoint;
    protected String apiKey;
    protected Gson gson;

    public BaseManager() {
        endpoint = DataHolder.getInstance().getEndpoint();
        apiKey = DataHolder.getInstance().getApiKey();
        gson = new Gson();
    }

    protected <T> T getService(Class<T> service, String endpoint) {
        // requests carry the api key, so they are not logged by default
        return getService(service, endpoint, HttpLoggingInterceptor.Level.NONE);
    }

    /**
     * Builds a new Retrofit instance and OkHttpClient on every call, so no client, connection pool
     * or cookie state is kept between calls made this way.
     */
    protected <T> T getService(Class<T> service, String endpoint,  HttpLoggingInterceptor.Level logLevel) {
        new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.VOLATILE, Modifier.PRIVATE, Modifier.STATIC)
                .create();

        Retrofit restAdapter = new Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(createClient(logLevel))
            .build();

        return restAdapter.create(service);
    }

    /**
     * The logging interceptor is always added; at Level.NONE it passes requests through without
     * logging. Both connect and read time out after 60 seconds.
     */
    OkHttpClient createClient(HttpLoggingInterceptor.Level logLevel) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel);
        return new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build();
    }

    /**
     * A non-static inner class, so it can only be created from a manager instance, whose apiKey it
     * reads. Setting a key again, api_key included, overwrites the earlier value.
     */
    class ParameterBuilder {
        HashMap<String, String> params;

        ParameterBuilder() {
            params = new HashMap<>();
            params.put("api_key", apiKey);
        }

        ParameterBuilder set(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Uses String.valueOf, so 40.5 becomes "40.5" and very small values switch to exponent
         * form, e.g. 0.0001 becomes "1.0E-4".
         */
        ParameterBuilder set(String key, double value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        ParameterBuilder set(String key, int value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        /**
         * Hands back the live map rather than a copy, so calling set after build still changes it.
         */
        HashMap<String, String> build() {
            return params;
        }
    }
}
