/*
 * Declares the app's REST endpoints as a Retrofit 1 interface, and Retrofit builds the
 * implementation, turning each method's annotations into an HTTP request. Most methods take a
 * HashMap of query parameters, which TripProvider fills from ParameterBuilder, along with form
 * fields, multipart parts, path segments or a serialized body. Most calls return an RxJava
 * Observable of the ApiResponse wrapper. The taxi calls instead return void and deliver their
 * result to a Retrofit Callback, while the two /api/directions/ calls take lat and lng as separate
 * query parameters.
 */
package com.gallavo.rider.rest.services;

import com.google.gson.internal.LinkedTreeMap;
import com.gallavo.rider.rest.model.ApiResponse;
import com.gallavo.rider.rest.model.City;
import com.gallavo.rider.rest.model.Configuration;
import com.gallavo.rider.rest.model.Directions;
import com.gallavo.rider.rest.model.Favorites;
import com.gallavo.rider.rest.model.ProviderCity;
import com.gallavo.rider.rest.model.RSAddress;
import com.gallavo.rider.rest.model.Receipt;
import com.gallavo.rider.rest.model.Reservation;
import com.gallavo.rider.rest.model.RideOptions;
import com.gallavo.rider.rest.model.Trip;
import com.gallavo.rider.rest.model.taxi.TaxiBooking;
import com.gallavo.rider.rest.model.taxi.TaxiEstimate;
import com.gallavo.rider.rest.model.taxi.TaxiStatus;
import com.gallavo.rider.rest.model.taxi.TaxiTrip;
import com.gallavo.rider.rest.model.taxi.TaxiVehicle;
import com.gallavo.rider.rest.model.transit.RouteInfo;
import com.gallavo.rider.rest.model.transit.TransitRoute;
import com.gallavo.rider.rest.model.transit.TransitSchedule;
import com.gallavo.rider.rest.model.transit.TransitStop;
import com.gallavo.rider.rest.providers.NetworkProvider;

import io.telnerex.model.Profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * Uses RetroFit.
 */
public interface ApiService {

    // -------------------- Authentication --------------------

    @GET("/auth/logout/")
    Observable<ApiResponse> logout(@QueryMap HashMap<String, String> paramMap);

    /**
     * The result uses this app's own Profile model, written fully qualified because the imported
     * Profile name refers to the io.telnerex class used for CreditCard.
     */
    @GET("/auth/profile/")
    Observable<ApiResponse<com.gallavo.rider.rest.model.Profile>> getProfile(@QueryMap HashMap<String, String> paramMap);

    /**
     * Sends the file as an "image" part with no query map, unlike uploadImage, so no common
     * parameters go with it.
     */
    @POST("/auth/profile/upload-image/")
    @Multipart
    Observable<ApiResponse> postProfilePhoto(@Part("image") TypedFile file);

    /**
     * The reply is parsed into a Gson LinkedTreeMap, a generic key-value tree, rather than a model
     * class.
     */
    @POST("/auth/profile/image/")
    @Multipart
    Observable<ApiResponse<LinkedTreeMap>> uploadImage(@QueryMap HashMap<String, String> paramMap, @Part("image") TypedFile file);

    /**
     * Overload that also names email and phone_number fields next to the body; both overloads PUT
     * to the same path.
     */
    @PUT("/auth/profile/")
    Observable<ApiResponse<com.gallavo.rider.rest.model.Profile>> updateProfile(@QueryMap HashMap<String, String> paramMap, @Field("email") String email, @Field("phone_number") String phone_number, @Body HashMap<String, Object> profile);

    /**
     * The profile map is serialized as the request body, so its keys become the body's keys.
     */
    @PUT("/auth/profile/")
    Observable<ApiResponse<com.gallavo.rider.rest.model.Profile>> updateProfile(@QueryMap HashMap<String, String> paramMap, @Body HashMap<String, Object> profile);

    /**
     * Sends only a phone number; confirm sends the same phone field together with a code and is
     * the call that returns a Profile.
     */
    @POST("/auth/signin/")
    @FormUrlEncoded
    Observable<ApiResponse<String>> signIn(@QueryMap HashMap<String, String> paramMap, @Field("phone") String phone);

    @POST("/auth/register/")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> registerEmail(@QueryMap HashMap<String, String> paramMap, @Field("email") String email, @Field("city") String city, @Field("state") String state);

