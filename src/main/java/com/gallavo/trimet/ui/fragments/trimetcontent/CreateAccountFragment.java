/*
 * Shows the account-creation form as a list and, once the form is valid and the terms are
 * accepted, creates the account, syncs tickets and then leaves the screen. The nested list
 * presenter builds the input model, and that model's success action calls createAccount.
 * createAccount takes one of two paths: a full initialization when the init state is
 * PENDING_CREATE_ACCOUNT, or a plain account creation with a billing refresh otherwise. The
 * back-button path and the initialization path register a location-permission listener; when fine
 * location arrives, the listener syncs tickets again and unregisters itself. The launch arguments
 * decide whether the flow ends at the checkout cart or simply goes back.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.drateza.rest.models.NewAccountInformation;
import com.gallavo.rider.system.IPermissionListener;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.rider.ui.presenters.list.models.IListInputModel;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.activities.TrimetErrorActivity;
import com.gallavo.trimet.ui.fragments.TrimetListFragment;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.viewmodels.CreateAccountListInputModel;

import drateza.InitializationManager;
import drateza.InventoryManager;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;

import timber.log.Timber;

public class CreateAccountFragment extends TrimetListFragment {

    /**
     * Built lazily by listFormPresenter() and then reused, so the form model survives repeated
     * calls from the base fragment.
     */
    private CreateAccountListPresenter listPresenter;
    /**
     * Set through the app component's inject call in inject(); the matching members injector
     * assigns these package-private fields directly.
     */
    @Inject
    SessionManager sessionManager;
    @Inject
    InitializationManager initializationManager;
    @Inject
    InventoryManager inventoryManager;
    @Inject
    TicketManager ticketManager;
    @Inject
    BillingManager billingManager;

    @Inject
    PermissionManager permissionManager;

    /**
     * Stays null until onActivityCreated runs. The sync paths register this same instance with the
     * permission manager, and its callback unregisters it, so its identity must stay stable
     * between those calls.
     */
    private IPermissionListener<Location> locationPermissionListener;

    /**
     * Launch-argument key. When its value equals CHECKOUT_FRAGMENT, the flow finishes at the
     * checkout cart instead of going back.
     */
    public static final String FRAGMENT_KEY_POST_CREATE_ACCOUNT = "fragment_key_post_create";
    public static final String CHECKOUT_FRAGMENT = "CHECKOUT_FRAGMENT";

    @Override
    protected int layoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected boolean showSafetyLightButton() {
        return false;
    }

    /**
     * Null unless the launch arguments asked for checkout. navigateToMain uses null to choose
     * plain back navigation.
     */
    private NavigationTag tagToNavigateTo;

    @Override
    public void onPause() {
        super.onPause();
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // A fragment created without arguments has a null bundle, and any key value other than
        // CHECKOUT_FRAGMENT also leaves the target null.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            String navTagName = bundle.getString(FRAGMENT_KEY_POST_CREATE_ACCOUNT);
            if (navTagName != null && navTagName.equals(CHECKOUT_FRAGMENT)) {
                tagToNavigateTo = NavigationTag.createCheckoutCartTag();
            }
        }

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        locationPermissionListener = new LocationPermissionListener();
    }

    /**
     * Reacts only to the fine-location permission. It feeds each emitted location into a ticket
     * sync, then fetches the movable tickets, reports VALID and removes itself from the permission
     * manager on either outcome.
     */
    class LocationPermissionListener implements IPermissionListener<Location> {

        private CreateAccountFragment getFragment(){
            return CreateAccountFragment.this;
        }

        @Override
        public void onReceivePermission(final Observable<Location> observable, String permission) {
            // Callbacks for any other permission are ignored, so one registration never acts on
            // unrelated grants.
            if (permission.equals(getPermission())) {
                //run on the main thread
                (new Handler(Looper.getMainLooper())).post(() -> {
                    final SherpaWatcher<SessionManager.SessionInitResult> watcher = SherpaRequest.createSherpaWatcher(getFragment().getActivity());

                    // switchMap drops an unfinished sync when a newer location arrives. The chain
                    // always ends in VALID, so onInitSyncResponse takes its non-expired branch.
                    final Observable<SessionManager.SessionInitResult> switchObservable = observable
                            .switchMap(location -> getFragment().ticketManager.synchronizeOnReceivedLocationPermission(location)
                                    .switchMap(aBoolean -> getFragment().ticketManager.getItemizedMovableTickets())
                                    .switchMap(movableTickets -> Observable.just(SessionManager.SessionInitResult.VALID)));

                    // This dispatch has no first(), unlike the others, so each location that
                    // completes the chain reaches onInitSyncResponse; the listener is unregistered
                    // on the first result.
                    viewSubscriptions.add(watcher.dispatch(switchObservable),
                            sessionResult -> {
                                getFragment().permissionManager.unregisterPermissionListener(getFragment().locationPermissionListener);
                                getFragment().onInitSyncResponse(sessionResult);
                            },
                            throwable -> {
                                getFragment().permissionManager.unregisterPermissionListener(getFragment().locationPermissionListener);
                                getFragment().initializationManager.handleInitializationError(throwable, getFragment().getActivity(), TrimetErrorActivity.class);
                                Timber.w("CreateAccountFragment onError on sessionManager.createAccount() ->", throwable.getLocalizedMessage());
                            });

                });
            }
        }

        @Override
        public String getPermission() {
            return Manifest.permission.ACCESS_FINE_LOCATION;
        }
    }

    /**
     * Returns true when it consumes the back press. While the account is still pending creation,
     * leaving the form instead loads the saved state from disk, syncs tickets and finishes through
     * onInitSyncResponse. In every other state it returns false and lets normal back handling run.
     */
    @Override
    public boolean onBackButtonPressed() {
        // init State check in order to determine what to do on backbuttonpress
        if (this.initializationManager.getInitState() == InitializationManager.InitializedState.PENDING_CREATE_ACCOUNT) {
            final Observable<SessionManager.SessionInitResult> obs = initializationManager
                    .initializeFromDisk(getActivity())
                    .switchMap(sessionInitResult -> {
                        // The listener is registered only after disk initialization emits, so a
                        // location sync cannot start before a session exists.
                        permissionManager.registerPermissionListener(CreateAccountFragment.this.locationPermissionListener);
                        return ticketManager.synchronizeAndPushUpdates()
                                .switchMap((aBoolean) -> ticketManager.getItemizedMovableTickets())
                                .switchMap((itemizedList) -> Observable.just(sessionInitResult));
                    });

            final SherpaWatcher watcher = SherpaRequest.createSherpaWatcher(getActivity(), "Syncing...");
            // first() keeps only the first result, so navigation runs once even if the chain emits
            // again.
            this.viewSubscriptions.add(watcher.dispatch(obs).first(),
                    this::onInitSyncResponse,
                    (throwable) -> {
                        // The error path also registers the listener before handing the error to
                        // the initialization manager.
                        permissionManager.registerPermissionListener(CreateAccountFragment.this.locationPermissionListener);
                        initializationManager.handleInitializationError(throwable, CreateAccountFragment.this.getActivity(), TrimetErrorActivity.class);
                    });

            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
    }

    @Override
    protected ListFormPresenter listFormPresenter() {
        if (listPresenter == null) {
            listPresenter = new CreateAccountListPresenter();
        }
        return listPresenter;
    }

    @Override
    public String getTitle() {
        return App.getContext().getResources().getString(R.string.trimet_create_acct_title);
    }

    /**
     * Lays the form out as a vertical linear list with no item decoration. Its submit action
     * drives the whole account-creation flow.
     */
    class CreateAccountListPresenter extends ListFormPresenter {
        @Override
        protected RecyclerView.LayoutManager buildLayoutManager(Context context) {
            return new LinearLayoutManager(context);
        }

        @Override
        protected IListModel createListModel() {
            IListModel listModel = new CreateAccountListInputModel(CreateAccountFragment.this.getActivity());
            // Wires the form's success action to createAccount, which is the only entry point into
            // account creation here.
            listModel.setOnSuccessAction(o -> CreateAccountListPresenter.this.createAccount());
            return listModel;
        }

        /**
         * Checks the fields first and then the terms; each failure shows a toast and stops. The
         * list model must implement IListInputModel and return NewAccountInformation, or the casts
         * throw.
         */
        public void createAccount() {
            if (((IListInputModel) listModel).allInputsAreValid()) {

                NewAccountInformation newAccInfo = (NewAccountInformation) ((IListInputModel) listModel).getInputData();

                if (newAccInfo.getTermsAccepted()) {

                    SherpaWatcher<SessionManager.SessionInitResult> watcher = new SherpaRequest.SherpaRequestBuilder<SessionManager.SessionInitResult>()
                            .withContext(CreateAccountFragment.this.getActivity())
                            .withProgressSpinner("Creating account...")
                            .withErrorAlert()
                            .build();

                    // Pending creation means the app is not yet initialized, so creating the
                    // account also performs the initialization.
                    if (initializationManager.getInitState() == InitializationManager.InitializedState.PENDING_CREATE_ACCOUNT) {

                        final Observable<SessionManager.SessionInitResult> obs = initializationManager
                                .initializeOnCreateAccount(CreateAccountFragment.this.getActivity(), newAccInfo)
                                .switchMap(aBoolean -> {
                                    // The listener is registered only once account initialization
                                    // has emitted.
                                    getFragment().permissionManager.registerPermissionListener(getFragment().locationPermissionListener);
                                    return getFragment().ticketManager.synchronizeAndPushUpdates()
                                            .switchMap(_aBoolean -> getFragment().ticketManager.getItemizedMovableTickets())
                                            .switchMap(movableTickets -> Observable.just(SessionManager.SessionInitResult.VALID));
                                });

                        // The chain always yields VALID, so onInitSyncResponse calls
                        // handleInitializationResponse(true) and then navigateToMain.
                        CreateAccountFragment.this.viewSubscriptions.add(watcher.dispatch(obs).first(),
                                sessionInitResult -> getFragment().onInitSyncResponse(sessionInitResult),
                                throwable -> {
                                    getFragment().initializationManager.handleInitializationError(throwable, getFragment().getActivity(), TrimetErrorActivity.class);
                                    Timber.w("CreateAccountFragment onError on sessionManager.createAccount() ->", throwable.getLocalizedMessage());
                                });
                    }
                    else {
                        // The app is already initialized here, so it creates the account,
                        // refreshes billing profiles and loads the movable tickets. This path does
                        // not register the location listener.
                        final Observable<SessionManager.SessionInitResult> obs = getFragment().sessionManager.createAccount(CreateAccountFragment.this.getActivity(), newAccInfo)
                                .switchMap(aBoolean -> {
                                    getFragment().permissionManager.registerPermissionListener(getFragment().locationPermissionListener);
                                    return getFragment().billingManager.refreshBillingProfiles()
                                            .switchMap(_aBoolean -> getFragment().ticketManager.getItemizedMovableTickets())
                                            .map(movableTickets -> SessionManager.SessionInitResult.VALID);
                                });

                        // Success goes straight to navigateToMain and skips
                        // handleInitializationResponse, because initialization has already been
                        // handled on this path.
                        CreateAccountFragment.this.viewSubscriptions.add(watcher.dispatch(obs).first(),
                                sessionInitResult -> getFragment().navigateToMain(),
                                throwable ->
                                {
                                    getFragment().initializationManager.handleInitializationError(throwable, getFragment().getActivity(), TrimetErrorActivity.class);
                                    Timber.w("CreateAccountFragment onError on sessionManager.createAccount() ->", throwable.getLocalizedMessage());
                                });
                    }
                }
                else {
                    Toast.makeText(CreateAccountFragment.this.getActivity(), "The terms must be accepted in order to create an account. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(CreateAccountFragment.this.getActivity(), "Some fields are invalid, please fix and try again.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected RecyclerView.ItemDecoration buildItemDecorator(Context context) {
            // Returning null supplies no item decoration for the list.
            return null;
        }

        private CreateAccountFragment getFragment(){
            return CreateAccountFragment.this;
        }
    }

    /**
     * SESSION_EXPIRED sends the user to the buy-tickets screen without marking initialization
     * handled. Any other result, such as VALID, marks it handled and then leaves the form.
     */
    private void onInitSyncResponse(SessionManager.SessionInitResult sessionInitResult) {
        if (sessionInitResult == SessionManager.SessionInitResult.SESSION_EXPIRED) {
            // go to buy tix page
            navigationPresenter.navigateTo(NavigationTag.createBuyTixTag());
        }
        else {
            initializationManager.handleInitializationResponse(true);
            navigateToMain();
        }
    }

    private void navigateToMain() {

        // if custom navigation has been set, then should use that. If not, then should just go back
        if (tagToNavigateTo != null) {
            // Pops the back stack up to and including the entry named after this class, so the
            // form is gone before the target screen is pushed.
            getActivity().getSupportFragmentManager().popBackStack(CreateAccountFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            navigationPresenter.navigateTo(tagToNavigateTo);
        }
        else {
            getActivity().onBackPressed();
        }
    }
}
