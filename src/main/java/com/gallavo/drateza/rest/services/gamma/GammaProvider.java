/*
 * Wraps each Gamma service call in an RxJava Observable that first resolves the identity the call
 * needs. ensureAppId reads a stored app id, else asks the migration manager for a legacy one, else
 * generates one, and saves whichever it falls back to. initialize, login, logInUserFromMobileWeb
 * and logout then build an AuthTuple from that id, save it and cache it in the authTuple field.
 * Most account, billing and ticket calls pass through getAuthTupleIfValid, so they fail until one
 * of those methods has cached a valid tuple, while setMessageAnonymous and order resolve only the
 * app id and read the cached field as it stands.
 */
package com.gallavo.drateza.rest.services.gamma;

import android.content.Context;
import android.support.v4.util.Pair;

import com.gallavo.drateza.MigrationManager;
import com.gallavo.drateza.cart.Entry;
import com.gallavo.drateza.models.UserBillingInfo;
import com.gallavo.drateza.rest.AppId;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.billing.BillingResponse;
import com.gallavo.drateza.rest.models.billing.CardAddress;
import com.gallavo.drateza.rest.models.billing.CardData;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.drateza.rest.models.geosync.GeoSyncPayload;
import com.gallavo.drateza.rest.models.geosync.GeoSyncTicket;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.drateza.rest.models.order.OrderPayload;
import com.gallavo.drateza.rest.models.order.SetMessage;
import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.drateza.rest.models.tickets.TicketsResponse;
import com.gallavo.drateza.rest.services.gamma.requests.AuthTuple;
import com.gallavo.drateza.rest.services.gamma.requests.ConfirmRefundsRequest;
import com.gallavo.drateza.rest.services.gamma.requests.ConfirmRefundsTicket;
import com.gallavo.drateza.rest.services.gamma.requests.DeleteBillingProfileRequest;
import com.gallavo.drateza.rest.services.gamma.requests.RbcActionRequest;
import com.gallavo.drateza.rest.services.gamma.requests.SetMessageResponse;
import com.gallavo.drateza.rest.services.gamma.requests.UpdateBillingProfileRequest;
import com.gallavo.drateza.rest.services.gamma.requests.UpdateUserRequest;
import com.gallavo.drateza.rest.services.gamma.responses.CheckRefundsResponse;
import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.drateza.rest.services.gamma.responses.DayCodeResponse;
import com.gallavo.drateza.rest.services.gamma.responses.GeoSyncResponse;
import com.gallavo.drateza.rest.services.gamma.responses.TicketRecallResponse;
import com.gallavo.drateza.rest.services.gamma.responses.TicketResetResponse;
import com.gallavo.rider.interfaces.ApplicationScope;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

//generic class to provide Gamma data to the application
@ApplicationScope
public class GammaProvider {
    /**
     * Set by field injection after the constructor returns, so it is still null inside the
     * constructor; every service call in this class goes through it.
     */
    @Inject
    GammaService gammaService;

    /**
     * Used only by ensureAppId, to look for an app id left by a legacy install when none is
     * stored.
     */
    @Inject
    MigrationManager ticketMigrator;

    //we keep a cached authtuple in memory, but make sure we save to shared prefs as well
    AuthTuple authTuple;

    /**
     * Used for every disk read and write of the app id and tuple, except in
     * logInUserFromMobileWeb, which saves with the context it is given.
     */
    Context context;

    /**
     * Stores only the context; the two injected fields are assigned afterwards, so nothing here
     * may use them.
     */
    @Inject
    GammaProvider(Context context) {
        this.context = context;
    }

    /**
     * Priority order is stored id, then legacy id, then a new id, and both fallbacks save their
     * result so the next call takes the first branch. The disk read runs when this method is
     * called, not when the result is subscribed to.
     */
    private Observable<AppId> ensureAppId() {
        AppId nullAppId = AppId.tryLoadFromDisk(context);

        // A stored id that fails isValid is handled exactly like a missing one.
        if (nullAppId != null && nullAppId.isValid()) {
            Timber.i("Read existing appId from sharedPrefs: '%s'", nullAppId.getValue());

            return Observable.just(nullAppId);
        } else {
            Timber.i("AppId did not exist on disk");

            // The legacy lookup may emit null, which is the signal to generate a fresh id instead
            // of wrapping the legacy value.
            return ticketMigrator.tryGetLegacyAppId(context)
                    .switchMap(legacyAppId -> {
                        AppId nullShadowInnerAppId;
                        if (legacyAppId == null) {
                            Timber.i("No app id existed from legacy - generating a new one");
                            nullShadowInnerAppId = AppId.generate();
                            nullShadowInnerAppId.saveToDisk(context);
                        } else {
                            Timber.i("Detected app id from legacy install: '%s'", legacyAppId);
                            nullShadowInnerAppId = new AppId(legacyAppId);
                            nullShadowInnerAppId.saveToDisk(context);
                        }

                        return Observable.just(nullShadowInnerAppId);
                    });
        }
    }

