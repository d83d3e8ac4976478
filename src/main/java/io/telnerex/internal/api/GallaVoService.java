/*
 * Declares the Retrofit endpoints for nearby rides and providers, phone sign-in, session refresh,
 * profile, payment and PIN calls. Every method sends the caller's user identifier in the
 * user-identifier header, along with the shared query map built by ApiProvider, which carries
 * api_key and any request-specific values. Some endpoints have both a Call form and an Observable
 * form for the same path. The Observable forms rely on the RxJava call adapter registered in
 * ApiProvider.getService.
 */
package io.telnerex.internal.api;

import io.telnerex.internal.model.ApiResponse;
import io.telnerex.internal.model.RidesNearby;
import io.telnerex.model.Profile;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface GallaVoService {

    /**
     * Interface fields are implicitly static and final, which makes this a compile-time constant
     * the annotations below can use as the header name.
     */
    final static String USER_IDENTIFIER = "user-identifier";

    /**
     * The paths start with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path the configured endpoint has.
     */
    @GET("/city/rides-near/")
    Call<ApiResponse<RidesNearby>> ridesNearby(@Header(USER_IDENTIFIER) String userId, @QueryMap HashMap<String, String> params);

    @GET("/city/rides-near/")
    Observable<ApiResponse<RidesNearby>> ridesNearbyWithObservables(@Header(USER_IDENTIFIER) String userId,
                                                                    @QueryMap HashMap<String, String> params);

    @GET("/city/providers-near/")
    Call<ApiResponse<List<RidesNearby.Provider>>> providersNearBy(@Header(USER_IDENTIFIER) String userId,
                                                                  @QueryMap HashMap<String, String> params);

    @GET("/city/providers-near/")
    Observable<ApiResponse<List<RidesNearby.Provider>>> providersNearByObservable(@Header(USER_IDENTIFIER) String userId,
                                                                                  @QueryMap HashMap<String, String> params);


    @POST("/auth/session-refresh/")
    @FormUrlEncoded
    Call<ApiResponse<Profile>> sessionRefresh(@Header(USER_IDENTIFIER) String userId,
                                              @QueryMap HashMap<String, String> params,
                                              @Field("refresh_token") String refreshToken);

    @POST("/auth/signin/")
    @FormUrlEncoded
    Call<ApiResponse<String>> signIn(@Header(USER_IDENTIFIER) String userId,
                                     @QueryMap HashMap<String, String> params,
                                     @Field("phone") String phone);

    /**
     * Takes the same phone that was sent to signIn together with the code; the reply carries a
     * Profile.
     */
    @POST("/auth/confirm/")
    @FormUrlEncoded
    Call<ApiResponse<Profile>> confirm(@Header(USER_IDENTIFIER) String userId,
                                       @QueryMap HashMap<String, String> params,
                                       @Field("phone") String phone,
                                       @Field("code") String code);

    @GET("/auth/logout/")
    Call<ApiResponse> logout(@Header(USER_IDENTIFIER) String userId,
                             @QueryMap HashMap<String, String> params);

    /**
     * getProfile and updateProfile share one path: GET reads it, and PUT writes it with the field
     * map that ApiProvider.updateProfile builds as the JSON body.
     */
    @GET("/auth/profile/")
    Call<ApiResponse<Profile>> getProfile(@Header(USER_IDENTIFIER) String userId,
                                          @QueryMap HashMap<String, String> params);

    //update profile with arbitrary fields
    @PUT("/auth/profile/")
    Call<ApiResponse<Profile>> updateProfile(@Header(USER_IDENTIFIER) String userId,
                                             @QueryMap HashMap<String, String> params,
                                             @Body HashMap<String, Object> body);

    /**
     * Posts a value as form field token; the reply is typed as Profile.CreditCard.
     */
    @POST("/payment/replace/")
    @FormUrlEncoded
    Call<ApiResponse<Profile.CreditCard>> replaceCC(@Header(USER_IDENTIFIER) String userId,
                                                    @QueryMap HashMap<String, String> params,
                                                    @Field("token") String token);

    @POST("/auth/pin/")
    @FormUrlEncoded
    Call<ApiResponse> updatePin(@Header(USER_IDENTIFIER) String userId,
                                @QueryMap HashMap<String, String> params,
                                @Field("pin") String pin);

    /**
     * validatePin and validatePinWithObservable hit the same path with the PIN in form field pin;
     * ApiProvider.validatePurchasePin uses the Observable form.
     */
    @POST("/auth/validate-pin/")
    @FormUrlEncoded
    Call<ApiResponse<Boolean>> validatePin(@Header(USER_IDENTIFIER) String userId,
                                           @QueryMap HashMap<String, String> params,
                                           @Field("pin") String purchasePin);

    @POST("/auth/validate-pin/")
    @FormUrlEncoded
    Observable<ApiResponse<Boolean>> validatePinWithObservable(@Header(USER_IDENTIFIER) String userId,
                                           @QueryMap HashMap<String, String> params,
                                           @Field("pin") String purchasePin);


    /**
     * A GET with only the header and the query map; the reply's payload is a String.
     */
    @GET("/payment/get-nonce-token/")
    Call<ApiResponse<String>> getBraintreeNonce(@Header(USER_IDENTIFIER) String userId,
                                                @QueryMap HashMap<String, String> params);

}
