/*
 * Manages the signed-in rider: signing in and out through telneRex, fetching and editing the
 * profile, and deriving travel settings, credit card and receipts from server data. Reads go
 * through BaseManager's initCache and refreshes through updateCache under string keys such as
 * "profile", "travelSettings", "creditCard" and "receipts", so several methods share one cached
 * stream per key. The user field is set when login delivers a profile and cleared on logout, and
 * signIn returns it directly while it is set. Logout and successful account deletion both end in
 * onNextLogout, which removes the stored token, emits ENDED and clears the cache.
 */
package com.gallavo.rider.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.google.gson.internal.LinkedTreeMap;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.App;
import com.gallavo.rider.data.BaseManager;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.ApiResponse;
import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.rest.model.ProviderPreference;
import com.gallavo.rider.rest.model.Trip;
import com.gallavo.rider.rest.model.TripReceipt;
import com.gallavo.rider.rest.providers.NetworkProvider;
import com.gallavo.rider.rest.providers.SessionProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@ApplicationScope
public class SessionManager extends BaseManager {

    /**
     * Name of the private SharedPreferences file that holds the stored session token under
     * SESSION_KEY.
     */
    private static final String SESSION_PREFS = "sessionPrefs";
    private static final String SESSION_KEY = "sessionKey";
    private static final String ADDRESS_FMT = "%s %s,%s";

    /**
     * These three fields are filled by field injection after the constructor returns (see
     * SessionManager_MembersInjector), so they are still null inside the constructor.
     */
    @Inject
    NetworkProvider networkProvider;

    @Inject
    IEventManager eventManager;

    @Inject
    ITelneRex telneRex;

    SessionProvider sessionProvider;
    /**
     * Signed-in profile, shared with the inner observables: LoginObservable sets it when the
     * profile arrives and LogoutObservable sets it to null.
     */
    Profile user;

    @Inject
    public SessionManager(SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    /**
     * Nothing is sent until the returned Observable is subscribed, and each subscription runs a
     * new login because Observable.create builds a cold source.
     */
    public Observable<Profile> signIn(RequestWatcher<Profile> requestWatcher) {
        // A cached user short-circuits: no login request, no AUTHENTICATED status and no
        // identifier update happen on this path.
        if (user != null) {
            return Observable.just(user);
        }

        return Observable.create(new LoginObservable(requestWatcher))
                .doOnNext(profile -> {
                    // Runs once per profile delivered by LoginObservable, which has already stored
                    // that profile in user.
                    emitResponse("sessionStatus", new ApiResponse<>(SessionStatus.AUTHENTICATED));
                    eventManager.setUserIdentifier(
                            profile.phone,
                            profile.getName(),
                            profile.getEmail());
                });
    }

    public Observable<Boolean> logout() {
        return Observable.create(new LogoutObservable())
                .doOnNext(b -> onNextLogout());
    }

    /**
     * Shared by logout and account deletion; the token removal uses commit(), so it has finished
     * before ENDED is emitted, and the cache is cleared last.
     */
    public void onNextLogout() {
        clearSession();
        emitResponse("sessionStatus", new ApiResponse<>(SessionStatus.ENDED));
        cache.clear();
    }

    public Observable deleteAccount(RequestWatcher<Boolean> requestWatcher, String password) {
        Timber.d("logout");
        return networkProvider.deleteAccount(requestWatcher, password)
                .doOnNext(b -> {
                    // A false result leaves the stored token, status and cache untouched.
                    if (b) {
                        onNextLogout();
                    }
                });
    }

    public void clearSession() {
        clearSessionTokenFromSharedPrefs();
    }

    private void saveSessionTokenToSharedPrefs(String token) {
        Timber.d("Attempting to save refresh_token to SharedPreferences.");

        // A null token returns early and leaves any previously stored token in place.
        if (token == null) {
            return;
        }

        SharedPreferences prefs = App.getContext().getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SESSION_KEY, token);
        // apply() returns before the write reaches disk.
        editor.apply();

        Timber.i("refresh_token successfully saved to SharedPreferences.");
    }

    private void clearSessionTokenFromSharedPrefs() {
        Timber.d("Attempting to remove refresh_token from SharedPreferences.");

        SharedPreferences prefs = App.getContext().getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(SESSION_KEY);
        // commit() blocks until the key is removed, unlike the apply() used when saving.
        editor.commit();

        Timber.i("refresh_token successfully removed from SharedPreferences.");
    }

