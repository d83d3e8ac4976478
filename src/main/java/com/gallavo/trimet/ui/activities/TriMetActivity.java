/*
 * Main screen of the ticket app. It turns the launch intent into a start action, runs that action
 * (sign-in, account creation, or a setup that loads the session from disk, syncs tickets and picks
 * a landing screen), and hosts the navigation drawer and the fragment content. onResume resumes
 * the injected managers, runs security checks and may show a blocking terms dialog. onPause pauses
 * the managers, cancels every subscription in viewSubscriptions and requests a new security check
 * for the next resume. The init state kept by initializationManager links handleAction,
 * setupManagers, signIn and onResume, so which of them runs setup depends on the state the others
 * left behind.
 */
package com.gallavo.trimet.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.context.IconicsLayoutInflater;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.MigrationManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.inventory.Inventory;
import com.gallavo.drateza.providers.DayCodeSynchronizationManager;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.exceptions.security.PhoneHomeException;
import com.gallavo.rider.exceptions.security.TimeTravelException;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.system.IPermissionListener;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.delegate.SignInDelegate;
import com.gallavo.trimet.ui.dialogs.TermsDialog;
import com.gallavo.trimet.ui.fragments.trimetcontent.BuyTicketsFragment;
import com.gallavo.trimet.ui.interfaces.TrimetScreen;
import com.gallavo.trimet.ui.presenters.NavigationDrawerScreen;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.trimet.ui.utils.TrimetIntentWrapper;

import drateza.InitializationManager;
import drateza.InventoryManager;
import drateza.PurchasedTicket;

import java.util.ArrayList;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

public class TriMetActivity extends AppCompatActivity implements NavigationDrawerScreen, AndroidFragmentApplication.Callbacks
{
    /**
     * Key of the Parcelable extra that carries a TrimetIntentWrapper, whose start action getAction
     * reads.
     */
    public static final String ACTION_INTENT = "actionIntent";

    @Inject protected ProviderToolbarInterface toolbarPresenter;

    @Inject TrimetNavigationPresenter navigationPresenter;
    @Inject BillingManager billingManager;
    @Inject CatalogManager catalogManager;
    @Inject com.gallavo.drateza.SecurityManager securityManager;
    @Inject SignInDelegate signInDelegate;
    @Inject RSDialogController dialogController;
    @Inject InitializationManager initializationManager;
    @Inject SessionManager sessionManager;
    @Inject InventoryManager inventoryManager;
    @Inject ILocationManager locationManager;
    @Inject DayCodeSynchronizationManager daycodeManager;
    @Inject IEventManager eventManager;
    @Inject PermissionManager permissionManager;
    @Inject AgencyManager agencyManager;
    @Inject MigrationManager migrationManager;
    @Inject ITelneRex telneRex;
    @Inject TicketManager trimetTicketManager;

    /**
     * Collects the Rx subscriptions made by this activity; onPause unsubscribes them all, which
     * also cancels a setup still running in setupManagers and fires its reset logic.
     */
    private ViewSubscriptions viewSubscriptions = new ViewSubscriptions();
    /**
     * Assigned only by initializeToolbarPresenter, which runs when the drawer is bound;
     * setNavigationIcon relies on that having happened.
     */
    private Toolbar toolbar;
    /**
     * White 24dp menu icon built once in onCreate and reapplied as the toolbar navigation icon
     * whenever it must be restored.
     */
    private IconicsDrawable nav_drawer_icon;

    /**
     * Non-null once the terms dialog has been created, which keeps later resumes from opening a
     * second copy.
     */
    private TermsDialog termsDialog;
    /**
     * Registered with permissionManager during setupManagers and unregistered when that setup or
     * the listener's own sync finishes or fails.
     */
    private IPermissionListener<Location> locationPermissionListener;

    /**
     * Start action resolved from the launch intent, or null when the intent carries none.
     */
    private TrimetIntentWrapper.TrimetStartAction action;
    /**
     * Screen that currently gets the first chance to handle the back button; null when no screen
     * is registered.
     */
    private TrimetScreen trimetScreen;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        // Runs before super.onCreate and before injection, so secure storage is set up before any
        // injected manager exists.
        App.get(this).initializeSecureStorage();

