/*
 * Retrofit interface that declares the backend's HTTP endpoints, each returning an RxJava
 * Observable that yields the parsed response or an error. Every method except getCatalog sends the
 * caller's app id in the x-gs-appid header. Most endpoints POST a JSON body that is an AuthTuple
 * or a subclass of it, so the session fields travel in the body. login and register instead send
 * form-encoded fields. Endpoints typed Observable<Void> give the caller only completion or an
 * error, with no response data.
 */
package com.gallavo.drateza.rest.services.gamma;

import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.SessionInformation;
import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.drateza.rest.models.billing.BillingResponse;
import com.gallavo.drateza.rest.models.geosync.GeoSyncPayload;
import com.gallavo.drateza.rest.models.order.OrderPayload;
import com.gallavo.drateza.rest.models.order.SetMessage;
import com.gallavo.drateza.rest.models.orders.OrderResponse;
import com.gallavo.drateza.rest.models.tickets.TicketsResponse;
import com.gallavo.drateza.rest.services.gamma.requests.AuthTuple;
import com.gallavo.drateza.rest.services.gamma.requests.ConfirmRefundsRequest;
import com.gallavo.drateza.rest.services.gamma.requests.DeleteBillingProfileRequest;
import com.gallavo.drateza.rest.services.gamma.requests.RbcActionRequest;
import com.gallavo.drateza.rest.services.gamma.requests.SetMessageResponse;
import com.gallavo.drateza.rest.services.gamma.requests.UpdateBillingProfileRequest;
import com.gallavo.drateza.rest.services.gamma.requests.UpdateUserRequest;
import com.gallavo.drateza.rest.services.gamma.responses.CheckRefundsResponse;
import com.gallavo.drateza.rest.services.gamma.responses.DayCodeResponse;
import com.gallavo.drateza.rest.services.gamma.responses.GammaResponse;
import com.gallavo.drateza.rest.services.gamma.responses.GeoSyncResponse;
import com.gallavo.drateza.rest.services.gamma.responses.TicketRecallResponse;
import com.gallavo.drateza.rest.services.gamma.responses.TicketResetResponse;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;

import rx.Observable;

public interface GammaService {
    /**
     * Header name shared by every annotated method below, so it only needs changing in one place.
     */
    String X_GS_APPID = "x-gs-appid";

    /**
     * Carries a v2 segment in its path, while the matching confirmRefunds call below uses an
     * unversioned path.
     */
    @POST("/tickets/ticket/v2/checkrefunds")
    Observable<CheckRefundsResponse> checkRefunds(@Header(X_GS_APPID) String appId, @Body AuthTuple authTuple);

    @POST("/tickets/ticket/confirmrefunds")
    Observable<Void> confirmRefunds(@Header(X_GS_APPID) String appId, @Body ConfirmRefundsRequest request);

    /**
     * DeleteBillingProfileRequest is not an AuthTuple subclass, so this body carries sid and uid
     * but no app_id or mobilenumber fields.
     */
    @POST("/tickets/customer/deletebillingprofile")
    Observable<GammaResponse> deleteBillingProfile(@Header(X_GS_APPID) String appId, @Body DeleteBillingProfileRequest request);

    @POST("/tickets/ticket/geosync")
    Observable<GeoSyncResponse> geoSync(@Header(X_GS_APPID) String appId, @Body GeoSyncPayload payload);

    /**
     * Posts to the /ticket/ path, while updateUser writes the same ContactInformation type through
     * /ticket/updateaccount.
     */
    @POST("/tickets/ticket/getaccount")
    Observable<ContactInformation> getAccount(@Header(X_GS_APPID) String appId, @Body AuthTuple authTuple);

    @POST("/tickets/customer/getbillingprofiles")
    Observable<BillingResponse> getBillingProfiles(@Header(X_GS_APPID) String appId, @Body AuthTuple authTuple);

    /**
     * The only GET here and the only call with no app id header and no body, so it can be made
     * before any session exists.
     */
    @GET("/tickets/catalog/getcatalog")
    Observable<Catalog> getCatalog();

    @POST("/tickets/ticket/getdaycode")
    Observable<DayCodeResponse> getDayCode(@Header(X_GS_APPID) String appId, @Body AuthTuple authTuple);

