/*
 * Tracks the app's security state and two stored timestamps: the last sync time and the last
 * database mutation time. It uses them to decide whether the device clock has moved backwards and
 * whether too long has passed since the last sync. The state lives in a BehaviorSubject that
 * starts at FIRST_TIME. The timestamps live in one PersistedSecurityData record, read and written
 * through the injected disk provider, which initialize opens. Each timestamp setter and check
 * reads that record through lastSyncTime, which creates it on first use. handleSecurityError turns
 * the resulting security errors into a new state plus a launched error screen.
 */
package com.gallavo.drateza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallavo.drateza.models.agency.Agency;
import com.gallavo.drateza.models.security.PersistedSecurityData;
import com.gallavo.io.db.IDiskProvider;
import com.gallavo.rider.exceptions.security.LockedAccountException;
import com.gallavo.rider.exceptions.security.PhoneHomeException;
import com.gallavo.rider.exceptions.security.TimeTravelException;
import com.gallavo.rider.interfaces.ApplicationScope;

import javax.inject.Inject;
import javax.inject.Named;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

@ApplicationScope
public class SecurityManager {

    /**
     * Holds the latest SecurityState, and a new subscriber receives the current value at once.
     * That value is FIRST_TIME until the first setSecurityState call.
     */
    private BehaviorSubject<SecurityState> securityStateBehaviorSubject = BehaviorSubject.create(SecurityState.FIRST_TIME);

    /**
     * Bundle keys and values for the launched error activity: one ERROR_STATE_* value goes under
     * ERROR_STATE_KEY, and message text goes under the detail and title keys.
     */
    public static final String ERROR_STATE_KEY = "ERROR_STATE_KEY";
    public static final String ERROR_STATE_LOCKED_ACCOUNT = "LOCKED_ACCOUNT";
    public static final String ERROR_STATE_PHONE_HOME = "PHONE_HOME";
    public static final String ERROR_STATE_TIME_TRAVELER_PAST = "TIME_TRAVELER_PAST";
    public static final String ERROR_STATE_TIME_TRAVELER_FUTURE = "TIME_TRAVELER_FUTURE";
    public static final String ERROR_DETAIL_STRING_KEY = "ERROR_DETAIL_STRING_KEY";
    public static final String ERROR_TITLE_STRING_KEY = "ERROR_TITLE_STRING_KEY";

    /**
     * Assigned after construction by SecurityManager_MembersInjector, so it is null until
     * injection. It is package-private so that injector can write it.
     */
    @Inject
    @Named("securityDiskProvider")
    IDiskProvider<PersistedSecurityData> securityDiskProvider;


    @Inject
    AgencyManager agencyManager;

    /**
     * The constructor sets nothing; both dependencies arrive afterwards by field injection.
     */
    @Inject
    public SecurityManager() {};

    /**
     * Opens the disk provider with the given context. It dereferences the injected field, so
     * injection has to happen first.
     */
    public void initialize(Context appCtx) {
        Timber.d("initializing SecurityManager");
        securityDiskProvider.initialize(appCtx);

    }

    /**
     * Closes the disk provider that initialize opened.
     */
    public void _finalize() {
        Timber.d("finalizing SecurityManager");
        securityDiskProvider._finalize();
    }

    /**
     * handleSecurityError sets LOCKED_ACCOUNT and the three error values. setLastDbMutatedTime
     * refuses writes while PHONE_HOME_ERROR or either time-travel value is current, but not while
     * LOCKED_ACCOUNT is.
     */
    public enum SecurityState {
        FIRST_TIME,
        PHONE_HOME_ERROR,
        TIME_TRAVEL_ERROR_FUTURE,
        TIME_TRAVEL_ERROR_PAST,
        RESYNC_REQUESTED,
        CHECK_REQUESTED,
        LOCKED_ACCOUNT,
        NONE;
    }

    /**
     * Returns the subject itself, so subscribers see the current state and every later one;
     * getSecurityState returns the same object.
     */
    public Observable<SecurityState> subscribeToSecurityStateUpdates() {
        return securityStateBehaviorSubject;
    }

    /**
     * Pushes the state to every subscriber, which also re-runs any setLastDbMutatedTime chain
     * still subscribed.
     */
    public void setSecurityState(SecurityState securityState) {
        securityStateBehaviorSubject.onNext(securityState);
    }

    public Observable<SecurityState> getSecurityState() {
        return securityStateBehaviorSubject;
    }

    /**
     * Emits the record stored under the securityId key. When none exists, it writes a fresh record
     * with both timestamps at the current time and emits what upsert returns, so a first check
     * sees equal sync and mutation times.
     */
    public Observable<PersistedSecurityData> lastSyncTime() {
        return securityDiskProvider.exists("securityId").switchMap(doTheyExist -> {
            if (doTheyExist) {
                return securityDiskProvider.get("securityId");
            } else {
                Timber.i("lastSyncTime did not exist - defaulting to 0l");
                return setInitialSyncTime();
            }
        });
    }
    