        // The inflater factory has to be installed before super.onCreate, because a LayoutInflater
        // accepts only one factory; passing getDelegate lets AppCompat still inflate its own views
        // behind the Iconics one.
        LayoutInflaterCompat.setFactory(getLayoutInflater(), new IconicsLayoutInflater(getDelegate()));

        nav_drawer_icon = new IconicsDrawable(this)
                                  .icon(TrimetIconics.Icon.gsf_menuMaterial)
                                  .color(Color.WHITE)
                                  .sizeDpX(24)
                                  .sizeDpY(24);

        super.onCreate(savedInstanceState);

        // Injection comes after super.onCreate and before setContentView; every injected manager
        // used below depends on it.
        App.get(this).getAppComponent().inject(this);

        setContentView(R.layout.activity_trimet);

        // The presenter is given the content container id and the saved state, so on re-creation
        // it can work with the fragments already restored.
        navigationPresenter.initialize(this, R.id.trimet_fragment_content, savedInstanceState);

        eventManager.pushEvent("App launch", "startup");

        final Intent intent = getIntent();
        Timber.d("Intent: " + intent);
        Timber.d(String.format("action: %s, data: %s, dataString: %s", intent.getAction(), intent.getData(), intent.getDataString()));

        intent.getParcelableExtra(ACTION_INTENT);

        // Binds the dialog controller to this activity; onPause finalizes it, so onResume binds it
        // again.
        dialogController.init(this);
        // When the intent gives no action, nothing is started here and onResume runs setup instead
        // if the init state is UNKNOWN.
        this.action = getAction(savedInstanceState);
        if (this.action != null)
        {
            handleAction(this.action);
        }

        toolbarPresenter.renderTitle("TriMet Tickets");

        locationPermissionListener = new LocationPermissionListener();