    @POST("/auth/confirm/")
    @FormUrlEncoded
    Observable<ApiResponse<com.gallavo.rider.rest.model.Profile>> confirm(@QueryMap HashMap<String, String> paramMap, @Field("phone") String phone, @Field("code") String code);

    /**
     * The result is typed Object, so callers must read the reply's fields themselves.
     */
    @POST("/auth/session-refresh/")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> sessionRefresh(@QueryMap HashMap<String, String> paramMap, @Field("refresh_token") String refreshToken);

    @DELETE("/auth/profile/")
    Observable<ApiResponse<Boolean>> deleteProfile(@QueryMap HashMap<String, String> paramMap);

    /**
     * This is a GET with only the query map, so any choice of card has to travel in paramMap.
     */
    @GET("/auth/profile/default-credit-card/")
    Observable<ApiResponse<Profile.CreditCard>> setDefault(@QueryMap HashMap<String, String> paramMap);

    /**
     * Sets the pin, while validatePin checks one; both post a single pin form field.
     */
    @POST("/auth/pin/")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> updatePin(@QueryMap HashMap<String, String> paramMap, @Field("pin") String pin);

    @POST("/auth/validate-pin/")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> validatePin(@QueryMap HashMap<String, String> paramMap, @Field("pin") String pin);

    // -------------------- Address --------------------

    @GET("/auth/favorites/")
    Observable<ApiResponse<Favorites>> getFavorites(@QueryMap HashMap<String, String> paramMap);

    /**
     * oldName fills the {oldName} segment, which Retrofit URL-encodes, and picks the favorite to
     * change, while name carries its new name.
     */
    @PUT("/auth/favorites/{oldName}/")
    @FormUrlEncoded
    Observable<ApiResponse<Favorites>> updateFavoriteDestination(@QueryMap HashMap<String, String> paramMap, @Path("oldName") String oldName, @Field("name") String name, @Field("address") String address, @Field("lat") double lat, @Field("lng") double lng, @Field("preferred") boolean preferred);

    /**
     * Same path as updateFavoriteDestination; only the fields differ, with route_id, headsign and
     * agency_label taken from api, direction and agencyLabel instead of address and preferred.
     */
    @PUT("/auth/favorites/{oldName}/")
    @FormUrlEncoded
    Observable<ApiResponse<Favorites>> updateFavoriteRoute(@QueryMap HashMap<String, String> paramMap, @Path("oldName") String oldName, @Field("name") String name, @Field("lat") double lat, @Field("lng") double lng, @Field("route_id") String api, @Field("headsign") String direction, @Field("agency_label") String agencyLabel);

    /**
     * The whole FavoritesPostBody object is serialized as the body instead of being sent as form
     * fields.
     */
    @POST("/auth/favorites/")
    Observable<ApiResponse<Favorites>> addFavorite(@QueryMap HashMap<String, String> paramMap, @Body NetworkProvider.FavoritesPostBody body);

    @DELETE("/auth/favorites/{name}/")
    Observable<ApiResponse<Favorites>> removeFavorite(@QueryMap HashMap<String, String> paramMap, @Path("name") String name);

    // -------------------- Credit Card --------------------

    @POST("/payment/create/")
    @FormUrlEncoded
    Observable<ApiResponse<Profile.CreditCard>> addCC(@QueryMap HashMap<String, String> paramMap, @Field("token") String token, @Field("nickname") String nickname, @Field("default") Boolean isDefault);

    /**
     * No card field is sent, so anything that identifies the card rides in paramMap; the payload
     * type is Void.
     */
    @DELETE("/payment/delete/")
    Observable<ApiResponse<Void>> removeCC(@QueryMap HashMap<String, String> paramMap);

    @POST("/payment/replace/")
    @FormUrlEncoded
    Observable<ApiResponse<Profile.CreditCard>> replaceCC(@QueryMap HashMap<String, String> paramMap, @Field("token") String token);

    // -------------------- Config --------------------

    @GET("/config/")
    Observable<ApiResponse<Configuration>> config(@QueryMap HashMap<String, String> paramMap);

    // -------------------- Ride Options --------------------

    @GET("/city/get/")
    Observable<ApiResponse<ProviderCity>> isLocationSupported(@QueryMap HashMap<String, String> paramMap);