    /**
     * Served from the "travelSettings" entry; the loader reads the whole profile and keeps only
     * its provider preferences through TransformTravelSettings.
     */
    public Observable<List<ProviderPreference>> getTravelSettings(RequestWatcher<Profile> requestWatcher) {
        return initCache("travelSettings", () ->
                updateCache("travelSettings",
                        sessionProvider.getProfile(requestWatcher)
                                .map(new TransformTravelSettings())));
    }

    public void updateTravelSettings(RequestWatcher<Profile> requestWatcher, List<ProviderPreference> preferences) {
        Map<String, Boolean> map = new HashMap<>();
        for (ProviderPreference pp : preferences) {
            map.put(pp.getProviderTypeName(), pp.getEnabled());
        }
    }

    public Observable<List<Trip>> getTripHistory(RequestWatcher<List<Trip>> requestWatcher) {
        return networkProvider.getTripHistory(requestWatcher);
    }

    /**
     * Shares the "profile" key with getProfile, fetchProfile and the updateProfile overloads, but
     * passes no loader of its own.
     */
    public Observable<Profile> listenProfile() {
        return initCache("profile", null);
    }

    /**
     * Each fetched profile is wrapped in an ApiResponse before reaching updateCache, the same form
     * every cache write in this class uses.
     */
    public Observable<Profile> getProfile(RequestWatcher<Profile> requestWatcher) {
        Timber.d("Getting profile");
        return initCache("profile", () ->
                updateCache("profile", sessionProvider.getProfile(requestWatcher)
                        .map(profile -> new ApiResponse<>(profile))));
    }

    /**
     * Unlike getProfile, this always hands updateCache a new profile request first, then returns
     * the same "profile" stream getProfile would.
     */
    public Observable<Profile> fetchProfile(RequestWatcher<Profile> requestWatcher) {
        updateCache("profile", sessionProvider.getProfile(requestWatcher)
                .map(profile -> new ApiResponse<>(profile)));

        return initCache("profile", () ->
                updateCache("profile", sessionProvider.getProfile(requestWatcher)
                        .map(profile -> new ApiResponse<>(profile))));
    }

    /**
     * Refreshes the "profile" entry from the server without returning anything; results reach
     * whoever observes that key.
     */
    public void updateProfile(RequestWatcher<Profile> requestWatcher) {
        updateCache("profile", sessionProvider.getProfile(requestWatcher)
                .map(profile -> new ApiResponse<>(profile)));
    }

    /**
     * Sends the whole profile and stores the server's reply under "profile"; listener is passed on
     * to updateCache.
     */
    public void updateProfile(RequestWatcher<Profile> requestWatcher, Profile profile, Action1 listener) {
        Timber.d("Attempting to update profile");
        updateCache("profile", sessionProvider.updateProfile(requestWatcher, profile)
                .map(profile1 -> new ApiResponse<>(profile1)), listener);
    }

    /**
     * fields names, as PROFILE_FIELDS strings, the profile fields handed to the provider's update
     * call; the reply replaces the "profile" entry.
     */
    public void updateProfile(RequestWatcher<Profile> requestWatcher, Profile profile, String... fields) {
        Timber.d("Attempting to update profile, '%s'", Arrays.toString(fields));

        updateCache("profile", sessionProvider.updateProfile(requestWatcher, profile, fields)
                .map(profile1 -> new ApiResponse<>(profile1)));

    }


    /**
     * Derived from getProfile instead of a separate request, so the card comes from the cached
     * profile stream.
     */
    public Observable<io.telnerex.model.Profile.CreditCard> getCreditCard(RequestWatcher<Profile> requestWatcher) {
        return initCache("creditCard", () ->
                updateCache("creditCard",
                        getProfile(requestWatcher)
                                .map(profile -> {
                                    if (profile != null) {
                                        return new ApiResponse<>(profile.getDefaultCard());
                                    } else {
                                        // A null profile still yields a successful response, with
                                        // null data, success set to true and a message saying
                                        // there is no card.
                                        ApiResponse<io.telnerex.model.Profile.CreditCard> r = new ApiResponse<>(null);
                                        r.success = true;
                                        r.message = "User does not have a credit card.";
                                        return r;
                                    }
                                })));
    }

