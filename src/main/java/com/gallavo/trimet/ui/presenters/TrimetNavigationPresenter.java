package com.gallavo.trimet.ui.presenters;

import android.app.Activity;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.inventory.Inventory;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.system.IPermissionListener;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.activities.TriMetActivity;
import com.gallavo.trimet.ui.delegate.SignInDelegate;
import com.gallavo.trimet.ui.fragments.ForgotPasswordFragment;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment;
import com.gallavo.trimet.ui.fragments.TrimetMobileWebFragment;
import com.gallavo.trimet.ui.fragments.TrimetTicketFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.AboutFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.BillingProfileFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.BuyTicketsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.CheckoutFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.CreateAccountFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.FaqFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.HelpDeskFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.HelpFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyAccountFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyTicketsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.OrderHistoryFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.SafetyLightFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.TermsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.UserDetailsFragment;
import com.gallavo.trimet.ui.presenters.navigation.actions.FragmentNavigationAction;
import com.gallavo.trimet.ui.presenters.navigation.actions.IntentNavigationAction;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationAction;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.presenters.navigation.actions.RunnableNavigationAction;
import com.gallavo.trimet.ui.presenters.navigation.actions.TripPlannerIntentNavigationAction;

import drateza.InventoryManager;
import drateza.PurchasedTicket;

import io.telnerex.model.Profile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * This class is used to encapsulate the presenter/business logic that handles navigating the user
 * around the different fragments that we have designed for this app.
 * <p>
 * This presenter also handles opening up other screens, such as TelneRex and the TripPlanner
 * intent.
 */
@ApplicationScope
public class TrimetNavigationPresenter implements Drawer.OnDrawerItemClickListener {
    public static final String KEY_ENTRY_POINT = "keyEntryPoint";

    private static final NavigationTag KEY_ENTRY_TAG = NavigationTag.createMyTixTag();
    private static final int BUY_TIX_POS = 0x01;
    private static final int MY_TIX_POS = 0x02;
    private static int numberOfLoads = 0;

    @Inject
    TrimetDrawerController drawerPresenter;
    @Inject
    InventoryManager inventoryManager;
    @Inject
    TicketManager ticketManager;
    @Inject
    ProviderToolbarInterface toolbarPresenter;
    @Inject
    SessionManager sessionManager;
    @Inject
    SignInDelegate signInDelegate;
    @Inject
    PermissionManager permissionManager;
    @Inject
    com.gallavo.drateza.SecurityManager securityManager;
    @Inject
    ITelneRex telneRex;
    @Inject
    BillingManager billingManager;
    TriMetActivity activity;
    private ViewSubscriptions viewSubscriptions = null;
    private Map<NavigationTag, NavigationAction> routingMap;
    private int contentId;
    private NavigationTag entryPoint = null;
    private IPermissionListener<Location> locationListener;
    private TicketLoadState loadState = TicketLoadState.TICKETS_INITIALIZING_STATE;

    @Inject
    public TrimetNavigationPresenter() {
    }


    /**
     * This method binds the navigation pressener to the passed in View and activity.
     *
     * @param activity       The {@link Context Activity}.
     * @param contentViewRes The resource id for the content View.
     */
    public void initialize(TriMetActivity activity, int contentViewRes, Bundle args) {
        this.activity = activity;
        this.contentId = contentViewRes;

        this.routingMap = new HashMap<>();


        this.initializeRoutingMap();

        // The drawer controller gets this presenter as its click listener, so it needs the routing
        // map filled first.
        drawerPresenter.initialize(activity, this);

        locationListener = new LocationPermissionListener();

        // This is needed to hide the app name in the top of the action bar
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        this.loadState = TicketLoadState.TICKETS_INITIALIZING_STATE;
    }