    /**
     * Unlike the neighbouring city calls, this path sits under /api/.
     */
    @GET("/api/rides/cities/")
    Observable<ApiResponse<List<City>>> getSupportedCities(@QueryMap HashMap<String, String> paramMap);

    @GET("/city/rides-near/")
    Observable<ApiResponse<RideOptions>> ridesNearBy(@QueryMap HashMap<String, String> paramMap);

    /**
     * Retrofit binds each argument by its annotation, so the provider argument coming before the
     * map does not matter; provider fills the {provider} segment.
     */
    @GET("/providers/{provider}/eula/")
    Observable<ApiResponse<String>> getEula(@Path("provider") String provider, @QueryMap HashMap<String, String> paramMap);

    //-- Receipts
    @GET("/trip/receipt/")
    Observable<ApiResponse<List<Receipt>>> getReceiptHistory();

    /**
     * A GET, so all of the receipt details have to be in params.
     */
    @GET("/payment/receipts/send")
    Observable<ApiResponse<Object>> emailReceipt(@QueryMap HashMap<String, String> params);


    // -------------------- Trip --------------------

    @GET("/trip/history/")
    Observable<ApiResponse<List<Trip>>> getTripHistory(@QueryMap HashMap<String, String> paramMap);

    /**
     * endTrip passes its tripPoints string straight into trip_points.
     */
    @FormUrlEncoded
    @POST("/trip/update/")
    Observable<ApiResponse<Object>> updateTrip(@QueryMap HashMap<String, String> paramMap, @Field("trip_id") String tripId, @Field("trip_points") String tripPoints);

    /**
     * The result is typed Object, leaving callers to read the reply's fields themselves.
     */
    @GET("/payment/get-nonce-token/")
    Observable<ApiResponse<Object>> getBraintreeNonce(@QueryMap HashMap<String, String> paramMap);

    /**
     * coords is a single field; TripProvider formats it as a "lat,lng" pair.
     */
    @FormUrlEncoded
    @POST("/trip/car2go/reserve/")
    Observable<ApiResponse<Reservation>> car2goReserve(@QueryMap HashMap<String, String> paramMap, @Field("vin") String vin, @Field("coords") String coords);

    /**
     * Shares its path with car2goReserve, so only the HTTP method, DELETE versus POST, tells
     * cancel from reserve.
     */
    @DELETE("/trip/car2go/reserve/")
    Observable<ApiResponse<String>> car2goCancel(@QueryMap HashMap<String, String> paramMap);

    /**
     * test is a boxed Boolean, and TripProvider always passes false.
     */
    @FormUrlEncoded
    @POST("/trip/car2go/rent/")
    Observable<ApiResponse<Trip>> car2goRent(@QueryMap HashMap<String, String> paramMap, @Field("vin") String vin, @Field("pin") String pin, @Field("test") Boolean test, @Field("lat") double latitude, @Field("lng") double longitude);

    // -------------------- BCycle --------------------

    @FormUrlEncoded
    @POST("/trip/bcycle/register/")
    Observable<ApiResponse<String>> bcycleRegister(@QueryMap HashMap<String, String> paramMap, @Field("optInSMS") boolean getTextMessageUpdates, @Field("optInEmail") boolean getEmailUpdates, @Field("test") boolean test);

    /**
     * Both bcycleRent overloads post to the same path; this one adds the pin field.
     */
    @FormUrlEncoded
    @POST("/trip/bcycle/rent/")
    Observable<ApiResponse<Trip>> bcycleRent(@QueryMap HashMap<String, String> paramMap, @Field("pin") String pin, @Field("kioskId") String kioskId, @Field("dockNumber") String dockNumber, @Field("test") boolean test, @Field("lat") double latitude, @Field("lng") double longitude);

    /**
     * Chosen by TripProvider when the pin is empty, so the form has no pin field at all.
     */
    @FormUrlEncoded
    @POST("/trip/bcycle/rent/")
    Observable<ApiResponse<Trip>> bcycleRent(@QueryMap HashMap<String, String> paramMap, @Field("kioskId") String kioskId, @Field("dockNumber") String dockNumber, @Field("test") boolean test, @Field("lat") double latitude, @Field("lng") double longitude);

    // -------------------- Transit --------------------

    @GET("/transit/simple-stop-data/")
    Observable simpleStopData();