    private Observable<PersistedSecurityData> setInitialSyncTime() {
        // Both fields get the same value: called at 1700 ms, the record holds sync 1700 and
        // mutation 1700.
        long now = System.currentTimeMillis();
        Timber.i("setSyncTimeAsNow %d", now);
        PersistedSecurityData lastSyncTimeModel = new PersistedSecurityData(now, now);
        return securityDiskProvider.upsert(lastSyncTimeModel);
    }

    public Observable<PersistedSecurityData> setSyncTimeAsNow() {
        // Captured when the method is called, not on subscription. If no record existed,
        // lastSyncTime first creates one and this write then replaces its sync time.
        long now = System.currentTimeMillis();
        Timber.i("setSyncTimeAsNow %d", now);
        // Rewrites the record with the new sync time while keeping its stored mutation time.
        return lastSyncTime().switchMap(persistedSecurityData -> {
            PersistedSecurityData lastSyncTimeModel =
                    new PersistedSecurityData(now, persistedSecurityData.getLastDbMutatedTime());
            return securityDiskProvider.upsert(lastSyncTimeModel);
        });
    }
    public Observable<PersistedSecurityData> setLastDbMutatedTime() {

        // Because it switches over the state subject, which keeps emitting, the chain stays open.
        // Each later state change re-runs the check and may write again.
        return getSecurityState().switchMap(currentSecurityState -> {
            if (currentSecurityState == SecurityState.PHONE_HOME_ERROR) {
                return Observable.error(new PhoneHomeException());
            } else if (currentSecurityState == SecurityState.TIME_TRAVEL_ERROR_FUTURE) {
                return Observable.error(new TimeTravelException(TimeTravelException.Type.FUTURE));
            } else if (currentSecurityState == SecurityState.TIME_TRAVEL_ERROR_PAST) {
                return Observable.error(new TimeTravelException(TimeTravelException.Type.PAST));
            } else {
                // Taken when the state is emitted, so a later state change writes a newer time.
                long now = System.currentTimeMillis();
                Timber.i("setLastDbMutatedTime %d", now);
                // Keeps the stored sync time and replaces only the mutation time.
                return lastSyncTime().switchMap(lastSyncAndDbAccessTime -> {
                    PersistedSecurityData lastSyncTimeModel =
                            new PersistedSecurityData(lastSyncAndDbAccessTime.getLastSyncTime(), now);
                    return securityDiskProvider.upsert(lastSyncTimeModel);
                });
            }
        });
    }

    public Observable<Boolean> timeTravelOkay() {
        // Emits true only when the current time is strictly after both stored times; an equal time
        // counts as a violation. PAST is checked first, so it is reported when both fail. Example:
        // sync 1000, mutation 5000 and now 3000 give a FUTURE error.
        return lastSyncTime().switchMap(persistedSecurityData -> {
            // always allow going forward in time
            long now = System.currentTimeMillis();

            long lastSyncTimeInMillis = persistedSecurityData.getLastSyncTime();
            long lastDbAccessTimeInMillis = persistedSecurityData.getLastDbMutatedTime();

            boolean pastTimeTravel = now > lastSyncTimeInMillis;
            boolean futureTimeTravel = now > lastDbAccessTimeInMillis;


            Timber.d("Checking for Time Travel. CurrentTime: %d, loffs: %d, lons: %d", now,
            lastDbAccessTimeInMillis,
            lastSyncTimeInMillis);

            if (!pastTimeTravel) {
                Timber.d("pastTimeTravel violation!");
                return Observable.error(new TimeTravelException(TimeTravelException.Type.PAST));
            }

            if (!futureTimeTravel) {
                Timber.d("futureTimeTravel violation!");
                return Observable.error(new TimeTravelException(TimeTravelException.Type.FUTURE));
            }

            return Observable.just(true);
        });
    }

    public Observable<Boolean> phoneHomeOkay() {
        // zip pairs each record emission with the matching agency emission. Example: an allowance
        // of 3600000 with the last sync 1000000 ms ago gives true. A sync time ahead of now gives
        // a negative difference and also true. Errors from either source pass through instead of
        // false.
        return Observable.zip(lastSyncTime(), agencyManager.getAgency(), new LastSyncAndAgencyLengthMapper())
                .map(lastSyncAndAgencyLength -> {
                    // okay while the time since the last sync is below the agency's phone-home allowance
                    int phoneHomeMillis = lastSyncAndAgencyLength.agencyAllowance.getAppConfig().getPhoneHome();
                    long now = System.currentTimeMillis();

                    long lastSync = lastSyncAndAgencyLength.lastSync.getLastSyncTime();

                    long timeSinceLastSync = now - lastSync;

                    Timber.d("phoneHome curr="+now + ", sync="+lastSync + ", diff="+timeSinceLastSync + ", phoneHome=" + phoneHomeMillis );

                    // Strictly below, so a difference equal to the allowance gives false; the int
                    // allowance is widened to long for the comparison.
                    boolean phoneHomeOkay = timeSinceLastSync < phoneHomeMillis;
                    Timber.d("phoneHome ok? %b", phoneHomeOkay);
                    return phoneHomeOkay;
                });
    }