    public void resume(TriMetActivity activity) {
        this.activity = activity;

        // The routing map is rebuilt on every resume; put replaces entries with the same tag, so
        // the map does not grow, provided NavigationTag has matching equals and hashCode.
        initializeRoutingMap();

        signInDelegate.resume();

        viewSubscriptions = new ViewSubscriptions();
        // Session and inventory are combined so the drawer re-renders with the latest of both
        // whenever either one emits; combineLatest waits until each has emitted once.
        viewSubscriptions.add(Observable.combineLatest(sessionManager.subscribeToSessionUpdates(),
                inventoryManager.subscribeToInventoryUpdates(),
                (Session session, Inventory<PurchasedTicket> tickets) -> {
                    return new DrawerState(session, tickets);
                })
                .distinctUntilChanged((DrawerState state) -> {
                    // When determining whether or not to update the view, we just need one value
                    // that changes when the fields we care about change, so we sum them up
                    // into a single key for this merged state.
                    return (state.session.isLocked() ? 1 : 0)
                            + state.inventory.getTotalUsableQuantity()
                            + state.session.getSessionStatus().ordinal();
                }),
                (DrawerState state) -> {
                    // The activity captured here is the resume parameter, not the field, so a
                    // redraw never depends on pause having cleared the field.
                    drawerPresenter.renderDrawer(state.session, activity, state.inventory.getTotalUsableQuantity());
                }, e -> Timber.e("Error occurred in NavigationPresenter subscribeToSessionUpdates ->", e));

        drawerPresenter.resume();
    }

    public void pause() {
        // The static counter only goes from 0 to 1 and is shared by every instance; nothing in
        // this class reads it.
        if (TrimetNavigationPresenter.numberOfLoads == 0) {
            TrimetNavigationPresenter.numberOfLoads += 1;
        }
        // The activity is cleared on pause so a paused screen is not kept alive; any navigation
        // call that reaches the activity between pause and the next resume will throw.
        activity = null;

        signInDelegate.pause();

        // pause must follow a resume, because viewSubscriptions is null until resume creates it.
        viewSubscriptions.unsubscribe();
        viewSubscriptions = null;

        drawerPresenter.pause();
    }


    public boolean isDrawerOpen() {
        return drawerPresenter.isDrawerOpen();
    }

    public void closeDrawer() {
        drawerPresenter.dismissDrawer();
    }