        telneRex.initialize(this, false, false);
    }

    /**
     * Two sources are read in order: first the TrimetIntentWrapper extra, then a VIEW intent's URI
     * host, which overrides the extra. For example, a VIEW URI with host "useticket" gives
     * MY_TICKETS, and any host not listed gives DO_NOTHING. The result is also stored in
     * this.action.
     */
    private TrimetIntentWrapper.TrimetStartAction getAction(Bundle savedInstanceState)
    {
        final Intent intent = getIntent();
        final Parcelable parcelExtra = intent.getParcelableExtra(ACTION_INTENT);
        if (parcelExtra != null && parcelExtra instanceof TrimetIntentWrapper)
        {
            this.action = ((TrimetIntentWrapper) parcelExtra).getAction();
        }

        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW))
        {
            final Uri data = intent.getData();
            switch (data.getHost())
            {
                case "buyticket":
                    this.action = TrimetIntentWrapper.TrimetStartAction.BUY_TICKET;
                    break;
                case "telnerex":
                    Timber.d(String.format("intent to: telnerex"));
                    this.action = TrimetIntentWrapper.TrimetStartAction.TELNEREX;
                    break;
                case "useticket":
                    this.action = TrimetIntentWrapper.TrimetStartAction.MY_TICKETS;
                    break;
                default:
                    Timber.d(String.format("intent to: just open the app"));
                    this.action = TrimetIntentWrapper.TrimetStartAction.DO_NOTHING;
            }
        }

        if (this.action != null)
        {
            // A saved state means the activity is being re-created, so the action is marked
            // handled and handleAction only reloads data instead of navigating again. Because the
            // action is an enum constant, the flag is kept on that shared constant.
            this.action.setHandled(savedInstanceState != null);
        }

        return this.action;
    }

    /**
     * Each unhandled action first records its pending init state, so signIn's error handler and
     * the reset logic in setupManagers can tell which flow is still running. DO_NOTHING lets setup
     * choose the landing screen, while BUY_TICKET, MY_TICKETS and TELNEREX pass a fixed target.
     */
    private void handleAction(TrimetIntentWrapper.TrimetStartAction action)
    {
        if (action.getHandled())
        {
            // Already handled on a re-created activity: data is reloaded but no landing screen is
            // chosen.
            setupManagers(false);
            return;
        }
        switch (action)
        {
            case GO_TO_SIGN_IN:
                initializationManager.setInitializedState(InitializationManager.InitializedState.PENDING_SIGNIN);
                Timber.d("GO TO SIGN IN ACTION");
                signIn(false);
                break;
            case GO_TO_CREATE_ACCOUNT:
                initializationManager.setInitializedState(InitializationManager.InitializedState.PENDING_CREATE_ACCOUNT);
                Timber.d("GO TO CREATE ACCOUNT IN ACTION");
                createAccount();
                break;
            case DO_NOTHING:
                initializationManager.setInitializedState(InitializationManager.InitializedState.PENDING_INIT);
                Timber.d("DO NOTHING ACTION");
                setupManagers();
                break;
            case BUY_TICKET:
                Timber.d("BUY_TICKET ACTION");
                initializationManager.setInitializedState(InitializationManager.InitializedState.PENDING_INIT);
                setupManagers(true, NavigationTag.createBuyTixTag());
                break;
            case MY_TICKETS:
                Timber.d("MY_TICKETS ACTION");
                initializationManager.setInitializedState(InitializationManager.InitializedState.PENDING_INIT);
                setupManagers(true, NavigationTag.createMyTixTag());
                break;
            case TELNEREX:
                Timber.d("TELNEREX ACTION");
                initializationManager.setInitializedState(InitializationManager.InitializedState.PENDING_INIT);
                setupManagers(true, NavigationTag.createTelneRexTag());
                break;
        }
    }

    /**
     * Managers are resumed before the init-state checks. A state of UNKNOWN (for example after
     * onPause cancelled a pending setup) starts setup again, while INITIALIZED only starts the
     * database managers.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        navigationPresenter.resume(this);
        billingManager.resume(this);
        catalogManager.resume(this);
        inventoryManager.resume();
        signInDelegate.resume();
        dialogController.init(this);
        if (initializationManager.getInitState() == InitializationManager.InitializedState.UNKNOWN)
        {
            setupManagers();
        }

        if (initializationManager.getInitState() == InitializationManager.InitializedState.INITIALIZED)
        {
            this.initializeDbMgrs();
        }

        // Runs on every resume; onPause sets CHECK_REQUESTED, so each return to the foreground
        // repeats the time and phone-home checks.
        checkSecurityState();

        final TriMetActivity activity = this;
        // When terms must be accepted, the dialog cannot be cancelled: Back moves the whole task
        // to the background instead of closing it, and only dismissing the dialog records
        // acceptance. Errors from the check are only logged.
        viewSubscriptions.add(migrationManager.shouldForcePromptTerms(this), (acceptAsNeeded) -> {
            if (acceptAsNeeded && activity.termsDialog == null)
            {
                activity.termsDialog = TermsDialog.createDialogRequireAccept(activity);
                activity.termsDialog.setCancelable(false);
                activity.termsDialog.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        activity.moveTaskToBack(true);
                        return true;
                    }

                    return false;
                });

                activity.termsDialog.setOnDismissListener((dialog) -> activity.migrationManager.writeAcceptedTerms(activity));

                activity.termsDialog.show();
            }
        }, (e) -> {
            Timber.e("Error on shouldForcePromptTerms ->", e);
        });
    }

    /**
     * Unsubscribing all view subscriptions cancels in-flight setup and security checks; a setup
     * cancelled while still PENDING_INIT resets the state to UNKNOWN so onResume restarts it.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        signInDelegate.pause();
        viewSubscriptions.unsubscribe();
        inventoryManager.pause();
        // Not added to viewSubscriptions, so the unsubscribe above does not cancel it; first()
        // ends it after a single saved timestamp.
        securityManager.setLastDbMutatedTime().first().subscribe(data -> {
            Timber.d("successfully logged offline timestamp onPause " + data.getLastDbMutatedTime());
        }, (e) -> {
            Timber.w("Error occurred in NavigationDrawerScreen", e);
            Timber.d("error occurred when setLastDbMutatedTime onError NavigationDrawerScreen.onPause()");
        });
        dialogController._finalize();
        // Sets the state that checkSecurityState acts on during the next onResume.
        securityManager.setSecurityState(com.gallavo.drateza.SecurityManager.SecurityState.CHECK_REQUESTED);

        navigationPresenter.pause();

        billingManager.pause();
        catalogManager.pause();
        trimetTicketManager.pause();
    }

    /**
     * Initializes the security, catalog and ticket managers.
     */
    private void initializeDbMgrs()
    {
        securityManager.initialize(this);

        catalogManager.initialize();

        // Only the ticket manager starts asynchronous work here; its result is only logged, and an
        // error does not affect the activity.
        viewSubscriptions.add(
                trimetTicketManager.initialize(this, R.raw.regular_design_triple, R.raw.regular_design_encoded),
                (__) -> Timber.i("all dbMgrs have been initialized."),
                (e) -> Timber.w("error occurred during dbMgrs initialized")
                             );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // All disposals share one try block, so an exception from any of them skips the later ones
        // and is only logged.
        try
        {
            billingManager.dispose();
            trimetTicketManager.dispose();
            catalogManager.dispose();
            securityManager._finalize();
            dialogController._finalize();
        }
        catch (Exception e)
        {
            Timber.w("Exception caught during NavigationDrawerScreen.OnDestroy", e);
        }
    }

    /**
     * Back first closes an open drawer, then gives the registered screen a chance to consume it,
     * and only then falls back to the default behaviour.
     */
    @Override
    public void onBackPressed()
    {
        if (navigationPresenter.isDrawerOpen())
        {
            navigationPresenter.closeDrawer();
        }
        else if (trimetScreen == null || !trimetScreen.onBackButtonPressed())
        {
            super.onBackPressed();
        }
    }

    /**
     * Required by NavigationDrawerScreen; does nothing in this activity.
     */
    @Override
    public void exit()
    {
    }

    /**
     * TelneRex sees every result first, since it may have started the activity whose result this
     * is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        telneRex.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results handled by the manager stop here. TelneRex only sees requests the
        // manager did not claim.
        if (permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults))
        {
            return;
        }
        telneRex.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The toolbar is set up first because the drawer builder needs it. Tapping the toolbar
     * navigation button goes through onBackPressed rather than toggling the drawer. Closing the
     * drawer while the buy-tickets fragment is visible makes that fragment show its
     * purchases-disabled dialog.
     */
    @Override
    public Drawer bindNavigationDrawer(ArrayList<IDrawerItem> navigationItems, Drawer.OnDrawerItemClickListener listener)
    {
        Toolbar toolbar = initializeToolbarPresenter();
        Drawer navigationDrawer = new DrawerBuilder()
                                          .withActivity(this)
                                          .withHeader(R.layout.drawer_header)
                                          .withDrawerItems(navigationItems)
                                          .withOnDrawerItemClickListener(listener)
                                          .withToolbar(toolbar)
                                          .withOnDrawerNavigationListener(new Drawer.OnDrawerNavigationListener()
                                          {
                                              @Override
                                              public boolean onNavigationClickListener(View clickedView)
                                              {
                                                  TriMetActivity.this.onBackPressed();
                                                  return true;
                                              }
                                          })
                                          .withOnDrawerListener(new Drawer.OnDrawerListener()
                                          {
                                              @Override
                                              public void onDrawerOpened(View view)
                                              {
                                                  eventManager.pushEvent("Drawer Opened", "Navigation Drawer");
                                              }

                                              @Override
                                              public void onDrawerClosed(View view)
                                              {
                                                  // The fragment is looked up by its simple class name
                                                  // as tag; the instanceof test also rejects a null
                                                  // result when no such fragment is attached.
                                                  final Fragment buyTicketsFragment = getSupportFragmentManager()
                                                                                              .findFragmentByTag(BuyTicketsFragment.class.getSimpleName());
                                                  if (buyTicketsFragment instanceof BuyTicketsFragment)
                                                  {
                                                      if (buyTicketsFragment.isVisible())
                                                      {
                                                          ((BuyTicketsFragment) buyTicketsFragment).showPurchasesDisabledDialog();
                                                      }
                                                  }
                                              }

                                              @Override
                                              public void onDrawerSlide(View view, float v) {}
                                          })
                                          .build();

        // The header set by the builder is replaced with a freshly inflated copy that has a fixed
        // blue background.
        View view = getLayoutInflater().inflate(R.layout.drawer_header, null);
        view.setBackgroundColor(Color.parseColor("#306095"));
        navigationDrawer.setHeader(view);
        // syncState sets the toggle's own icon, so the custom menu icon is applied after it to
        // stay in place; the title is blanked so it does not show next to the drawer icon.
        navigationDrawer.getActionBarDrawerToggle().syncState();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(nav_drawer_icon);
        toolbar.setNavigationContentDescription(R.string.trimet_open_drawer);

        return navigationDrawer;
    }

    /**
     * A successful sign-in (true) goes on to choose a landing screen, while false does nothing. On
     * error, setup runs only if the state is still PENDING_SIGNIN, which is the GO_TO_SIGN_IN
     * launch flow. An expired-session sign-in started from handleInitResult therefore does nothing
     * further on error.
     */
    public void signIn(boolean isExpiredSession)
    {
        final TriMetActivity activity = this;

        Action1<Boolean> onSuccess = (didSignIn) -> {
            if (didSignIn)
            {
                activity.successSignInAction();
            }
        };
        Action1<Object> onError = (e) -> {
            if (activity.initializationManager.getInitState() == InitializationManager.InitializedState.PENDING_SIGNIN)
            {
                activity.setupManagers();
            }
        };
        if (isExpiredSession)
        {
            signInDelegate.launchSignInInterfaceWithExpiredSession(this, onSuccess, onError);
        }
        else
        {
            signInDelegate.launchSignInInterface(this, onSuccess, onError);
        }
    }

    /**
     * Restores the menu icon after a screen changed the navigation icon; it needs the toolbar
     * assigned by bindNavigationDrawer.
     */
    public void setNavigationIcon()
    {
        toolbar.setNavigationIcon(nav_drawer_icon);
        toolbar.requestLayout();
    }

    /**
     * Screens register here so onBackPressed can offer them the back press before the activity
     * handles it.
     */
    public void setCurrentScreen(TrimetScreen trimetScreen)
    {
        this.trimetScreen = trimetScreen;
    }

    public void removeCurrentScreen()
    {
        this.trimetScreen = null;
    }

    /**
     * Full setup that also picks a landing screen from the loaded data.
     */
    private void setupManagers()
    {
        setupManagers(true);
    }

    /**
     * The chain loads state from disk, registers the location listener, synchronizes and pushes
     * tickets, fetches movable tickets, and then emits the disk init result unchanged. It runs
     * behind a "Syncing..." watcher, and first() takes a single result. When navigateTo is null
     * and isAppbeingNavigatedTo is true, handleInitResult chooses the screen from inventory.
     */
    private void setupManagers(boolean isAppbeingNavigatedTo, NavigationTag navigateTo)
    {
        final TriMetActivity activity = this;

        SherpaWatcher<SessionManager.SessionInitResult> sherpaWatcher = SherpaRequest.createSherpaWatcher(this, "Syncing...");

        final Observable<SessionManager.SessionInitResult> obs = initializationManager
                                                                         .initializeFromDisk(this)
                                                                         .switchMap(initResult -> {
                                                                             activity.permissionManager.registerPermissionListener(activity.locationPermissionListener);
                                                                             return activity.trimetTicketManager.synchronizeAndPushUpdates()
                                                                                            .switchMap((__) -> {
                                                                                                return activity.trimetTicketManager.getItemizedMovableTickets();
                                                                                            }).map((retrieveTicketsStatus)->{
                                                                                                return initResult;
                                                                                            });
                                                                         });
        // The reset runs on any unsubscribe, including onPause. For example, after a BUY_TICKET
        // launch sets PENDING_INIT and the user leaves before sync ends, the state becomes UNKNOWN
        // and onResume calls setupManagers(), which no longer carries the buy-tickets target.
        Action0 resetLogic = null;
        if (isAppbeingNavigatedTo)
        {
            resetLogic = () ->
            {
                if (activity.initializationManager.getInitState() == InitializationManager.InitializedState.PENDING_INIT)
                {
                    activity.initializationManager.setInitializedState(InitializationManager.InitializedState.UNKNOWN);
                }
            };
        }
        viewSubscriptions.add(
                sherpaWatcher.dispatch(obs).first().doOnUnsubscribe(resetLogic),
                (initResult) -> {
                    // Both the success and the error path unregister the listener that was
                    // registered inside the chain.
                    activity.permissionManager.unregisterPermissionListener(activity.locationPermissionListener);
                    if (isAppbeingNavigatedTo)
                    {
                        activity.handleInitResult(initResult, navigateTo);
                    }
                },
                (e) -> {
                    activity.permissionManager.unregisterPermissionListener(activity.locationPermissionListener);
                    // Errors are handed to the initialization manager together with the error
                    // activity class.
                    activity.initializationManager.handleInitializationError(e, activity, TrimetErrorActivity.class);
                }
                             );
    }

    private void setupManagers(boolean isAppbeingNavigatedTo)
    {
        setupManagers(isAppbeingNavigatedTo, null);
    }

    /**
     * An expired session reopens sign-in and shows the target screen, or buy tickets when there is
     * no target, behind it. Any other result is reported as a successful init, and the landing
     * screen is chosen from one inventory snapshot, the ticket reset status and the session.
     */
    private void handleInitResult(SessionManager.SessionInitResult initResult, NavigationTag navigateTo)
    {
        if (initResult == (SessionManager.SessionInitResult.SESSION_EXPIRED))
        {
            signIn(true);
            if (navigateTo == null)
            {
                navigationPresenter.navigateTo(NavigationTag.createBuyTixTag());
            }
            else
            {
                navigationPresenter.navigateTo(navigateTo, false);
            }
        }
        else
        {
            initializationManager.handleInitializationResponse(true);

            final TriMetActivity activity = this;
            // Because the inventory stream is cut to its first value, the zip can emit at most
            // once, and only after all three streams have produced a value.
            Observable<LandingPageState> obs = Observable.zip(
                    inventoryManager.subscribeToInventoryUpdates().first(),
                    trimetTicketManager.subscribeToTicketResetStatus(),
                    sessionManager.subscribeToSessionUpdates(),
                    (inventory, ticketResetStatus, session) -> {
                        return new LandingPageState(inventory, ticketResetStatus, session);
                    }
                                                                         );
            viewSubscriptions.add(obs,
                                  (landingPageState) -> {
                                      // An explicit target from the launch action always wins over
                                      // the inventory-based choice.
                                      if (navigateTo != null)
                                      {
                                          activity.navigationPresenter.navigateTo(navigateTo, false);
                                          return;
                                      }

                                      // Landing rules: with a readable reset status, buy tickets
                                      // is chosen only when quantity <= 0 and the status is not
                                      // Okay. For example, 0 tickets with an Okay status goes to
                                      // My Tickets. When tickets cannot be retrieved, buy tickets
                                      // is chosen only when the quantity is exactly 0, and 3
                                      // tickets goes to My Tickets.
                                      boolean noTicketResetErrors = !(landingPageState.ticketResetStatus instanceof TicketManager.TicketResetStatusCannotRetreiveTickets);

                                      if (noTicketResetErrors)
                                      {
                                          //take them to buy tickets
                                          if (landingPageState.inventory.getTotalQuantity() <= 0 && !(landingPageState.ticketResetStatus instanceof TicketManager.TicketResetStatusOkay))
                                          {
                                              activity.navigationPresenter.navigateTo(NavigationTag.createBuyTixTag(), false);
                                          }
                                          else
                                          {
                                              activity.navigationPresenter.navigateTo(NavigationTag.createMyTixTag());
                                          }
                                      }
                                      else if (landingPageState.inventory.getTotalQuantity() == 0)
                                      {
                                          activity.navigationPresenter.navigateTo(NavigationTag.createBuyTixTag(), false);
                                      }
                                      else
                                      {
                                          activity.navigationPresenter.navigateTo(NavigationTag.createMyTixTag());
                                      }
                                  },
                                  (err) -> {
                                      Timber.w("an error occurred in TriMetActivity.setupManagers subscribeToInventoryUpdates, ", err);
                                      // Any failure in the zipped streams falls back to the
                                      // buy-tickets screen.
                                      activity.navigationPresenter.navigateTo(NavigationTag.createBuyTixTag());
                                  }
                                 );
        }
    }

    /**
     * Only request states reach the handler, because the filter drops NONE and the three error
     * states. Those are the states this method sets itself, so publishing them on the same stream
     * does not start another check. RESYNC_REQUESTED shows My Tickets and runs setup again.
     * CHECK_REQUESTED runs the time check and then the phone-home check.
     */
    private void checkSecurityState()
    {
        Timber.d("TriMetActivity checking security state...");

        final TriMetActivity activity = this;
        viewSubscriptions.add(
                securityManager.subscribeToSecurityStateUpdates()
                               .filter((securityState) -> securityState != com.gallavo.drateza.SecurityManager.SecurityState.PHONE_HOME_ERROR &&
                                                                  securityState != com.gallavo.drateza.SecurityManager.SecurityState.TIME_TRAVEL_ERROR_FUTURE &&
                                                                  securityState != com.gallavo.drateza.SecurityManager.SecurityState.TIME_TRAVEL_ERROR_PAST &&
                                                                  securityState != com.gallavo.drateza.SecurityManager.SecurityState.NONE),
                (securityState) ->
                {
                    if (securityState == com.gallavo.drateza.SecurityManager.SecurityState.RESYNC_REQUESTED)
                    {
                        activity.navigationPresenter.navigateTo(NavigationTag.createMyTixTag());
                        activity.setupManagers();
                    }
                    else if (securityState == com.gallavo.drateza.SecurityManager.SecurityState.CHECK_REQUESTED)
                    {
                        Observable<Boolean> obs = activity.securityManager.timeTravelOkay()
                                                                          .onErrorResumeNext(timeTravelErr -> {
                                                                              if (timeTravelErr instanceof TimeTravelException)
                                                                              {
                                                                                  final com.gallavo.drateza.SecurityManager.SecurityState errType = ((TimeTravelException) timeTravelErr).getType() == TimeTravelException.Type.FUTURE ? com.gallavo.drateza.SecurityManager.SecurityState.TIME_TRAVEL_ERROR_FUTURE : com.gallavo.drateza.SecurityManager.SecurityState.TIME_TRAVEL_ERROR_PAST;
                                                                                  activity.securityManager.setSecurityState(errType);
                                                                              }
                                                                              return Observable.error(timeTravelErr);
                                                                          })
                                                                          .switchMap((timeTravelRes) -> {
                                                                              // The phone-home check starts only after the time
                                                                              // check has emitted; a false result is recorded as
                                                                              // PHONE_HOME_ERROR and turned into a
                                                                              // PhoneHomeException.
                                                                              return activity.securityManager.phoneHomeOkay().switchMap((phoneHomeRes) -> {
                                                                                  if (!phoneHomeRes)
                                                                                  {
                                                                                      activity.securityManager.setSecurityState(com.gallavo.drateza.SecurityManager.SecurityState.PHONE_HOME_ERROR);
                                                                                      return Observable.error(new PhoneHomeException());
                                                                                  }
                                                                                  else
                                                                                  {
                                                                                      return Observable.just(true);
                                                                                  }
                                                                              });
                                                                          });
                        activity.viewSubscriptions.add(obs,
                                                       timeTravelRes -> {
                                                           // Both checks passed, so the state returns to NONE,
                                                           // which the filter ignores.
                                                           activity.securityManager.setSecurityState(com.gallavo.drateza.SecurityManager.SecurityState.NONE);
                                                           Timber.d("TriMetActivityOnResume security checks are okay.");
                                                       },
                                                       err -> {
                                                           // Either failure is passed to the security manager
                                                           // together with the error activity class.
                                                           activity.securityManager.handleSecurityError(err, activity, TrimetErrorActivity.class);
                                                       }
                                                      );
                    }

                }, err -> {
                    Timber.i("TriMetActivity.CheckSecurityState securityerror occurred ", err);
                }
                             );
    }

    private void createAccount()
    {
        //establish back stack
        navigationPresenter.navigateTo(NavigationTag.createBuyTixTag(), false);
        //actually navigate to the target
        navigationPresenter.navigateTo(NavigationTag.createNewAcctTag());
    }

    private void goToTelneRex() {
        navigationPresenter.navigateTo(NavigationTag.createTelneRexTag());
    }

    /**
     * Same landing rules as handleInitResult without an explicit target, except that every
     * navigation here uses the single-argument navigateTo. Failures fall back to buy tickets.
     */
    private void successSignInAction()
    {
        final TriMetActivity activity = this;
        Observable<LandingPageState> obs = Observable.zip(
                inventoryManager.subscribeToInventoryUpdates().first(),
                trimetTicketManager.subscribeToTicketResetStatus(),
                sessionManager.subscribeToSessionUpdates(),
                (inventory, ticketResetStatus, session) -> {
                    return new LandingPageState(inventory, ticketResetStatus, session);
                }
                                                                     );

        viewSubscriptions.add(obs,
                              landingPageState -> {
                                  boolean noTicketResetErrors = !(landingPageState.ticketResetStatus instanceof TicketManager.TicketResetStatusCannotRetreiveTickets);

                                  if (noTicketResetErrors)
                                  {
                                      //take them to buy tickets
                                      if (landingPageState.inventory.getTotalQuantity() <= 0 && !(landingPageState.ticketResetStatus instanceof TicketManager.TicketResetStatusOkay))
                                      {
                                          activity.navigationPresenter.navigateTo(NavigationTag.createBuyTixTag());
                                      }
                                      else
                                      {
                                          activity.navigationPresenter.navigateTo(NavigationTag.createMyTixTag());
                                      }
                                  }
                                  else if (landingPageState.inventory.getTotalQuantity() == 0)
                                  {
                                      activity.navigationPresenter.navigateTo(NavigationTag.createBuyTixTag());
                                  }
                                  else
                                  {
                                      activity.navigationPresenter.navigateTo(NavigationTag.createMyTixTag());
                                  }
                              },
                              err -> {
                                  Timber.w("An error occured in TriMetActivity.signinaction subscribeToInventoryUpdates, ", err);
                                  activity.navigationPresenter.navigateTo(NavigationTag.createBuyTixTag());
                              }
                             );
    }

    /**
     * Stores the toolbar in the field, brings it to the front so it draws above the content, makes
     * it the support action bar and hands it to the toolbar presenter.
     */
    private Toolbar initializeToolbarPresenter()
    {
        toolbar = (Toolbar) findViewById(R.id.trimet_toolbar);
        toolbar.bringToFront();
        setSupportActionBar(toolbar);

        toolbarPresenter.initialize(this, toolbar);

        return toolbar;
    }

    /**
     * Holds the three values zipped together to choose a landing screen.
     */
    class LandingPageState
    {
        Inventory<PurchasedTicket> inventory;
        TicketManager.TicketResetStatus ticketResetStatus;
        Session session;

        public LandingPageState(Inventory<PurchasedTicket> inventory, TicketManager.TicketResetStatus ticketResetStatus, Session session)
        {
            this.inventory = inventory;
            this.ticketResetStatus = ticketResetStatus;
            this.session = session;
        }
    }

    /**
     * Listens for the fine-location grant. Each location it receives triggers a location-based
     * ticket sync, and the result goes through handleInitResult with no target.
     */
    class LocationPermissionListener implements IPermissionListener<Location>
    {

        @Override
        public String getPermission()
        {
            return Manifest.permission.ACCESS_FINE_LOCATION;
        }

        @Override
        public void onReceivePermission(final Observable<Location> observable, String permission)
        {
            // Ignores permission callbacks for any permission other than fine location.
            if (permission.equals(getPermission()))
            {
                // Posted to the main looper so the sync, its subscription and the navigation it
                // leads to all start on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    final TriMetActivity activity = TriMetActivity.this;

                    SherpaWatcher<SessionManager.SessionInitResult> sherpaWatcher = SherpaRequest.createSherpaWatcher(TriMetActivity.this);

                    // Each location runs the sync and fetches movable tickets, and the result is
                    // mapped to VALID so handleInitResult takes the normal landing path.
                    Observable<SessionManager.SessionInitResult> obs = observable.switchMap(location -> {
                        return activity.trimetTicketManager.synchronizeOnReceivedLocationPermission(location)
                                        .switchMap((synchronizeSuccessful) -> {
                                            return activity.trimetTicketManager.getItemizedMovableTickets();
                                        })
                                        .map((userSummaryRes) -> SessionManager.SessionInitResult.VALID);
                    });
                    // Unlike setupManagers, there is no first() here. The listener is unregistered
                    // on the first result or error, and each result is passed to handleInitResult.
                    viewSubscriptions.add(sherpaWatcher.dispatch(obs),
                                          userSummaryRes -> {
                                              activity.permissionManager.unregisterPermissionListener(activity.locationPermissionListener);
                                              TriMetActivity.this.handleInitResult(userSummaryRes, null);
                                          },
                                          e -> {
                                              activity.permissionManager.unregisterPermissionListener(activity.locationPermissionListener);
                                              activity.initializationManager.handleInitializationError(e, activity, TrimetErrorActivity.class);
                                          }
                                         );
                });
            }
        }
    }
}
