/*
 * Shows an in-app web page for adding a payment card and buying tickets, and turns that page's
 * events into native ticket and billing syncs. startMobileWebView reads a Bundle built by
 * argsBundle, builds a query URL from four ids, and loads a local wrapper page. When that page
 * calls onWindowLoad, the stored javascript: URL is loaded into it. The page's JavaScript then
 * reports progress, errors, registration and purchase events through TrimetMobileWebInterface,
 * whose methods post their work onto the main thread. registrationStatus is state shared by those
 * callbacks: while a registration is pending, a purchase event emits false instead of syncing.
 */
package com.gallavo.trimet.ui.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.gallavo.annotations.MintBreadcrumb;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.billing.BillingResponse;
import com.gallavo.rider.system.IPermissionListener;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.interfaces.MobileWebScreen;
import com.gallavo.trimet.ui.mobileweb.RegistrationObject;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;

import drateza.CartManager;
import drateza.mobileweb.MobileWebPayload;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

import uitils.BundleUtils;

public class MobileWebViewPresenter {

    /**
     * Bundle keys shared by argsBundle and the start methods; KEY_IS_ADDING_CC picks the flow and
     * must always be present.
     */
    private static final String KEY_IS_ADDING_CC = "isAddingCC";
    private static final String KEY_MESSAGE_ID = "keyMessageId";
    private static final String KEY_APP_ID = "keyAppId";
    private static final String KEY_USER_ID = "keyUserId";
    private static final String KEY_SESSION_ID = "keySessionId";
    /**
     * In seconds; catchTimeoutError multiplies by 1000, so both the first delay and the repeat
     * period are 60000 ms.
     */
    public static final int PURCHASE_TIMEOUT = 60;

    @Inject
    GammaEndpoints gammaEndpoints;

    @Inject
    BillingManager billingManager;
    @Inject
    ProviderToolbarInterface toolbarPresenter;
    @Inject
    TrimetNavigationPresenter navigationPresenter;
    @Inject
    SessionManager sessionManager;
    @Inject
    TicketManager ticketManager;
    @Inject
    CartManager cartManager;
    @Inject
    PermissionManager permissionManager;

    /**
     * Registered with permissionManager when a purchase sync starts, and unregistered when either
     * sync path finishes.
     */
    private IPermissionListener<Location> locationListener;

    /**
     * Starts at NONE. A BehaviorSubject replays its latest value to each new subscriber, so a
     * purchase event sees a registration that began earlier.
     */
    private BehaviorSubject<RegistrationStatus> registrationStatus = BehaviorSubject.create(RegistrationStatus.registratioNotRequestedStatus());

    private ViewSubscriptions viewSubscriptions;

    private WebView webView;
    /**
     * The javascript: URL is held here until the wrapper page reports it has loaded.
     */
    private String mw_url_to_load;
    private MobileWebScreen screen;