    /**
     * This method is used to initialize the routing map that is used to determine what tags point
     * to what objects when routing.
     */
    private void initializeRoutingMap() {
        routingMap.put(NavigationTag.createBuyTixTag(), new FragmentNavigationAction(BuyTicketsFragment.class));
        routingMap.put(NavigationTag.createMyTixTag(), new FragmentNavigationAction(MyTicketsFragment.class));
        routingMap.put(NavigationTag.createTripToolsTag(), new TripPlannerIntentNavigationAction());
        routingMap.put(NavigationTag.createMyAcctTag(), new FragmentNavigationAction(MyAccountFragment.class));

        routingMap.put(NavigationTag.createNewAcctTag(), new FragmentNavigationAction(CreateAccountFragment.class));
        routingMap.put(NavigationTag.createHelpTag(), new FragmentNavigationAction(HelpFragment.class));
        routingMap.put(NavigationTag.createAboutTag(), new FragmentNavigationAction(AboutFragment.class));

        routingMap.put(NavigationTag.createTermsTag(), new FragmentNavigationAction(TermsFragment.class));
        routingMap.put(NavigationTag.createHelpDeskTag(), new FragmentNavigationAction(HelpDeskFragment.class));
        routingMap.put(NavigationTag.createFaqTag(), new FragmentNavigationAction(FaqFragment.class));

        routingMap.put(NavigationTag.createCheckoutCartTag(), new FragmentNavigationAction(CheckoutFragment.class));
        routingMap.put(NavigationTag.createUserDetailsTag(), new FragmentNavigationAction(UserDetailsFragment.class));
        routingMap.put(NavigationTag.createBillingProfileTag(), new FragmentNavigationAction(BillingProfileFragment.class));
        routingMap.put(NavigationTag.createOrderHistoryTag(), new FragmentNavigationAction(OrderHistoryFragment.class));

        routingMap.put(NavigationTag.createActiveTicketTag(), new FragmentNavigationAction(TrimetTicketFragment.class));

        routingMap.put(NavigationTag.createSignInTag(), new RunnableNavigationAction(() -> {
            signIn((Boolean signInCallback) -> {
                if (signInCallback) {

                    // zip emits once each source has a value; the inventory source takes only its
                    // first value, so at most one landing decision is made per successful sign-in.
                    Observable<LandingPageState> observable = Observable.zip(
                            inventoryManager.subscribeToInventoryUpdates().first(),
                            ticketManager.subscribeToTicketResetStatus(),
                            sessionManager.subscribeToSessionUpdates(),
                            (Inventory<PurchasedTicket> inventory, TicketManager.TicketResetStatus ticketResetStatus, Session session) -> {
                                return new LandingPageState(inventory, ticketResetStatus, session);
                            });

                    viewSubscriptions.add(observable, (LandingPageState state) -> {

                        // If tickets could not be fetched, the landing screen depends only on
                        // tickets held locally; otherwise an okay reset status also leads to My
                        // Tickets even when the inventory is empty.
                        boolean couldFetchTickets = !(state.ticketResetStatus instanceof TicketManager.TicketResetStatusCannotRetreiveTickets);

                        if (couldFetchTickets) {
                            if (state.inventory.getTotalQuantity() > 0 || state.ticketResetStatus instanceof TicketManager.TicketResetStatusOkay) {
                                // These drawer positions are fixed slots (Buy Tickets at 1, My
                                // Tickets at 2) and must match the item order the drawer
                                // controller builds.
                                drawerPresenter.selectItemAtPosition(MY_TIX_POS);
                            } else {
                                drawerPresenter.selectItemAtPosition(BUY_TIX_POS);
                            }
                        } else {
                            if (state.inventory.getTotalQuantity() > 0) {
                                drawerPresenter.selectItemAtPosition(MY_TIX_POS);
                            } else {
                                drawerPresenter.selectItemAtPosition(BUY_TIX_POS);
                            }
                        }
                    }, e -> {
                        Timber.e("error on inventory updates ->", e);
                    });

                }
            }, (Object o) -> {
                // Re-select the drawer item that matches the fragment currently shown
                selectCurrentFragmentInDrawer();
            });
        }));

        routingMap.put(NavigationTag.createMobileWebTag(), new FragmentNavigationAction(TrimetMobileWebFragment.class));
        routingMap.put(NavigationTag.createForgotPasswordTag(), new FragmentNavigationAction(ForgotPasswordFragment.class));

        routingMap.put(NavigationTag.createTelneRexTag(), new RunnableNavigationAction(() -> {
            // Selecting the current fragment again keeps the drawer highlight on the visible
            // screen, because TelneRex opens on top of it rather than replacing it.
            viewSubscriptions.add(sessionManager.buildTelneRexProfile(), (Profile profile) -> {
                selectCurrentFragmentInDrawer();
                telneRex.show(null);
            }, e -> {
                Timber.e("Error occurred in NavigationPresenter on buildTelneRexProfile");
            });
        }));

        routingMap.put(NavigationTag.createSafetyLightTag(), new FragmentNavigationAction(SafetyLightFragment.class));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Navigation Methods
    ///////////////////////////////////////////////////////////////////////////

    public void signIn(Action1<Boolean> callback) {
        this.signInDelegate.launchSignInInterface(activity, callback);
    }

    private void signIn(Action1<Boolean> callback, Action1<Object> onError) {
        this.signInDelegate.launchSignInInterface(activity, callback, onError);
    }

    private void selectCurrentFragmentInDrawer() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // This means fragments == null: if the manager returns no list at all, fall back to Buy
        // Tickets without adding it to the back stack.
        if (fragments != null == false) {
            navigateTo(NavigationTag.createBuyTixTag(), false);
            return;
        }
        // Every visible fragment is matched, so if more than one is visible the last one in the
        // list sets the drawer selection.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                NavigationTag currentFragment = NavigationTag.createFromFragment(fragment);
                drawerPresenter.selectItemWithIdentifier(currentFragment.getDrawerID(), false);
            }
        }
    }

    public void signOut(Activity activity) {
        viewSubscriptions.add(sessionManager.getCurrentSession()
                , (Session session) -> {
                    Resources resources = activity.getResources();
                    String signout = resources.getString(R.string.signout);
                    String detailsPartOne = resources.getString(R.string.trimet_detail_one) + " ";
                    String detailsPartTwo = resources.getString(R.string.trimet_detail_two);
                    String details = detailsPartOne + session.getContactInformation().getFullName() + detailsPartTwo;

                    String cancelText = resources.getString(R.string.cancel_text).toUpperCase();
                    String signoutText = signout.toUpperCase();
                    // The dialog is built from the presenter's current activity field, not from
                    // the activity passed in; that parameter is used only for the string
                    // resources.
                    OptionSheetDialog
                            .builder(this.activity)
                            .setTitle(signout)
                            .setDetails(details)
                            .addOption(cancelText, false, null)
                            .addOption(signoutText, true, v -> {
                                Action1<Throwable> onError = e -> {
                                    permissionManager.unregisterPermissionListener(locationListener);
                                    Timber.w("TrimetDrawerPresenter onError sessionManager.logout ->", e.getLocalizedMessage());
                                };
                                Observable<Boolean> logoutResponse = sessionManager.logout(this.activity)
                                        .onErrorReturn(e -> Boolean.TRUE)
                                        .switchMap((b) -> {
                                            //request location permission so it can be used to re-sync the servers
                                            permissionManager.registerPermissionListener(locationListener);
                                            return ticketManager.synchronizeAndPushUpdates();
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .first();
                                SherpaWatcher sessionWatcher = SherpaRequest.createSherpaWatcher(this.activity, "Signing out...");
                                viewSubscriptions.add(sessionWatcher.dispatch(logoutResponse), (Boolean response) -> {
                                    permissionManager.unregisterPermissionListener(locationListener);
                                    String successText = this.activity.getResources().getString(R.string.trimet_logout_success);
                                    Toast.makeText(this.activity, successText, Toast.LENGTH_SHORT).show();
                                    activity.onBackPressed();

                                    // Clear the back stack through the entry screen, then show
                                    // the buy tickets screen
                                    navigateTo(NavigationTag.createMyTixTag(), false);
                                    // Run it now, so the buy tickets lookup below no longer finds
                                    // the instance that this transaction removes
                                    this.activity.getSupportFragmentManager().executePendingTransactions();
                                    navigateTo(NavigationTag.createBuyTixTag(), true);
                                }, onError);
                            })
                            .build()
                            .show();
                }, e -> {
                    Timber.e("Error occurred in NavigationPresenter sessionmanager.getCurrentSession ->", e);
                });
    }


    /**
     * This method attempts to display the back arrow and to disable the navigation drawer.
     */
    public void showBackArrow() {
        // We are disabling the drawer thats regular icon's transition state.
        drawerPresenter.setDrawerIndicatorEnabled(false);
        // Indicate that the back arrow is going to be used.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replace the up indicator drawable that needs to be used.
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
    }

    /**
     * This method makes this presenter go back to having the drawer indicator show up.
     */
    public void hideBackArrow() {
        // Indicate that the back arrow is no longer needed.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // We are enabling the drawer thats regular icon's transition state.
        drawerPresenter.setDrawerIndicatorEnabled(true);

        activity.setNavigationIcon();
    }

    /**
     * This method allows us to navigate to a specific drawer tag that is provided within the method.
     * Must be called on the main thread.
     *
     * @param navTag The navigation tag that we are routing to.
     */
    public void navigateTo(NavigationTag navTag) {

        // Fragment transactions and drawer updates must run on the Android main thread, so calls
        // from any other thread fail at once instead of failing later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("You cannot navigate on a thread that is not the main thread!");
        }

        // The drawer highlight is set before routing, so it changes even when the tag has no
        // action or the action only runs code.
        drawerPresenter.selectItemInDrawer(navTag.getTag());
        handleNavigationTag(navTag, null);
    }

    public void navigateTo(NavigationTag navTag, boolean addBackstack) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("You cannot navigate on a thread that is not the main thread!");
        }

        drawerPresenter.selectItemInDrawer(navTag.getTag());
        handleNavigationTag(navTag, null, addBackstack);
    }

    /**
     * Same functionality as the navigateTo method with one parameter.
     * This one just accepts a bundle and provides it to the fragment.
     *
     * @param navTag The navigation tag that we are routing to.
     * @param args   The arguments given to the fragment.
     */
    public void navigateTo(NavigationTag navTag, Bundle args) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("You cannot navigate on a thread that is not the main thread!");
        }

        drawerPresenter.selectItemInDrawer(navTag.getTag());
        handleNavigationTag(navTag, args);
    }

    /**
     * This method handles typical fragment transactions in the case that a {@link NavigationTag} was
     * tapped by the user and has a known {@link NavigationAction} associated with it.
     *
     * @param navTag The tag that was tapped by the user and has a known routing path.
     * @param args This is the bundle that is passed into the fragment to be used by the onCreate
     *             method of the fragment and is used for passing data between the activity and the
     *             fragment
     */
    private void handleNavigationTag(NavigationTag navTag, Bundle args) {
        // Routing with two arguments always adds the transaction to the back stack, except for the
        // entry tag, which is never added.
        handleNavigationTag(navTag, args, true);
    }

    private void handleNavigationTag(NavigationTag navTag, Bundle args, boolean shouldAddToBackStack) {
        // Tags with no routing entry give null, which matches no branch below, so the call does
        // nothing and the drawer stays open.
        final NavigationAction action = this.routingMap.get(navTag);

        if (action instanceof FragmentNavigationAction) {
            // Create a transaction and just replace the value that is inside of the container with
            // the fragment that is looked up.
            Class<? extends Fragment> fragmentClass = ((FragmentNavigationAction) action).getFragmentClass();
            // Fragments are looked up by their class's simple name, the same string used as the
            // transaction tag and back stack name below, so an existing instance is reused rather
            // than duplicated.
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
            // No fragment is registered under this tag yet, or the existing one has no arguments
            // bundle to carry the new ones, so create a new instance.
            if (f == null || (args != null && f.getArguments() == null)) {
                try {
                    // newInstance needs a public no-argument constructor; if it fails, the
                    // exception is only printed, f stays null and the replace below is called with
                    // a null fragment.
                    f = fragmentClass.newInstance();
                    if (f instanceof TrimetContentFragment) {
                        ((TrimetContentFragment) f).setNavigationTag(navTag);
                    }
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            FragmentManager fManager = activity.getSupportFragmentManager();

            // Only the My Tickets tag counts as the entry screen; NavigationTag equality decides
            // this, so a tag built any other way for the same screen must compare equal to match.
            if (navTag.equals(TrimetNavigationPresenter.KEY_ENTRY_TAG)) {
                // This means that we are going to the entry screen so we can clear the back stack
                // and not add back stack to this transaction
                for (int i = 0; i < fManager.getBackStackEntryCount(); i++) {
                    fManager.popBackStack();
                }
                // The entry screen is never pushed onto the back stack, so Back from it leaves the
                // activity instead of returning to an earlier screen.
                shouldAddToBackStack = false;
            }

            FragmentTransaction ft = activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(contentId, f, fragmentClass.getSimpleName());
            if (shouldAddToBackStack) {
                ft.addToBackStack(fragmentClass.getSimpleName());
            }
            // The count is read before commit runs, and commit is asynchronous, so this log shows
            // the count before this transaction applies.
            Timber.d("backstack count after = %d", fManager.getBackStackEntryCount());
            ft.commit();

            // Arguments are set after commit has been queued; this works only because the
            // transaction runs later on the main thread, before the fragment is created. A reused
            // fragment has the new values merged into its existing arguments.
            if (args != null) {
                if (f.getArguments() != null) {
                    f.getArguments().putAll(args);
                } else {
                    f.setArguments(args);
                }
            }

            // We have pushed the new fragment so dismiss the drawer.
            drawerPresenter.dismissDrawer();
        }
        // Check to see if the navigation action is to launch an intent.
        else if (action instanceof IntentNavigationAction) {
            // We now launch the navigation action to launch the intent.
            activity.startActivity(((IntentNavigationAction) action).getIntent());
            // We have pushed the new activity so dismiss the drawer.
            drawerPresenter.dismissDrawer();
        } else if (action instanceof RunnableNavigationAction) {
            // If we found that the action is a runnable this means we want to run arbitrary code.
            ((RunnableNavigationAction) action).getRunnable().run();
        }
        // Otherwise no navigation action was found for this tag.
    }


    /**
     * Hook for saving the navigation state; nothing is stored at present.
     *
     * @param outState The bundle to contain the state of the contenet fragment.
     */
    public void onSaveInstanceState(Bundle outState) {

    }

    ///////////////////////////////////////////////////////////////////////////
    // Event Listener Interface Implementations
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        // when the drawer item is clicked, we build up a navTag using the identifier that was
        // passed into the PrimaryDrawerItem.class definition
        NavigationTag navTag = NavigationTag.buildFromDrawerId(drawerItem.getIdentifier());

        // we need to navigate to the fragment that corresponds to the tapped tag
        Timber.d("onItemClick navTag: '%s'", navTag);
        // Drawer clicks route without calling selectItemInDrawer, since the drawer has already
        // selected the item the user tapped.
        handleNavigationTag(navTag, null);
        // Returning true tells the drawer library the click was handled.
        return true;
    }

    /**
     * Holds the three values zipped after sign-in that decide which screen to land on.
     */
    class LandingPageState {
        Inventory<PurchasedTicket> inventory;
        TicketManager.TicketResetStatus ticketResetStatus;
        Session session;

        public LandingPageState(Inventory<PurchasedTicket> inventory, TicketManager.TicketResetStatus ticketResetStatus, Session session) {
            this.inventory = inventory;
            this.ticketResetStatus = ticketResetStatus;
            this.session = session;
        }
    }

    class Triplet<X, Y, Z> {
        public X first;
        public Y second;
        public Z third;

        public Triplet(X first, Y second, Z third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    /**
     * Holds the combined session and ticket inventory used to render the drawer.
     */
    class DrawerState {
        Session session;
        Inventory<PurchasedTicket> inventory;

        public DrawerState(Session session, Inventory<PurchasedTicket> inventory) {
            this.session = session;
            this.inventory = inventory;
        }
    }

    enum TicketLoadState {
        TICKETS_INITIALIZING_STATE,
        TICKETS_LOADING_STATE,
        TICKETS_LOADED_STATE
    }

    class LocationPermissionListener implements IPermissionListener<Location> {
        @Override
        public void onReceivePermission(Observable<Location> response, String permission) {
            if (permission.equals(getPermission())) {
                // The permission result may arrive off the main thread, so the work is posted to
                // the main looper because it touches views and shows a toast.
                new Handler(Looper.getMainLooper()).post(() -> {
                    SherpaWatcher orderWaitWatcher = SherpaRequest.createSherpaWatcher(activity);
                    // switchMap drops the sync for an earlier location if a newer one arrives, so
                    // only the latest location's sync can reach the success handler.
                    Observable<Boolean> logout = response.switchMap((Location location) -> {
                        return ticketManager.synchronizeOnReceivedLocationPermission(location);
                    });
                    viewSubscriptions.add(orderWaitWatcher.dispatch(logout), (Boolean response2) -> {
                        // The listener is removed once the sync succeeds or fails, so one grant
                        // triggers at most one re-sync per sign-out.
                        permissionManager.unregisterPermissionListener(locationListener);
                        String successText = activity.getResources().getString(R.string.trimet_logout_success);
                        Toast.makeText(activity, successText, Toast.LENGTH_SHORT).show();
                        activity.onBackPressed();
                    }, e -> {
                        Timber.w("TrimetDrawerPresenter onError sessionManager.logout ->", e.getLocalizedMessage());
                        permissionManager.unregisterPermissionListener(locationListener);
                    });
                });
            }
        }

        @Override
        public String getPermission() {
            // Only fine location grants are acted on; results for any other permission are
            // ignored.
            return "android.permission.ACCESS_FINE_LOCATION";
        }
    }
}
