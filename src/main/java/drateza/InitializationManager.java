package drateza;

import android.app.Activity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.rest.models.NewAccountInformation;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import retrofit.RetrofitError;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

@ApplicationScope()
public class InitializationManager {

    /**
     * BehaviorSubject keeps the latest state so new subscribers get it immediately, starting from
     * UNKNOWN.
     */
    private BehaviorSubject<InitializedState> state;

    @Inject
    CatalogManager catalogManager;

    @Inject
    SessionManager sessionManager;

    @Inject
    com.gallavo.drateza.SecurityManager securityManager;

    @Inject
    TicketManager ticketManager;

    @Inject
    BillingManager billingManager;

    @Inject
    ProviderToolbarInterface toolbarPresenter;

    @Inject
    public InitializationManager() {
        state = BehaviorSubject.create(InitializedState.UNKNOWN);
    }

    /* --------------------- Subscribable Methods --------------------- */
    public enum InitializedState {
        UNKNOWN,
        PENDING_SIGNIN,
        PENDING_CREATE_ACCOUNT,
        PENDING_INIT,
        INITIALIZED
    }

    public InitializedState getInitState(){
        return state.getValue();
    }

    /**
     * Listen for the current state of app initialization. This should be checked when a screen is
     * visible to ensure state integrity.
     *
     * @return Observable that emits the current and every later InitializedState
     */
    public Observable<InitializedState> subscribeToInitializationStates() {
        return state.asObservable();
    }

    /* --------------------- Setters --------------------- */

    public void setInitializedState(InitializedState s) {
        state.onNext(s);
    }

    /* --------------------- Pass Through Methods --------------------- */

    /**
     * 1. Attempts to restore the last session from disk.
     * 2. Unless the session expired, loads the movable tickets.
     * 3. Initializes the managers.
     *
     * @return Observable that contains the session restore result
     */
    public Observable<SessionManager.SessionInitResult> initializeFromDisk(final Activity activity) {

        // Network failures while initializing billing are ignored.
        final Observable<Boolean> btInit = billingManager.initialize().onErrorResumeNext(e -> {
            if(e instanceof RetrofitError){
                return Observable.just(true);
            }else{
                return Observable.error(e);
            }
        });

        return sessionManager.tryToInitializeSessionFromDisk(activity).switchMap(result -> {
            // An expired session skips loading movable tickets and goes straight to manager
            // initialization.
            if(result == SessionManager.SessionInitResult.SESSION_EXPIRED){
                return initializeManagers(activity, btInit).switchMap(success -> Observable.just(result));
            }else{
                // Movable tickets load before the managers initialize; the original session result
                // is what the caller receives.
                return ticketManager.getItemizedMovableTickets().switchMap(status -> initializeManagers(activity, btInit).switchMap(success -> Observable.just(result)));
            }
        });
    }

    /**
     * 1. Logs the rider in
     * 2. Initializes the managers
     *
     * @param activity the calling activity
     * @param username the rider's user name
     * @param password the rider's password
     * @return Observable that returns TRUE once initialization completes
     */
    public Observable<Boolean> initializeOnLogin(final Activity activity, String username, String password) {

        // Network failures while initializing billing are ignored.
        final Observable<Boolean> btInit = billingManager.initialize().onErrorResumeNext(e -> {
            if(e instanceof RetrofitError){
                return Observable.just(true);
            }else{
                return Observable.error(e);
            }
        });

        // The login result is dropped; the caller only sees true once the managers have
        // initialized.
        return sessionManager.login(activity, username, password).switchMap(result -> initializeManagers(activity, btInit).switchMap(wasInitialized -> Observable.just(true)));
    }

    /**
     * Creates the account, then initializes all of the managers.
     * @return Observable that returns TRUE once initialization completes
     */
    public Observable<Boolean> initializeOnCreateAccount(final Activity activity, NewAccountInformation info){

        // Network failures while initializing billing are ignored.
        final Observable<Boolean> btInit = billingManager.initialize().onErrorResumeNext(e -> {
            if(e instanceof RetrofitError){
                return Observable.just(true);
            }else{
                return Observable.error(e);
            }
        });

        return sessionManager.createAccount(activity, info).switchMap(result -> initializeManagers(activity, btInit).switchMap(wasInitialized -> Observable.just(true)));
    }

    /**
     * Initializes all of the managers once the session is logged in, logged out or locked.
     * @param activity the calling activity
     * @param btInit billing initialization to run alongside the other managers
     * @return Observable with the combined results of the manager initializations
     */
    private Observable<ManagerInitResult>  initializeManagers(final Activity activity, final Observable<Boolean> btInit) {

        // Waits for a logged in, logged out or locked session; any later matching session update
        // restarts initialization through switchMap.
        return sessionManager.subscribeToSessionUpdates()
                .filter(session -> session.isLoggedIn() || session.isLoggedOut() || session.isLocked())
                .switchMap(session -> checkGoogleApiService(activity)
                    .switchMap(googleplayAvailable -> {
                        // Security is initialized before the parallel calls so it is ready when
                        // ticket, billing and catalog start.
                        securityManager.initialize(activity);
                        // zip pairs the first emission of each source, so one that never emits
                        // stalls the whole result, and any error ends it.
                        return Observable.zip(ticketManager.initialize(activity, R.raw.regular_design_triple, R.raw.regular_design_encoded),
                            btInit,
                            catalogManager.initialize(), (x, y, z) -> new ManagerInitResult(x, y, z));
                    }));
    }

    private Observable<Integer> checkGoogleApiService(Activity activity) {
        // The availability code is only wrapped, never checked, so initialization goes on whatever
        // it returns.
        return Observable.just(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity));
        }

    /**
     * Sets the initialized state and clears the security state.
     *
     * @param s result of the initialization
     */
    public void handleInitializationResponse(Boolean s) {
        // Marks start-up complete and resets security state; the passed value is not inspected.
        setInitializedState(InitializedState.INITIALIZED);
        securityManager.setSecurityState(com.gallavo.drateza.SecurityManager.SecurityState.NONE);
        Timber.d("Managers Successfully initialized & Session successfully restored from disk");
    }

    /**
     * Resets the initialized state and passes the error to the SecurityManager.
     *
     * @param throwable the initialization error
     */
    public void handleInitializationError(Throwable throwable, Activity activity, Class<?> caller) {
        // Returns to UNKNOWN before delegating so subscribers do not stay in an earlier state
        // after a failure.
        setInitializedState(InitializedState.UNKNOWN);
        Timber.w("Failed to initialize managers & session from disk: %s", throwable.toString());
        securityManager.handleSecurityError(throwable, activity, caller);
    }

    /**
     * Simple object for holding the result of the parallel initialization calls
     */
    private class ManagerInitResult{
        boolean firstResult;

        boolean secondResult;

        boolean thirdResult;

        public ManagerInitResult(boolean first, boolean second, boolean third){
            firstResult = first;
            secondResult = second;
            thirdResult = third;
        }

        public boolean getFirstResult() {
            return firstResult;
        }

        public boolean getSecondResult(){
            return secondResult;
        }

        public boolean getThirdResult() {
            return thirdResult;
        }
    }

}