    public void attemptToUpdatePushToken(RequestWatcher<Profile> requestWatcher,
                                         String osId,
                                         String pushToken) {
        Timber.d("attemptToUpdatePushToken");

        // The update request reports through this transformed watcher, while the profile fetch
        // below uses the original requestWatcher.
        RequestWatcher<Profile> childWatcher = requestWatcher.transform();
        // first() takes a single profile, so later emissions under "profile" do not send the token
        // again.
        this.getProfile(requestWatcher)
                .first()
                .subscribe(new Action1<Profile>() {
                    @Override
                    public void call(Profile profile) {
                        // Writes osId and pushToken into the emitted profile object itself before
                        // sending it.
                        profile.osId = osId;
                        profile.pushToken = pushToken;

                        // Goes to sessionProvider directly rather than through updateCache, so the
                        // reply does not replace the "profile" entry; only OS_ID and PUSH_TOKEN
                        // are named.
                        sessionProvider.updateProfile(
                                childWatcher,
                                profile,
                                PROFILE_FIELDS.OS_ID,
                                PROFILE_FIELDS.PUSH_TOKEN)
                                .subscribe(new Action1<Profile>() {
                                    @Override
                                    public void call(Profile profile) {
                                        Timber.d("profile updated");
                                    }
                                });
                    }
                });
    }

    public Observable updateProfilePhoto(RequestWatcher<LinkedTreeMap> requestWatcher,
                                         Bitmap photo) {
        return sessionProvider.postProfilePhoto(requestWatcher, photo);
    }

    public void setPurchasePin(RequestWatcher<Object> requestWatcher,
                               RequestWatcher<Profile> profileWatcher,
                               String purchasePin) {
        // zip waits for both the pin request and the first profile, then combines them once.
        Observable
                .zip(sessionProvider.setPurchasePin(requestWatcher, purchasePin),
                        getProfile(profileWatcher).first(),
                        (o, profile) -> {
                            // A non-null pin response sets hasPin on the profile object in place;
                            // nothing else is sent, and the null result is dropped by the empty
                            // subscribe().
                            if (o != null) {
                                profile.hasPin = true;
                            }
                            return null;
                        }).subscribe();
    }

    public Observable<List<TripReceipt>> getReceiptsHistory(RequestWatcher<List<Trip>> requestWatcher) {
        // getTripHistory is called here on every invocation, outside the loader lambda handed to
        // initCache.
        Observable<ApiResponse<List<TripReceipt>>> o = getTripHistory(requestWatcher)
                .map(new Func1<List<Trip>, ApiResponse<List<TripReceipt>>>() {
                    @Override
                    public ApiResponse<List<TripReceipt>> call(List<Trip> trips) {
                        List<TripReceipt> ll = new ArrayList<>();
                        // One receipt per trip, in trip order: three trips give a three-item list,
                        // and a trip with a null payment adds a null entry.
                        for (Trip trip : trips) {
                            ll.add(trip.payment);
                        }
                        return new ApiResponse<>(ll);
                    }
                });
        return initCache("receipts", () -> updateCache("receipts", o));
    }

    public void updateReceipts(RequestWatcher<List<Trip>> requestWatcher) {
        // Same trip-to-payment mapping as getReceiptsHistory, pushed into the "receipts" entry.
        updateCache("receipts", getTripHistory(requestWatcher)
                .map(new Func1<List<Trip>, ApiResponse<List<TripReceipt>>>() {
                    @Override
                    public ApiResponse<List<TripReceipt>> call(List<Trip> trips) {
                        List<TripReceipt> ll = new ArrayList<>();
                        for (Trip trip : trips) {
                            ll.add(trip.payment);
                        }
                        return new ApiResponse<>(ll);
                    }
                }));
    }

    public Observable<Boolean> validatePurchasePin(RequestWatcher<Object> requestWatcher, String pin) {
        return sessionProvider.validatePurchasePin(requestWatcher, pin);
    }