    @POST("/tickets/order/getorderids")
    Observable<OrderResponse> getOrders(@Header(X_GS_APPID) String appId, @Body AuthTuple authTuple);

    @POST("/tickets/ticket/getrbcstatus")
    Observable<TicketsResponse> getRbcStatus(@Header(X_GS_APPID) String appId, @Body AuthTuple authTuple);

    /**
     * The method name differs from the path, which is the v1 syncaccount endpoint. It shares its
     * response type with getRbcStatus.
     */
    @POST("/tickets/ticket/v1/syncaccount")
    Observable<TicketsResponse> getTickets(@Header(X_GS_APPID) String appId, @Body AuthTuple authTuple);

    /**
     * Form-encoded with plain email and password fields. The returned SessionInformation is what
     * Session.authTupleFromSessionInformation turns into an AuthTuple for the later calls.
     */
    @POST("/tickets/ticket/login")
    @FormUrlEncoded
    Observable<SessionInformation> login(@Header(X_GS_APPID) String appId, @Field("email") String email, @Field("password") String password);

    /**
     * Sends the current AuthTuple so the backend can end that session, and returns no data.
     */
    @POST("/tickets/ticket/logout")
    Observable<Void> logoff(@Header(X_GS_APPID) String appId, @Body AuthTuple tuple);

    /**
     * Sits outside the /tickets prefix that most other endpoints use.
     */
    @POST("/order/v1")
    Observable<Void> order(@Header(X_GS_APPID) String appId, @Body OrderPayload request);

    /**
     * The body is an RbcActionRequest, which carries the auth fields plus one action per phone and
     * server ticket pair.
     */
    @POST("/tickets/ticket/recordrbcstatus")
    Observable<Void> recordRbcStatus(@Header(X_GS_APPID) String appId, @Body RbcActionRequest request);

    /**
     * Form-encoded. Field names mix camelCase, hyphenated and snake_case keys, and they must match
     * the server exactly. terms is sent as a Boolean, while terms_of_use, birth_month and
     * birth_year are ints, so they are always sent.
     */
    @POST("/users/v1")
    @FormUrlEncoded
    Observable<ContactInformation> register(@Header(X_GS_APPID) String appId,
                                            @Field("firstName") String firstName,
                                            @Field("lastName") String lastName,
                                            @Field("phone") String phone,
                                            @Field("email") String email,
                                            @Field("confirm-email") String confirmEmail,
                                            @Field("password") String password,
                                            @Field("confirm-password") String confirmPassword,
                                            @Field("terms") Boolean terms,
                                            @Field("full_name") String fullName,
                                            @Field("mail") String mail,
                                            @Field("mobilenumber") String mobileNumber,
                                            @Field("terms_of_use") int termsOfUse,
                                            @Field("birth_month") int birthMonth,
                                            @Field("birth_year") int birthYear);

    /**
     * resetTickets and resetTicketsStatus return the same TicketResetResponse type, which lets a
     * caller start a reset and then poll its state.
     */
    @POST("/tickets/ticket/resettickets")
    Observable<TicketResetResponse> resetTickets(@Header(X_GS_APPID) String appId, @Body AuthTuple authTuple);

    @POST("/tickets/ticket/getresetstatus")
    Observable<TicketResetResponse> resetTicketsStatus(@Header(X_GS_APPID) String appId, @Body AuthTuple authTuple);

    /**
     * The returned SetMessageResponse carries only session and message ids. Its authTuple is left
     * for the caller to set.
     */
    @POST("/tickets/ticket/storemessage")
    Observable<SetMessageResponse> storeMessage(@Header(X_GS_APPID) String appId, @Body SetMessage message);

    @POST("/tickets/ticket/gettickethistory")
    Observable<TicketRecallResponse> ticketHistory(@Header(X_GS_APPID) String appId, @Body AuthTuple authTuple);

    /**
     * The path is saveprofile, and the server answers with the stored BillingProfile.
     */
    @POST("/tickets/customer/saveprofile")
    Observable<BillingProfile> updateBillingProfile(@Header(X_GS_APPID) String appId, @Body UpdateBillingProfileRequest request);

    @POST("/tickets/ticket/updateaccount")
    Observable<ContactInformation> updateUser(@Header(X_GS_APPID) String appId, @Body UpdateUserRequest request);
}
