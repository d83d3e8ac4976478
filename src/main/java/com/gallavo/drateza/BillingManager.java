/*
 * Keeps the signed-in user's billing profiles and orders in two BehaviorSubjects and refreshes
 * them from GammaProvider and OrderSynchronizationManager. initialize waits for order sync setup,
 * then refreshes the profiles on each known session state in which the user is logged in. Edit and
 * delete call GammaProvider, fetch the profiles again and push them to billing subscribers. Each
 * order fetch filters orders to the current user and publishes them through their own subject as a
 * side effect.
 */
package com.gallavo.drateza;

import android.content.Context;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.gallavo.annotations.MintBreadcrumb;
import com.gallavo.drateza.exceptions.billingprofile.NoChangesToBillingProfileException;
import com.gallavo.drateza.models.UserBillingInfo;
import com.gallavo.drateza.providers.OrderSynchronizationManager;
import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.drateza.rest.models.billing.CardAddress;
import com.gallavo.drateza.rest.models.billing.CardData;
import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.utils.InputValidUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

@ApplicationScope
public class BillingManager extends BaseManager {
    @Inject
    SessionManager sessionManager;
    @Inject
    Gson gson;
    @Inject
    OrderSynchronizationManager orderSynchronizationManager;
    @Inject
    GammaProvider gammaProvider;

    // This object represents the current state of a users billing profile and the corresponding orders
    // It should be manipulated by the billing manager(s), and observed to monitor for any changes to
    // the billing info.
    private BehaviorSubject<UserBillingInfo> userBillingBehaviorSubject = BehaviorSubject.create(new UserBillingInfo());
    /**
     * Starts with no value, so subscribers receive nothing until the first getOrders run finishes.
     */
    private BehaviorSubject<List<Order>> orderBehaviourSubject = BehaviorSubject.create();

    @Inject
    public BillingManager() {
    }

    public Observable<List<Order>> subscribeToOrderUpdates() {
        return orderBehaviourSubject.asObservable();
    }

    public Observable<UserBillingInfo> getCurrentBillingProfilesAsync() {
        // Emits only the current value of the subject; callers that need fresh data
        // should call refreshBillingProfiles.
        return userBillingBehaviorSubject.first();
    }

    public List<BillingProfile> getCurrentBillingProfiles() {
        // Reads the subject's value synchronously; before any refresh this is the default
        // UserBillingInfo that the subject was seeded with.
        return userBillingBehaviorSubject.getValue().getBillingProfiles();
    }

    public Observable<UserBillingInfo> subscribeToBillingUpdates() {
        return userBillingBehaviorSubject.asObservable();
    }

    @Override
    public Observable<Boolean> initialize() {
        // switchMap drops a refresh that is still running when a newer session arrives, so only
        // the latest session's profiles are published. UNKNOWN states are skipped, and logged-out
        // sessions emit true without touching the billing subject.
        return orderSynchronizationManager.initialize()
                .switchMap(synced -> sessionManager.subscribeToSessionUpdates()
                        .filter(session -> session.getSessionStatus() != SessionManager.SessionStatus.UNKNOWN)
                        .switchMap(session -> {
                            if (session.isLoggedIn()) {
                                return refreshBillingProfiles();
                            }

                            return Observable.just(true);
                        }));
    }

    @Override
    public void resume(Context context) {
        super.resume(context);
    }

    @MintBreadcrumb("BillingManager - editBillingProfile")
    public Observable<Boolean> editBillingProfile(CardAddress oldBillingAddress, CardData oldCardData, CardAddress newBillingAddress, CardData newCardData) {
        // Steps run in order: validate the inputs, call the edit endpoint, then read the profiles
        // again. An error at any step ends the chain, so an unchanged or rejected edit never
        // reaches GammaProvider, and the cache changes only after every step succeeds.
        return sessionManager.getCurrentSession()
                .switchMap(session -> {
                    return billingProfileInputsAreValid(oldCardData, oldBillingAddress, newCardData, newBillingAddress)
                            .switchMap(valid -> {
                                return gammaProvider.editBillingProfile(newBillingAddress, newCardData)
                                        .switchMap(editReturnedSuccessfully -> {
                                            return getBillingProfiles()
                                                    .switchMap(updatedInfo -> {
                                                        // We managed to edit the billing profile and refresh our cache. Push the updates to our consumers.
                                                        userBillingBehaviorSubject.onNext(updatedInfo);
                                                        return Observable.just(true);
                                                    });
                                        });
                            });
                });
    }

    @MintBreadcrumb("BillingManager - deleteBillingProfile")
    public Observable<Boolean> deleteBillingProfile(BillingProfile existingBillingProfile) {
        // Sends the stored profile's address and card data with no local validation; the cache is
        // updated only after both the delete and the fresh read succeed.
        return gammaProvider.deleteBillingProfile(existingBillingProfile.getBillingAddress(), existingBillingProfile.getCardData())
                .switchMap(deleteReturnedSuccessfully -> {
                    return getBillingProfiles()
                            .switchMap(updatedInfo -> {
                                // We managed to delete the billing profile and refresh our cache. Push the updates to our consumers.
                                userBillingBehaviorSubject.onNext(updatedInfo);
                                return Observable.just(true);
                            });
                });
    }