    /**
     * Carries the zipped pair from phoneHomeOkay into its map step.
     */
    static class LastSyncAndAgencyLength {
        Agency agencyAllowance;
        PersistedSecurityData lastSync;

        public LastSyncAndAgencyLength(Agency agencyAllowance, PersistedSecurityData lastSync) {
            this.agencyAllowance = agencyAllowance;
            this.lastSync = lastSync;
        }
    }

    /**
     * zip passes the record first and the agency second, while the pair constructor takes the
     * agency first.
     */
    static class LastSyncAndAgencyLengthMapper implements Func2<PersistedSecurityData, Agency, LastSyncAndAgencyLength>{
        @Override public LastSyncAndAgencyLength call(PersistedSecurityData offlineValidityModel, Agency agency) {
            return new LastSyncAndAgencyLength(agency, offlineValidityModel);
        }
    }

    /**
     * Handles security errors by launching the given activity with the error details
     */
    public void handleSecurityError(Throwable e, Activity activity, Class<?> activityToLaunch) {
        // Only the rider SecurityException type is handled. Any other throwable returns without
        // changing state or launching an activity.
        Bundle securityFailureBundle = new Bundle();
        if (e instanceof com.gallavo.rider.exceptions.security.SecurityException) {
            if (e instanceof LockedAccountException) {
                setSecurityState(SecurityManager.SecurityState.LOCKED_ACCOUNT);
                // A locked account uses the exception's own message as its detail and gets no
                // title; the other branches use string resources.
                securityFailureBundle.putString(SecurityManager.ERROR_STATE_KEY,
                        SecurityManager.ERROR_STATE_LOCKED_ACCOUNT);
                securityFailureBundle.putString(SecurityManager.ERROR_DETAIL_STRING_KEY, e.getMessage());
            } else if (e instanceof PhoneHomeException) {
                setSecurityState(SecurityManager.SecurityState.PHONE_HOME_ERROR);
                securityFailureBundle.putString(SecurityManager.ERROR_STATE_KEY,
                        SecurityManager.ERROR_STATE_PHONE_HOME);
                securityFailureBundle.putString(ERROR_TITLE_STRING_KEY,
                        activity.getString(R.string.phone_home_error_title));
                securityFailureBundle.putString(ERROR_DETAIL_STRING_KEY,
                        activity.getString(R.string.phone_home_error_detail));
            } else if (e instanceof TimeTravelException) {
                // Any type other than FUTURE is handled as PAST.
                if (((TimeTravelException) e).getType() == TimeTravelException.Type.FUTURE) {
                    setSecurityState(SecurityState.TIME_TRAVEL_ERROR_FUTURE);
                    securityFailureBundle.putString(SecurityManager.ERROR_STATE_KEY,
                            SecurityManager.ERROR_STATE_TIME_TRAVELER_FUTURE);
                    securityFailureBundle.putString(ERROR_DETAIL_STRING_KEY,
                            activity.getString(R.string.time_traveler_future_error_detail));
                } else {
                    setSecurityState(SecurityState.TIME_TRAVEL_ERROR_PAST);
                    securityFailureBundle.putString(SecurityManager.ERROR_STATE_KEY,
                            SecurityManager.ERROR_STATE_TIME_TRAVELER_PAST);
                    securityFailureBundle.putString(ERROR_DETAIL_STRING_KEY,
                            activity.getString(R.string.time_traveler_past_error_detail));
                }
                // Both time-travel branches share this title.
                securityFailureBundle.putString(ERROR_TITLE_STRING_KEY,
                        activity.getString(R.string.time_travel_error_title));
            } else {
                // Other SecurityException types get only a generic title, no state key, and no
                // state change.
                securityFailureBundle.putString(ERROR_TITLE_STRING_KEY,
                        activity.getString(R.string.generic_error_title));
            }

            // Starts the error screen with the bundle, then finishes the calling activity.
            Intent securityFailureActivity = new Intent(activity, activityToLaunch);
            securityFailureActivity.putExtras(securityFailureBundle);
            activity.startActivity(securityFailureActivity);
            activity.finish();
        }
    }
}