    /**
     * Returns an error Observable instead of throwing, so the failure reaches the subscriber's
     * onError and the switchMap that follows never calls the service. A tuple that exists but
     * fails isValid is rejected the same way as a null one.
     */
    private Observable<AuthTuple> getAuthTupleIfValid() {
        if (authTuple == null || !authTuple.isValid()) {
            return Observable.error(new IllegalStateException("AuthTuple not set"));
        }

        return Observable.just(authTuple);
    }

    /**
     * Builds the tuple from the mobile web session values without calling the service, saves it
     * and replaces the cached tuple. Its validity is not checked here, so a later
     * getAuthTupleIfValid can still reject it.
     */
    public Observable<AuthTuple> logInUserFromMobileWeb(Context applicationContext, String mobileWebSid,
                                                        String mobileWebUid, String mobileWebMobileNumber) {
        return ensureAppId().switchMap(appId -> {
            AuthTuple mobileWebTuple =
                    new AuthTuple(appId.getValue(), mobileWebSid, mobileWebUid, mobileWebMobileNumber);

            mobileWebTuple.saveToDisk(applicationContext);
            authTuple = mobileWebTuple;

            return Observable.just(mobileWebTuple);
        });
    }

    /**
     * Each call may generate and save a new id if none is stored yet.
     */
    public Observable<AppId> getAppId() {
        return ensureAppId();
    }

    //call to perform the initial setup of the Gamma orchestrator
    public Observable<AuthTuple> initialize() {
        // A stored tuple is reused only if it exists for this app id and is valid; otherwise an
        // anonymous tuple is created and saved. Either way the cached field is set before the
        // tuple is emitted.
        return ensureAppId().switchMap(appId -> {
            AuthTuple nullInnerAuthTuple = AuthTuple.tryLoadFromDisk(context, appId.getValue());
            if (nullInnerAuthTuple == null || !nullInnerAuthTuple.isValid()) {
                Timber.d("Could not load AuthTuple from disk - creating an anonymous one");
                nullInnerAuthTuple = AuthTuple.anonymousAuthTuple(appId.getValue());
                nullInnerAuthTuple.saveToDisk(context);
            }

            authTuple = nullInnerAuthTuple;

            return Observable.just(authTuple);
        });
    }

    /**
     * The session returned by the service is converted to a tuple, and only a valid one is saved
     * and cached. An invalid one ends the stream with a RuntimeException and leaves the previously
     * cached tuple unchanged.
     */
    public Observable<AuthTuple> login(String username, String password) {
        return ensureAppId().switchMap(new Func1<AppId, Observable<AuthTuple>>() {
            @Override
            public Observable<AuthTuple> call(AppId appId) {
                return gammaService
                        .login(appId.getValue(), username, password)
                        .switchMap(sessionInformation -> {
                            AuthTuple userTuple = Session.authTupleFromSessionInformation(appId.getValue(), sessionInformation);

                            if (userTuple.isValid()) {
                                userTuple.saveToDisk(context);
                                authTuple = userTuple;
                                return Observable.just(userTuple);
                            }

                            return Observable.error(new RuntimeException("Invalid auth tuple"));
                        });
            }
        });
    }

    /**
     * Needs no session: only the app id is resolved, and the cached tuple is neither read nor
     * changed. The register call takes its arguments in a different order from this method's
     * parameters.
     */
    public Observable<ContactInformation> createAccount(String fullname, String email, String password,
                                                        String zipcode, String phone, String company,
                                                        Boolean passes, String transitAgencies,
                                                        String city, String state, int day, int month, int year) {
        return ensureAppId().switchMap(appId ->
                gammaService.register(appId.getValue(), fullname, email, password, city, zipcode,
                        phone, company, passes, transitAgencies, city, state, day, month, year));
    }