    @MintBreadcrumb("BillingManager - refreshBillingProfiles")
    public Observable<Boolean> refreshBillingProfiles() {
        // zip emits once both sources have emitted and fails if either one fails. getOrders
        // already pushes the orders to orderBehaviourSubject, so only the billing half is pushed
        // here.
        return Observable.zip(getOrders(), getBillingProfiles(), (orders, billingInfo) -> new Pair<List<Order>, UserBillingInfo>(orders, billingInfo))
                .switchMap(userBillingInfoPair -> {
                    Timber.d("Billingmanager refreshBillingProfiles return valid data. emitting.");
                    userBillingBehaviorSubject.onNext(userBillingInfoPair.second);
                    return Observable.just(true);
                });
    }

    private Observable<UserBillingInfo> getBillingProfiles() {
        return gammaProvider.getBillingProfiles()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserBillingInfo>>() {
                    @Override
                    public Observable<? extends UserBillingInfo> call(Throwable throwable) {
                        // A "No Profiles found" error means the user simply has no billing profile,
                        // so emit an empty userBillingInfo instead of failing.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("No Profiles found")) {
                            return Observable.just(new UserBillingInfo(true, new ArrayList<BillingProfile>()));
                        }
                        return Observable.error(throwable);
                    }
                });
    }

    private Observable<List<Order>> getOrders() {
        return sessionManager.getCurrentSession()
                .switchMap(session -> {
                    return orderSynchronizationManager.synchronize()
                            .onErrorReturn((error) -> new ArrayList<Order>())
                            .map(ordersFromBackend -> {
                                // Logged-out sessions use "0" as the id. The match ignores case: a
                                // session uid "Ab12" keeps an order with uid "aB12" and drops one
                                // with "ab13".
                                String userId = session.isLoggedIn() ? session.getAuthTuple().getUid() : "0";
                                List<Order> userOrders = new ArrayList<Order>();
                                for (Order order : ordersFromBackend) {
                                    if (order.getUid().equalsIgnoreCase(userId)) {
                                        userOrders.add(order);
                                    }
                                }
                                orderBehaviourSubject.onNext(userOrders);
                                return userOrders;
                            });
                });
    }

    private Observable<Boolean> billingProfileInputsAreValid(CardData oldCardData, CardAddress oldBillingAddress, CardData newCardData, CardAddress newCardAddress) {
        // Emits true once each of the four sources has emitted. An error from any of them, such as
        // NoChangesToBillingProfileException from the comparison, makes the whole result fail. The
        // lambda passes zip before state to match the constructor's parameter order.
        return Observable.zip(InputValidUtils.expirationDateIsValid(newCardData.getCardExpMonth(), newCardData.getCardExpYear()),
                InputValidUtils.stateAbbreviationIsValid(newCardAddress.getAdministrativeArea()),
                InputValidUtils.zipCodeIsValid(newCardAddress.getPostalCode()),
                isOldAndNewBillingInfoDifferent(oldBillingAddress, newCardAddress, oldCardData, newCardData),
                (expirationIsValid, stateIsValid, zipIsValid, newBillingInfoIsDifferent) -> {
                    return new BillingProfileValidationGroup(expirationIsValid, zipIsValid, stateIsValid, newBillingInfoIsDifferent);
                }).switchMap(group -> {
                    return Observable.just(true);
                });
    }

    /**
     * Non-static inner holder for the four validation results, so each instance keeps a reference
     * to its BillingManager.
     */
    class BillingProfileValidationGroup {
        boolean expirationIsValid;
        boolean zipCodeIsValid;
        boolean stateIsValid;
        boolean newBillingInfoIsDifferent;

        public BillingProfileValidationGroup(boolean expirationIsValid, boolean zipCodeIsValid, boolean stateIsValid, boolean newBillingInfoIsDifferent) {
            this.expirationIsValid = expirationIsValid;
            this.zipCodeIsValid = zipCodeIsValid;
            this.stateIsValid = stateIsValid;
            this.newBillingInfoIsDifferent = newBillingInfoIsDifferent;
        }
    }

    private Observable<Boolean> isOldAndNewBillingInfoDifferent(CardAddress oldCardAddress, CardAddress newCardAddress, CardData oldCardData, CardData newCardData) {
        // A change to either the address or the card is enough. Example: the same address with a
        // new expiry month passes, while an identical address and card produce an error rather
        // than false.
        if (!newCardAddress.equals(oldCardAddress) || !newCardData.equals(oldCardData)) {
            return Observable.just(true);
        } else return Observable.error(new NoChangesToBillingProfileException());
    }
}
