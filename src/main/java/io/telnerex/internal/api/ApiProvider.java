/*
 * Builds and issues the SDK's HTTP requests, wrapping each endpoint of ApiService and
 * GallaVoService in a method that assembles query parameters, body or form fields. Each method
 * either enqueues a Retrofit Call with the given callback or returns an RxJava Observable. Every
 * query map starts from ParameterBuilder, which inserts the configured api_key, and GallaVoService
 * calls also pass the configuration's user identifier as a header. getService builds a fresh
 * Retrofit instance and OkHttp client per request, with Gson conversion, the RxJava call adapter
 * and 60-second timeouts.
 */
package io.telnerex.internal.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.telnerex.Configuration;
import io.telnerex.internal.model.ApiResponse;
import io.telnerex.internal.model.TelneRexConfig;
import io.telnerex.internal.model.RidesNearby;
import io.telnerex.model.Feature;
import io.telnerex.model.Profile;
import io.telnerex.model.Provider;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class ApiProvider {

    static {
        // Runs once when the class loads and replaces the process-wide default CookieHandler with
        // one that accepts cookies from any host. It affects everything that consults
        // CookieHandler.getDefault, not just this class.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
    }

    private Gson gson;
    private Configuration configuration;
    private String endpoint;
    private String apiKey;

    /**
     * endpoint and apiKey are copied here, so reassigning them on the Configuration later does not
     * reach an existing ApiProvider. configuration itself is kept because the user identifier is
     * read from it on each call.
     */
    public ApiProvider(Configuration configuration) {
        this.configuration = configuration;
        this.endpoint = configuration.getEndpoint();
        this.apiKey = configuration.apiKey;
        gson = new Gson();
    }

    /**
     * Sends lat and lng as query parameters and the provider object as the JSON request body.
     */
    public void sync(double lat, double lng, Provider provider, Callback<ApiResponse<TelneRexConfig>> callback) {
        HashMap<String, String> params = new ParameterBuilder()
                .set("lat", lat)
                .set("lng", lng)
                .build();

        getService(ApiService.class, endpoint)
                .sync(params, provider)
                .enqueue(callback);
    }

    /**
     * Sends a JSON body of the form {"key": key, "message": <feature as JSON>}. The feature is
     * serialized with this instance's Gson at the moment this method runs.
     */
    public void create(String key, Feature feature, Callback<ApiResponse<String>> callback) {
        HashMap<String, String> params = new ParameterBuilder()
                .build();

        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.add("message", this.gson.toJsonTree(feature));

        getService(ApiService.class, endpoint)
                .create(params, body)
                .enqueue(callback);
    }

    /**
     * Fetches a message by key, sending {"key": key} as the body and only api_key in the query.
     */
    public void get(String key, Callback<ApiResponse<Feature>> callback) {
        HashMap<String, String> params = new ParameterBuilder()
                .build();

        JsonObject body = new JsonObject();
        body.addProperty("key", key);

        getService(ApiService.class, endpoint)
                .get(params, body)
                .enqueue(callback);
    }

    /**
     * Unlike the Observable overload, this form always sends radius, and sends provider_slug only
     * when the slug is non-empty.
     */
    public void ridesNearby(double lat, double lng, int radius, String providerSlug, final Callback<ApiResponse<RidesNearby>> callback) {
        HashMap<String, String> params = new ParameterBuilder()
                .set("lat", lat)
                .set("lng", lng)
                .set("radius", radius)
                .set("format", "json")
                .build();
        if (!TextUtils.isEmpty(providerSlug))
            params.put("provider_slug", providerSlug);
        getService(GallaVoService.class, endpoint)
                .ridesNearby(configuration.getUserIdentifier(), params)
                .enqueue(new Callback<ApiResponse<RidesNearby>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<RidesNearby>> call, Response<ApiResponse<RidesNearby>> response) {
                        // A non-2xx reply becomes a failure whose exception message is the HTTP
                        // status message, so callback.onResponse only ever sees successful
                        // responses.
                        if (response.isSuccessful()) {
                            callback.onResponse(call, response);
                        } else {
                            onFailure(call, new Exception(response.message()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<RidesNearby>> call, Throwable t) {
                        callback.onFailure(call, t);
                    }
                });
    }

    /**
     * The parameters depend on the slug. An empty or null slug sends only api_key, lat, lng and
     * format. A non-empty slug adds provider_slug, and also radius unless it equals the literal
     * checked below, which is a case-sensitive match. For example, slug "abc" with radius 500 adds
     * provider_slug=abc and radius=500.
     */
    public Observable<ApiResponse<RidesNearby>> ridesNearby(double lat, double lng, int radius, String providerSlug) {
        HashMap<String, String> params = new ParameterBuilder()
                .set("lat", lat)
                .set("lng", lng)
                .set("format", "json")
                .build();
        if (!TextUtils.isEmpty(providerSlug)) {
            params.put("provider_slug", providerSlug);
            if (!providerSlug.equals("lyft"))
                params.put("radius", String.valueOf(radius));
        }

        return getService(GallaVoService.class, endpoint)
                .ridesNearbyWithObservables(configuration.getUserIdentifier(), params);
    }

    public Observable<ApiResponse<List<RidesNearby.Provider>>> providersNearby(double lat, double lng, int radius) {
        return providersNearby(lat, lng, radius, false);
    }

    public Observable<ApiResponse<List<RidesNearby.Provider>>> providersNearby(double lat, double lng, int radius, boolean isDemo) {
        ParameterBuilder builder = new ParameterBuilder()
                .set("lat", lat)
                .set("lng", lng)
                .set("radius", radius)
                .set("format", "json");
        // Demo requests carry presentation_demo=true; otherwise the parameter is absent rather
        // than set to false.
        if (isDemo) {
            builder.set("presentation_demo", "true");
        }
        HashMap<String, String> params = builder.build();
        return getService(GallaVoService.class, endpoint)
                .providersNearByObservable(configuration.getUserIdentifier(), params);
    }

    /**
     * Callback form with the same parameters as the non-demo Observable form.
     */
    public void providersNearby(double lat, double lng, int radius, Callback<ApiResponse<List<RidesNearby.Provider>>> callback) {
        HashMap<String, String> params = new ParameterBuilder()
                .set("lat", lat)
                .set("lng", lng)
                .set("radius", radius)
                .set("format", "json")
                .build();

        getService(GallaVoService.class, endpoint)
                .providersNearBy(configuration.getUserIdentifier(), params)
                .enqueue(callback);
    }

    /**
     * The refresh token goes in the form body as refresh_token, not in the query.
     */
    public void sessionRefresh(String refreshToken, Callback<ApiResponse<Profile>> callback) {
        HashMap<String, String> params = new ParameterBuilder()
                .build();

        getService(GallaVoService.class, endpoint)
                .sessionRefresh(configuration.getUserIdentifier(), params, refreshToken)
                .enqueue(callback);
    }

    /**
     * Posts the phone number as form field phone. login below sends the same phone together with
     * the code to the confirm endpoint.
     */
    public void getLoginCode(String phone, Callback<ApiResponse<String>> callback) {
        HashMap<String, String> params = new ParameterBuilder()
                .build();

        getService(GallaVoService.class, endpoint)
                .signIn(configuration.getUserIdentifier(), params, phone)
                .enqueue(callback);
    }

    public void login(String phone, String code, Callback<ApiResponse<Profile>> callback) {
        HashMap<String, String> params = new ParameterBuilder()
                .build();

        getService(GallaVoService.class, endpoint)
                .confirm(configuration.getUserIdentifier(), params, phone, code)
                .enqueue(callback);
    }

    public void logout(Callback<ApiResponse> callback) {
        HashMap<String, String> params = new ParameterBuilder()
                .build();

        getService(GallaVoService.class, endpoint)
                .logout(configuration.getUserIdentifier(), params)
                .enqueue(callback);
    }

    public void updateProfile(Profile profile, Callback<ApiResponse<Profile>> callback, String... fields) {
        HashMap<String, String> params = new ParameterBuilder()
                .build();
        HashMap<String, Object> fieldValues = new HashMap<>();
        for (String field : fields) {
            try {
                Field f = Profile.class.getField(field);
                Object value = f.get(profile);
                SerializedName serializedName = f.getAnnotation(SerializedName.class);
                if (serializedName != null) {
                    field = serializedName.value();
                }
                // A repeated name, or two fields with the same serialized name, keeps whichever
                // value is put last.
                fieldValues.put(field, value);
            } catch (NoSuchFieldException | IllegalAccessException e) {
            }
        }

        getService(GallaVoService.class, endpoint)
                .updateProfile(configuration.getUserIdentifier(), params, fieldValues)
                .enqueue(callback);
    }

    public void getBraintreeNonce(Profile profile, Callback<ApiResponse<String>> callback) {
        HashMap<String, String> params = new ParameterBuilder()
                .build();

        getService(GallaVoService.class, endpoint)
                .getBraintreeNonce(configuration.getUserIdentifier(), params)
                .enqueue(callback);
    }

    public Observable<ApiResponse<Boolean>> validatePurchasePin(String purchasePin) {
        HashMap<String, String> params = new ParameterBuilder()
                .build();

        return RSApiHandler.handleApiResponse(getService(GallaVoService.class, endpoint)
                .validatePinWithObservable(configuration.getUserIdentifier(), params, purchasePin));
    }

    /**
     * A new Retrofit instance and OkHttp client are built on each call, so connection pools and
     * interceptors are not shared between requests. The RxJava adapter is what lets service
     * methods return Observable instead of Call.
     */
    protected <T> T getService(Class<T> clazz, String url, HttpLoggingInterceptor.Level logLevel) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createClient(logLevel))
                .build();

        return retrofit.create(clazz);
    }

    /**
     * Every request method here uses this form, so HTTP logging stays off unless a caller uses the
     * three-argument form.
     */
    protected <T> T getService(Class<T> clazz, String url) {
        return getService(clazz, url, HttpLoggingInterceptor.Level.NONE);
    }

    /**
     * Connect and read timeouts are both 60 seconds; the write timeout keeps OkHttp's default.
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
     * This is an inner, non-static class so it can read the enclosing instance's apiKey, and each
     * instance starts with api_key already set. A later set with the same key overwrites the
     * earlier value. Numbers are stored via String.valueOf, so lat 1.5 becomes "1.5" and radius
     * 500 becomes "500".
     */
    class ParameterBuilder {
        HashMap<String, String> params;

        ParameterBuilder() {
            params = new HashMap<>();
            this.params.put("api_key", apiKey);
        }

        ParameterBuilder set(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        ParameterBuilder set(String key, double value) {
            this.params.put(key, String.valueOf(value));
            return this;
        }

        ParameterBuilder set(String key, int value) {
            this.params.put(key, String.valueOf(value));
            return this;
        }

        /**
         * Returns the builder's own map rather than a copy, which is why ridesNearby can keep
         * adding entries after build.
         */
        HashMap<String, String> build() {
            return params;
        }

    }
}