    /**
     * These transit calls declare a raw Observable and take no parameters, so only the path is
     * sent and no element type is declared.
     */
    @GET("/transit/big-stop-data/")
    Observable bigStopData();

    @GET("/transit/route/get-details/")
    Observable getRouteDetails();

    @GET("/transit/schedule-info/")
    Observable scheduleInfo();

    @GET("/transit/schedule-info-today/")
    Observable<ApiResponse<List<TransitSchedule>>> scheduleInfoToday(@QueryMap HashMap<String, String> paramMap);

    /**
     * Differs from scheduleInfoToday only by path; all filters come from the map.
     */
    @GET("/transit/schedule-info-today-next/")
    Observable<ApiResponse<List<TransitSchedule>>> scheduleInfoTodayNext(@QueryMap HashMap<String, String> paramMap);

    @GET("/transit/schedule-info-date/")
    Observable scheduleInfoDate();

    @GET("/transit/schedule-info-timestamp-next/")
    Observable scheduleInfoTimestampNext();

    @GET("/transit/route-data")
    Observable<ApiResponse<List<TransitRoute>>> routeData(@QueryMap HashMap<String, String> paramMap);

    @GET("/transit/bus-stops/")
    Observable<ApiResponse<List<TransitStop>>> busStops(@QueryMap HashMap<String, String> paramMap);

    @GET("/transit/trip-data/")
    Observable<ApiResponse<List<RouteInfo>>> tripData(@QueryMap HashMap<String, String> paramMap);

    @GET("/transit/trip-data-today/")
    Observable<ApiResponse<List<RouteInfo>>> tripDataToday(@QueryMap HashMap<String, String> paramMap);

    // -------------------- Maps --------------------

    @GET("/api/directions/geocode-address/")
    Observable<List<RSAddress>> geocode(@Query("lat") double lat, @Query("lng") double lng);

    @GET("/directions/get-my-locations-directions/")
    Observable<ApiResponse<List<Directions>>> getMyLocationsDirections(@QueryMap HashMap<String, String> paramMap);

    @GET("/directions/get-directions/")
    Observable<ApiResponse<List<Directions.Step>>> getDirections(@QueryMap HashMap<String, String> paramMap);

    /**
     * Takes lat and lng as query parameters and returns an untyped ApiResponse, while
     * GeocodeService.reverseGeocode takes a map and uses a path under /directions/.
     */
    @GET("/api/directions/reverse-geocode")
    Observable<ApiResponse> reverseGeocode(@Query("lat") double lat, @Query("lng") double lng);

    // -------------------- Taxi --------------------

    @GET("/taxi/book/")
    void taxiBook(@QueryMap HashMap<String, String> paramMap, Callback<ApiResponse<TaxiBooking>> callback);

    /**
     * Every taxi call, including booking and cancelling, is a GET, so all inputs travel in the
     * query map.
     */
    @GET("/taxi/cancel/")
    void taxiCancelBooking(@QueryMap HashMap<String, String> paramMap, Callback<ApiResponse<Boolean>> callback);

    /**
     * Retrofit runs these void methods asynchronously and hands the parsed response or error to
     * the callback.
     */
    @GET("/taxi/estimate/")
    void taxiEstimate(@QueryMap HashMap<String, String> paramMap, Callback<ApiResponse<TaxiEstimate>> callback);

    @GET("/taxi/hail/")
    void taxiHail(@QueryMap HashMap<String, String> paramMap, Callback<ApiResponse<TaxiBooking>> callback);

    @GET("/taxi/rating/new/")
    void taxiRating(@QueryMap HashMap<String, String> paramMap, Callback<ApiResponse> callback);

    @GET("/taxi/status/")
    void taxiStatus(@QueryMap HashMap<String, String> paramMap, Callback<ApiResponse<TaxiStatus>> callback);

    /**
     * Typed as ArrayList rather than List, so the callback receives that concrete type.
     */
    @GET("/taxi/vehicles/")
    void taxiVehicles(@QueryMap HashMap<String, String> paramMap, Callback<ApiResponse<ArrayList<TaxiVehicle>>> callback);

    @GET("/taxi/in-progress/")
    void getTaxiInProgress(@QueryMap HashMap<String, String> paramMap, Callback<ApiResponse<List<TaxiTrip>>> callback);
}