    public void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
    }

    /**
     * Creates the subscription holder that pause later unsubscribes, so this must run before pause
     * or any flow that adds subscriptions.
     */
    public void initialize(MobileWebScreen screen) {
        this.screen = screen;
        viewSubscriptions = new ViewSubscriptions();

        locationListener = new LocationListener();
    }

    public void resume(MobileWebScreen screen) {
        this.screen = screen;
    }

    /**
     * Requires a non-null screen. Clearing it afterwards makes later main-thread callbacks that
     * null-check the screen skip their UI work.
     */
    public void pause() {
        screen.hideProgress();
        this.screen = null;

        viewSubscriptions.unsubscribe();
    }

    /**
     * Throws if KEY_IS_ADDING_CC is absent. true runs the card flow and false runs the checkout
     * flow; either way the toolbar's right action is hidden.
     */
    @MintBreadcrumb("MobileWebViewPresenter - startMobileWebView")
    public void startMobileWebView(Bundle bundle, WebView webView, Activity hostActivity, MobileWebScreen screen) {
        this.screen = screen;

        if (!BundleUtils.bundleHasAllExtras(bundle, MobileWebViewPresenter.KEY_IS_ADDING_CC)) {
            throw new RuntimeException(String.format("%s must exist in bundle to determine mode", MobileWebViewPresenter.KEY_IS_ADDING_CC));
        }

        toolbarPresenter.hideRightAction();

        boolean isAddingName = bundle.getBoolean(MobileWebViewPresenter.KEY_IS_ADDING_CC);
        if (isAddingName) {
            doAddCreditCardFlow(bundle, webView, hostActivity);
        } else {
            doCheckoutFlow(bundle);
        }
    }

    /**
     * All four id keys are required; if any one is missing, this throws before a page is loaded.
     */
    private void doAddCreditCardFlow(Bundle bundle, WebView webView, Activity hostActivity) {
        if (!BundleUtils.bundleHasAllExtras(bundle,
                MobileWebViewPresenter.KEY_MESSAGE_ID,
                MobileWebViewPresenter.KEY_APP_ID,
                MobileWebViewPresenter.KEY_USER_ID,
                MobileWebViewPresenter.KEY_SESSION_ID)) {
            throw new RuntimeException(String.format("Must pass in through extras: %s %s %s %s",
                    MobileWebViewPresenter.KEY_MESSAGE_ID,
                    MobileWebViewPresenter.KEY_APP_ID,
                    MobileWebViewPresenter.KEY_USER_ID,
                    MobileWebViewPresenter.KEY_SESSION_ID));
        }

        String urlToLaunch = buildAddCCUrlFromBundle(bundle);
        Timber.d("mobileWeb url to load built");

        configureWebViewAndlaunchJSUrl(webView, urlToLaunch, hostActivity);
    }

    /**
     * Example: with mobile-web endpoint E and ids m, a, u, s, the result is
     * "E?mid=m&appid=a&uid=u&sid=s".
     */
    private String buildAddCCUrlFromBundle(Bundle bundle) {
        String messageId = bundle.getString(MobileWebViewPresenter.KEY_MESSAGE_ID);
        String appId = bundle.getString(MobileWebViewPresenter.KEY_APP_ID);
        String userId = bundle.getString(MobileWebViewPresenter.KEY_USER_ID);
        String sessionId = bundle.getString(MobileWebViewPresenter.KEY_SESSION_ID);
        return String.format("%s?mid=%s&appid=%s&uid=%s&sid=%s", gammaEndpoints.getMobileWeb(), messageId, appId, userId, sessionId);
    }

    /**
     * Stores the WebView so onWindowLoad can use it. Shows progress, which stays visible until the
     * page sends Purchase:pageLoaded. Enables JavaScript and registers the bridge before loading,
     * so the wrapper can call back as soon as it runs.
     */
    private void configureWebViewAndlaunchJSUrl(WebView webView, String urlToLaunch, Activity hostActivity) {
        this.webView = webView;

        screen.showProgress();

        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);

        // Page JavaScript reaches the @JavascriptInterface methods below through the object name
        // given here.
        webView.addJavascriptInterface(new TrimetMobileWebInterface(hostActivity, webView), "TrimetAndroid");

        // The wrapper page calls onWindowLoad() once ready, which then runs this script
        mw_url_to_load = "javascript:addToURL('" + urlToLaunch + "')";
        Timber.d("About to transition to mobile web");
        webView.loadUrl("file:///android_asset/mw-wrapper.html");
    }

    /**
     * Throws when the message id is absent.
     */
    private void doCheckoutFlow(Bundle bundle) {
        if (!BundleUtils.bundleHasAllExtras(bundle, MobileWebViewPresenter.KEY_MESSAGE_ID)) {
            throw new RuntimeException(String.format("Expected '%s' to exist in bundle", MobileWebViewPresenter.KEY_MESSAGE_ID));
        }
    }

    /**
     * Both overloads set KEY_IS_ADDING_CC to true, so their bundles always take the card flow.
     */
    public static Bundle argsBundle(String messageId, String appId, String userId, String sessionId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_ADDING_CC, true);
        bundle.putString(KEY_MESSAGE_ID, messageId);
        bundle.putString(KEY_APP_ID, appId);
        bundle.putString(KEY_USER_ID, userId);
        bundle.putString(KEY_SESSION_ID, sessionId);
        return bundle;
    }

    /**
     * Same keys as the overload above, read from the payload; getUid supplies the user id.
     */
    public static Bundle argsBundle(MobileWebPayload payload) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_ADDING_CC, true);
        bundle.putString(KEY_MESSAGE_ID, payload.getMessageId());
        bundle.putString(KEY_APP_ID, payload.getAppId());
        bundle.putString(KEY_USER_ID, payload.getUid());
        bundle.putString(KEY_SESSION_ID, payload.getSessionId());

        return bundle;
    }

    /**
     * Waits for the fine-location permission and then resyncs tickets using the location received,
     * followed by billing profiles for logged-in users.
     */
    class LocationListener implements IPermissionListener<Location> {

        Observable<Location> locationObservable = null;

        @Override
        public void onReceivePermission(Observable<Location> locationObservable, String permission) {
            // Grants for any other permission are ignored.
            if (permission.equals(getPermission())) {
                final LocationListener locationListener = this;
                // The screen check runs on the main thread, so a pause that happens between the
                // grant and this post skips the resync.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (locationListener.presenter().screen != null) {
                        resyncAfterPermission(locationObservable);
                    }
                });
            }
        }

        private void resyncAfterPermission(Observable<Location> permissionObservable) {
            SherpaWatcher<Boolean> sherpaWatcher = SherpaRequest.createSherpaWatcher(screen.getContext());
            final LocationListener locationListener = this;
            // The chain runs from location to ticket sync, then to a single session value, then to
            // a billing refresh if logged in (otherwise true). first() stops the chain from
            // following later session changes. switchMap drops unfinished work when a newer
            // location arrives.
            Observable<Boolean> observable = permissionObservable.switchMap((location) ->
                    locationListener.presenter().ticketManager.synchronizeOnReceivedLocationPermission(location)
                            .switchMap(aBoolean ->
                                    sessionManager.subscribeToSessionUpdates().first()
                                            .switchMap(yourSession -> {
                                                if (yourSession.isLoggedIn()) {
                                                    return locationListener.presenter().billingManager.refreshBillingProfiles();
                                                }

                                                return Observable.just(true);
                                            })
                            ));

            // On either outcome the listener unregisters itself. Only a true result shows success
            // and navigates; an error also navigates, through onErrorAfterAddCallback.
            viewSubscriptions.add(
                    sherpaWatcher.dispatch(observable),
                    (success) -> {
                        locationListener.presenter().permissionManager.unregisterPermissionListener(locationListener.presenter().locationListener);
                        if (success) {
                            onSuccessfulSyncAfterAddCallback();
                        }
                    },
                    (throwable) -> {
                        locationListener.presenter().permissionManager.unregisterPermissionListener(locationListener.presenter().locationListener);
                        onErrorAfterAddCallback(throwable);
                    });

        }

        @Override
        public String getPermission() {
            return Manifest.permission.ACCESS_FINE_LOCATION;
        }

        private MobileWebViewPresenter presenter() {
            return MobileWebViewPresenter.this;
        }
    }

    /**
     * The WebView calls these methods off the main thread. Each one posts to a handler on the host
     * Activity's main looper, so UI calls and the status subject are only touched there.
     */
    class TrimetMobileWebInterface {
        Context context;
        Handler handler;
        Timer secondTimer;

        TrimetMobileWebInterface(Activity mContext, WebView webView) {
            context = mContext;
            handler = new Handler(mContext.getMainLooper());
        }

        /**
         * Arms a watchdog. If nothing cancels secondTimer within 60 s, it shows progress and a
         * network-error toast. this.cancel() here refers to the TimerTask, not the lambda, so the
         * toast fires at most once.
         */
        private void catchTimeoutError() {
            secondTimer = new Timer();
            secondTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    handler.post(() -> {
                        this.cancel();
                        webInterface_showProgress();
                        Toast.makeText(context,
                                "An error occurred during your purchase. " +
                                        "Please check your internet settings and try again.",
                                Toast.LENGTH_SHORT).show();
                    });
                }
            }, PURCHASE_TIMEOUT * 1000, PURCHASE_TIMEOUT * 1000);
        }

        /**
         * Only four exact strings are handled, and any other message is ignored. pageLoaded hides
         * progress, inprogress shows it and arms the timeout, addEvent starts the sync, and error
         * shows a retry toast.
         */
        @JavascriptInterface
        public void handleWindowMessage(String message) {
            handler.post(() -> {
                Timber.d("Received message from mobile web view =" + message);

                if (message.equals("Purchase:pageLoaded")) {
                    Timber.i("Loaded mobile web view");
                    presenter().webInterface_hideProgress();
                } else if (message.equals("Purchase:inprogress")) {
                    presenter().webInterface_showProgress();
                    catchTimeoutError();
                } else if (message.equals("Purchase:addEvent")) {
                    // Relies on an earlier Purchase:inprogress having created secondTimer.
                    secondTimer.cancel();
                    presenter().viewSubscriptions.add(
                            presenter().registrationStatus.switchMap((status) -> {
                                if (status.getStatus() == RegistrationStatus.PENDING_NEW_ACCT) {
                                    return Observable.just(false);
                                } else {
                                    return presenter().handlePurchaseAddTicketsCallback(context);
                                }
                            }),
                            (success) -> {
                                presenter().permissionManager.unregisterPermissionListener(presenter().locationListener);
                                if (success) {
                                    presenter().onSuccessfulSyncAfterAddCallback();
                                }
                            },
                            (throwable) -> {
                                presenter().permissionManager.unregisterPermissionListener(presenter().locationListener);
                                presenter().onErrorAfterAddCallback(throwable);
                            }
                    );
                } else if (message.equals("Purchase:error")) {
                    secondTimer.cancel();
                    presenter().webInterface_hideProgress();
                    Toast.makeText(context,
                            "An error occured during purchase. Please try again.",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void handleError(String message) {
            handler.post(() -> {
                secondTimer.cancel();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                presenter().webInterface_hideProgress();
            });
        }

        /**
         * Marks the registration as pending before dispatching the login, so a purchase event that
         * arrives meanwhile waits. On success it moves the status on, which releases that waiting
         * purchase. On failure the status is left unchanged.
         */
        @JavascriptInterface
        public void handleRegistration(final String phone, final int sessId,
                                       final String email, final String fullName,
                                       final String firstName, final String lastName,
                                       final String sessionId,
                                       final String userId, final String appid) {
            handler.post(() -> {
                Timber.d("create Registration object");
                final RegistrationObject regObj =
                        new RegistrationObject(appid, 0, null, fullName,
                                email, phone, sessionId, null, userId);

                // Uses the presenter's screen context, so a screen must be attached when this
                // runs.
                SherpaWatcher sherpaWatcher = SherpaRequest.createSherpaWatcher(presenter().screen.getContext());
                presenter().registrationStatus.onNext(RegistrationStatus.requestedNewAccountStatus());
                presenter().viewSubscriptions.add(
                        sherpaWatcher.dispatch(presenter().handleRegistrationCallback(context, regObj)),
                        (status) -> {
                            presenter().registrationStatus.onNext(RegistrationStatus.newUserCreatedStatus());
                            Timber.i("login from mobile web was successful.");
                        },
                        (throwable) -> {
                            Timber.i("login from mobile web was unsuccessful.");
                        }
                );
            });
        }

        /**
         * Called by the wrapper page once it has loaded. It loads the stored javascript: URL into
         * the presenter's webView field, posted because WebView methods must run on the UI thread.
         */
        @JavascriptInterface
        public void onWindowLoad() {
            handler.post(() -> webView.loadUrl(mw_url_to_load));
        }

        private MobileWebViewPresenter presenter() {
            return MobileWebViewPresenter.this;
        }
    }

    /**
     * Copies the registration fields into ContactInformation, with an empty string as the third
     * value. Session id, user id and phone are passed separately to the mobile-web login.
     */
    private Observable<Boolean> handleRegistrationCallback(Context context, RegistrationObject regObj) {
        ContactInformation info = new ContactInformation(regObj.getPhone(),
                regObj.getEmail(),
                "",
                regObj.getFullName(),
                regObj.getFirstName(),
                regObj.getLastName());

        return sessionManager.logUserInFromMobileWeb(context, info, regObj.getSessId(), regObj.getUserId(), regObj.getPhone());
    }

    /**
     * For each session emission, registers the location listener so a later permission grant
     * triggers a resync. It then pushes a ticket sync and refreshes billing if logged in,
     * otherwise emitting true. The whole chain is dispatched under a "Syncing..." watcher.
     */
    private Observable<Boolean> handlePurchaseAddTicketsCallback(Context context) {
        Observable<Boolean> purchaseAddObservable = sessionManager.getCurrentSession().switchMap((yourSession) -> {
            permissionManager.registerPermissionListener(locationListener);
            return ticketManager.synchronizeAndPushUpdates().switchMap(aBoolean -> {
                if (yourSession.isLoggedIn()) {
                    return billingManager.refreshBillingProfiles();
                }

                return Observable.just(true);
            });
        });

        return SherpaRequest.<Boolean>createSherpaWatcher(context, "Syncing...")
                .dispatch(purchaseAddObservable);
    }

    /**
     * Needs an attached screen for the toast context. Navigation clears the cart before the toast
     * is shown.
     */
    private void onSuccessfulSyncAfterAddCallback() {
        webInterface_hideProgress();
        Timber.i("Ticket Sync success after mobile web callback");
        navigateOnSync();

        Toast.makeText(screen.getContext(),
                "Purchase Successful!",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The error path also clears the cart and navigates, so the web view is left whether the sync
     * succeeded or failed.
     */
    private void onErrorAfterAddCallback(Throwable throwable) {
        webInterface_hideProgress();
        Timber.w("Error syncing tickets after mobile web callback", throwable);
        Toast.makeText(screen.getContext(),
                "An error occured while syncing tickets. Please try again.",
                Toast.LENGTH_SHORT).show();

        navigateOnSync();
    }

    private void navigateOnSync() {
        cartManager.clearCartWithoutPurchase();
        navigationPresenter.navigateTo(NavigationTag.createMyTixTag());
    }

    /**
     * Null-checked because web and timer callbacks can arrive after pause has cleared the screen.
     */
    final void webInterface_showProgress() {
        if (screen != null) {
            screen.showProgress();
        }
    }

    private void webInterface_hideProgress() {
        if (screen != null) {
            screen.hideProgress();
        }
    }

    /**
     * Immutable status code. requestedNewAccountStatus gives PENDING_NEW_ACCT (2),
     * newUserCreatedStatus gives NEW_ACCT_REQUESTED (1), and the initial status is NONE (0). Only
     * PENDING_NEW_ACCT is tested in this class.
     */
    public static class RegistrationStatus {
        private int status;

        public static final int NONE = 0;
        public static final int NEW_ACCT_REQUESTED = 1;
        public static final int PENDING_NEW_ACCT = 2;

        private RegistrationStatus(int status) {
            this.status = status;
        }

        public static RegistrationStatus requestedNewAccountStatus() {
            return new RegistrationStatus(PENDING_NEW_ACCT);
        }

        public static RegistrationStatus registratioNotRequestedStatus() {
            return new RegistrationStatus(NONE);
        }

        public static RegistrationStatus newUserCreatedStatus() {
            return new RegistrationStatus(NEW_ACCT_REQUESTED);
        }

        public int getStatus() {
            return this.status;
        }
    }

    /**
     * Zip-style combiner that pairs the tickets-synced flag with the billing response, unchanged.
     */
    static class TicketsAndBillingProfileMapper
            implements Func2<Boolean, BillingResponse, Pair<Boolean, BillingResponse>> {
        @Override
        public Pair<Boolean, BillingResponse> call(Boolean ticketsSynced, BillingResponse billingResponse) {
            return new Pair<>(ticketsSynced, billingResponse);
        }
    }
}