    /**
     * The password comes from the contact information and the confirmation field is sent as an
     * empty string.
     */
    public Observable<ContactInformation> updateUser(ContactInformation newContainerInformation) {
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.updateUser(authTuple.getAppId(),
                        new UpdateUserRequest(authTuple.getAppId(),
                                authTuple.getSid(), authTuple.getUid(), newContainerInformation.getFullName(),
                                newContainerInformation.getMail(), newContainerInformation.getPassword(), ""
                                , newContainerInformation.getPhone()
                        )
                )
        );
    }

    public Observable<ContactInformation> updatePassword(ContactInformation newContainerInformation,
                                                         String password, String confirm_password) {
        // Like updateUser, the phone number comes from the supplied contact information (the
        // cached tuple keeps the one from sign-in); the confirm password is passed through.
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.updateUser(authTuple.getAppId(),
                        new UpdateUserRequest(authTuple.getAppId(),
                                authTuple.getSid(), authTuple.getUid(), newContainerInformation.getFullName(),
                                newContainerInformation.getMail(), password, confirm_password
                                , newContainerInformation.getPhone()
                        )
                )
        );
    }

    /**
     * Any successful response is mapped to true and a failure arrives as an error, so the stream
     * never emits false.
     */
    public Observable<Boolean> editBillingProfile(CardAddress address, CardData cardData) {
        return getAuthTupleIfValid().switchMap(authTuple -> {
            UpdateBillingProfileRequest request = new UpdateBillingProfileRequest(authTuple.getAppId(),
                    authTuple.getSid(), authTuple.getUid(), authTuple.getMobileNumber(), cardData, address);
            return gammaService.updateBillingProfile(authTuple.getAppId(), request)
                    .map(billingProfile -> true);
        });
    }

    /**
     * The flag passed to UserBillingInfo is always true here; failures arrive as errors instead.
     */
    public Observable<UserBillingInfo> getBillingProfiles() {
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.getBillingProfiles(authTuple.getAppId(), authTuple)
                        .map(new Func1<BillingResponse, UserBillingInfo>() {
                            @Override
                            public UserBillingInfo call(BillingResponse billingResponse) {
                                return new UserBillingInfo(true, billingResponse.getBillingProfiles());
                            }
                        }));
    }

    public Observable<List<Order>> getOrders() {
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.getOrders(authTuple.getAppId(), authTuple)
                        .map(orderResponse -> {
                            // Stamps each order with the uid of the tuple that made the request
                            // before the list is returned.
                            for (Order order : orderResponse.getOrders()) {
                                order.setUid(authTuple.getUid());
                            }
                            return orderResponse.getOrders();
                        }));
    }

    public Observable<ContactInformation> getAccount() {
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.getAccount(authTuple.getAppId(), authTuple));
    }

    public Observable<SetMessageResponse> setMessageLoggedIn(List<Entry<Product>> products) {
        return getAuthTupleIfValid().switchMap(authTuple -> {
            // The message is built from the cached field, while the request uses the tuple emitted
            // by getAuthTupleIfValid.
            SetMessage message = SetMessage.buildMessage(GammaProvider.this.authTuple, products);

            return gammaService.storeMessage(authTuple.getAppId(), message)
                    .map(response -> {
                        // The response is given the tuple and session id used, so callers get them
                        // together with the server result.
                        response.setAuthTuple(authTuple);
                        response.setSessionId(authTuple.getSid());
                        return response;
                    });
        });
    }

    /**
     * Resolves only the app id, so it works without a valid session; the message is built from
     * whatever tuple is cached, and unlike setMessageLoggedIn no session id is set on the
     * response.
     */
    public Observable<SetMessageResponse> setMessageAnonymous(List<Entry<Product>> products) {
        return ensureAppId().switchMap(appId -> {
            SetMessage message = SetMessage.buildMessage(authTuple, products);

            return gammaService.storeMessage(appId.getValue(), message)
                    .map(response -> {
                        response.setAuthTuple(authTuple);
                        return response;
                    });
        });
    }

    /**
     * The map sits outside the switchMap and unwraps the response to its list of tickets.
     */
    public Observable<List<PurchasedProduct>> getTickets() {
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.getTickets(authTuple.getAppId(), authTuple))
                .map(TicketsResponse::getTickets);
    }

    public Observable<GeoSyncResponse> geosync(List<GeoSyncTicket> addTickets, List<GeoSyncTicket> removeTickets) {
        return getAuthTupleIfValid().switchMap(authTuple -> {
            GeoSyncPayload geoSyncPayload = new GeoSyncPayload(authTuple, addTickets, removeTickets);
            return gammaService.geoSync(authTuple.getAppId(), geoSyncPayload);
        });
    }

    /**
     * Requires no valid tuple: only the app id is resolved, and the payload is built from the
     * cached tuple without a validity check.
     */
    public Observable<Void> order(CardData cardData, List<Entry<Product>> products) {
        return ensureAppId().switchMap(appId -> {
            OrderPayload orderPayload = new OrderPayload.Builder<>(authTuple)
                    .card(cardData)
                    .addProducts(products)
                    .build();
            return gammaService.order(appId.getValue(), orderPayload);
        });
    }

    public Observable<List<DayCode>> getDayCodes() {
        return getAuthTupleIfValid().switchMap(authTuple -> gammaService.getDayCode(
                authTuple.getAppId(), authTuple)).map(DayCodeResponse::getDaycodeList);
    }

    /**
     * onErrorReturn turns a failed logoff into a null item so the local reset below still runs.
     * The cached and stored tuple then become anonymous for the same app id. Without a valid tuple
     * the stream fails before logoff and nothing changes.
     */
    public Observable<AuthTuple> logout() {
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.logoff(authTuple.getAppId(), authTuple)
                        .onErrorReturn(e -> null)
                        .switchMap(v -> {
                            GammaProvider.this.authTuple = AuthTuple.anonymousAuthTuple(authTuple.getAppId());

                            GammaProvider.this.authTuple.saveToDisk(context);

                            return Observable.just(GammaProvider.this.authTuple);
                        })
        );
    }

    public Observable<CheckRefundsResponse> checkRefunds() {
        Timber.d("SYNC-DEBUG, calling /tickets/ticket/v2/checkrefunds");
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.checkRefunds(authTuple.getAppId(), authTuple)
        );
    }

    /**
     * Each id is wrapped as it comes, so duplicates are sent twice and an empty list still sends a
     * request with no tickets.
     */
    public Observable<Void> confirmRefunds(List<String> ticketIds) {
        return getAuthTupleIfValid().switchMap(authTuple -> {
            List<ConfirmRefundsTicket> confirmRefundsTicketList = new ArrayList<>();
            for (String ticketId : ticketIds) {
                confirmRefundsTicketList.add(new ConfirmRefundsTicket(ticketId));
            }

            ConfirmRefundsRequest confirmRefundsRequest = new ConfirmRefundsRequest(authTuple.getAppId(),
                    authTuple.getSid(), authTuple.getUid(), authTuple.getMobileNumber(), confirmRefundsTicketList);

            return gammaService.confirmRefunds(authTuple.getAppId(), confirmRefundsRequest);
        });
    }

    public Observable<TicketRecallResponse> ticketHistory() {
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.ticketHistory(authTuple.getAppId(), authTuple));
    }

    public void dispose() {
    }

    /**
     * The profile and card ids are sent as strings; unlike the update request, this body carries
     * neither the app id nor the mobile number.
     */
    public Observable<Boolean> deleteBillingProfile(CardAddress address, CardData cardData) {
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.deleteBillingProfile(authTuple.getAppId(), new DeleteBillingProfileRequest(authTuple.getSid(),
                        authTuple.getUid(), String.valueOf(address.getProfileId()), String.valueOf(cardData.getCardId())))
                        .map(billingProfile -> true));
    }

    public Observable<TicketResetResponse> resetTicketsStatus() {
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.resetTicketsStatus(authTuple.getAppId(), authTuple)
        );
    }

    public Observable<TicketResetResponse> resetTickets() {
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.resetTickets(authTuple.getAppId(), GammaProvider.this.authTuple)
        );
    }

    /**
     * Returns the whole TicketsResponse, whereas getTickets unwraps it to the ticket list.
     */
    public Observable<TicketsResponse> getRbcStatus() {
        return getAuthTupleIfValid().switchMap(authTuple ->
                gammaService.getRbcStatus(authTuple.getAppId(), authTuple));
    }

    /**
     * Each pair in the list goes into one request, and any successful reply is mapped to true.
     */
    public Observable<Boolean> sendRbcActions(List<Pair<PurchasedProduct, PurchasedProduct>> rbcActionList) {
        return getAuthTupleIfValid().switchMap(authTuple -> {
            RbcActionRequest actionRequest = new RbcActionRequest(authTuple, rbcActionList);
            return gammaService.recordRbcStatus(authTuple.getAppId(), actionRequest)
                    .map(v -> true);
        });
    }

}