    public void addLicenseData(RequestWatcher<Profile> requestWatcher,
                               String scanReference,
                               String firstName,
                               String lastName,
                               String street,
                               String cityString,
                               String state,
                               String postalCode,
                               String homeAddress,
                               Date expiryDate) {

        getProfile(requestWatcher)
                .first()
                .subscribe(new Action1<Profile>() {
                    @Override
                    public void call(Profile profile) {
                        // Edits the emitted profile object in place; the identification map must
                        // already exist, or the puts below throw NullPointerException.
                        profile.firstName = firstName;
                        profile.lastName = lastName;
                        profile.homeAddress = homeAddress;
                        // Joins the two names with one space, so "A" and "B" become "A B".
                        profile.identification.put("name", String.format("%s %s", firstName, lastName));
                        profile.identification.put("first_name", firstName);
                        profile.identification.put("last_name", lastName);
                        profile.identification.put("street", street);
                        profile.identification.put("city", cityString);
                        profile.identification.put("reference", scanReference);
                        // The same state string is stored under both registered_state and state.
                        profile.identification.put("registered_state", state);
                        profile.identification.put("state", state);
                        profile.identification.put("zip_code", postalCode);
                        profile.identification.put("address", homeAddress);

                        // Keeps only the four-digit year of expiryDate; Locale.US keeps the digits
                        // the same on any device locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.US);
                        String dateString = sdf.format(expiryDate);
                        profile.identification.put("expiration", dateString);

                        RequestWatcher<Profile> rw = requestWatcher.transform();

                        // Goes through updateProfile with fields, so the reply replaces the
                        // "profile" entry; identification, both names and home address are the
                        // fields named.
                        updateProfile(rw,
                                profile,
                                PROFILE_FIELDS.IDENTIFICATION,
                                PROFILE_FIELDS.FIRST_NAME,
                                PROFILE_FIELDS.LAST_NAME,
                                PROFILE_FIELDS.HOME_ADDRESS);
                    }
                });
    }

    public Observable registerEmail(RequestWatcher<Object> requestWatcher,
                                    String email,
                                    String firstName,
                                    String lastName) {
        // observeOn delivers results to subscribers on the Android main thread; where the request
        // itself runs is left to the provider.
        return sessionProvider.registerEmail(requestWatcher, email, firstName, lastName)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds one ProviderPreference per entry of profile.providerPreferences, in the map's
     * iteration order; a null map throws.
     */
    class TransformTravelSettings implements Func1<Profile, ApiResponse<List<ProviderPreference>>> {
        @Override
        public ApiResponse<List<ProviderPreference>> call(Profile profile) {
            Map<String, Boolean> settings = profile.providerPreferences;
            List<ProviderPreference> ll = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : settings.entrySet()) {
                ProviderPreference pp = new ProviderPreference(entry.getKey(), entry.getValue());
                ll.add(pp);
            }
            return new ApiResponse<>(ll);
        }
    }

    /**
     * Field-name strings passed to the provider's update calls to say which profile fields are
     * being changed.
     */
    static class PROFILE_FIELDS {
        static final String FIRST_NAME = "firstName";
        static final String LAST_NAME = "lastName";
        static final String PROVIDER_PREFERENCES = "providerPreferences";
        static final String OS_ID = "osId";
        static final String HOME_ADDRESS = "homeAddress";
        static final String IDENTIFICATION = "identification";
        static final String PUSH_TOKEN = "pushToken";
    }

    /**
     * Login sequence: telneRex.login(), then a profile fetch on the io scheduler, forwarding the
     * profile, completion or error to the subscriber.
     */
    class LoginObservable implements Observable.OnSubscribe<Profile> {

        RequestWatcher<Profile> requestWatcher;

        public LoginObservable(RequestWatcher<Profile> requestWatcher) {
            this.requestWatcher = requestWatcher;
        }

        @Override
        public void call(Subscriber<? super Profile> subscriber) {
            telneRex.login().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // The Boolean from login is not checked; any emitted value leads to the
                    // profile request.
                    sessionProvider.getProfile(requestWatcher)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber<Profile>() {
                                @Override
                                public void onCompleted() {
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    subscriber.onError(e);
                                }

                                @Override
                                public void onNext(Profile profile) {
                                    // Stores the profile in the shared user field before
                                    // forwarding, so a later signIn returns it without logging in
                                    // again.
                                    user = profile;
                                    eventManager.setUserIdentifier(
                                            profile.phone,
                                            profile.getName(),
                                            profile.getEmail());
                                    subscriber.onNext(user);
                                }
                            });
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A login error goes straight to the subscriber and the profile request is
                    // never made.
                    subscriber.onError(throwable);
                    subscriber.onCompleted();
                }
            });
        }
    }

    /**
     * Logout sequence: telneRex.logout(), then clears user and forwards the emitted result.
     */
    class LogoutObservable implements Observable.OnSubscribe<Boolean> {
        @Override
        public void call(Subscriber<? super Boolean> subscriber) {
            telneRex.logout().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // user is cleared whatever Boolean logout emits, before the subscriber sees it
                    // and logout's doOnNext removes the stored token.
                    user = null;
                    subscriber.onNext(aBoolean);
                    subscriber.onCompleted();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    subscriber.onError(throwable);
                    subscriber.onCompleted();
                }
            });
        }
    }
}
