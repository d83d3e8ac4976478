/*
 * Runs the ticket list screen and the steps that activate and show tickets. On resume, it combines
 * the inventory, ticket-reset status and session streams. Each combined value picks the list,
 * retrieve or empty screen, and a fresh list model goes out through a BehaviorSubject that the
 * screen binds to. Tapping a ticket goes through a time-to-activate check, then goToRenderer. That
 * uses any unused tickets, builds a Bundle, and navigates to the active-ticket screen. A nested
 * listener for fine location permission is registered during sync, retrieval and rendering, so a
 * grant in mid-flow rebuilds the bundle or resyncs with the location. Call initialize before
 * resume, and pause drops every subscription.
 */
package com.gallavo.trimet.ui.presenters;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mikepenz.iconics.IconicsDrawable;
import com.gallavo.annotations.MintBreadcrumb;
import com.gallavo.annotations.MintBreadcrumbs;
import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.exceptions.LockedAccountException;
import com.gallavo.drateza.inventory.Inventory;
import com.gallavo.drateza.providers.DayCodeSynchronizationManager;
import com.gallavo.drateza.providers.exceptions.NoValidDayCodesException;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.exceptions.security.PhoneHomeException;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.system.IPermissionListener;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.activities.TrimetErrorActivity;
import com.gallavo.trimet.ui.interfaces.MultiModeListener;
import com.gallavo.trimet.ui.interfaces.MyTicketsScreen;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.trimet.ui.viewmodels.MultiRiderTicketModel;
import com.gallavo.trimet.ui.viewmodels.MyTicketsListModel;

import drateza.InventoryManager;
import drateza.PurchasedTicket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * Each initialize call creates a new screen reference, multi-rider model, subscription holder and
 * location listener. The list-model subject is not recreated, so a newly bound screen is first
 * handed the last model emitted.
 */
@ApplicationScope
public class MyTicketsPresenter implements MultiModeListener {

    @Inject SessionManager sessionManager;

    /**
     * Holds every subscription made by resume, goToRenderer, ticket retrieval and the location
     * listener, so pause can drop them all at once. It is null until initialize runs.
     */
    private ViewSubscriptions viewSubscriptions;

    @Inject ProviderToolbarInterface toolbarPresenter;

    @Inject InventoryManager inventoryManager;

    @Inject IEventManager eventManager;

    @Inject TicketManager ticketManager;

    @Inject com.gallavo.drateza.SecurityManager securityManager;

    @Inject DayCodeSynchronizationManager dayCodeSynchronizationManager;

    @Inject PermissionManager permissionManager;

    @Inject TrimetNavigationPresenter navigationPresenter;

    /**
     * Source of every Context, dialog host and screen switch in this presenter. Set by initialize.
     */
    protected MyTicketsScreen myTicketsScreen;

    /**
     * Registered with permissionManager at the start of each async flow and unregistered in that
     * flow's success and error handlers. That way, a location grant during the flow can rerun it
     * with the location.
     */
    private LocationListener locationListener;

    // Set once a ticket tap starts going to the renderer, so further taps are ignored
    private AtomicBoolean atomicBoolean = null;

    /**
     * Keeps the latest list model. The multi-rider handlers read getValue(), change that model in
     * place and emit it again, so they depend on resume having emitted a list model first.
     */
    protected BehaviorSubject<MyTicketsListModel> listModelBehaviorSubject = BehaviorSubject.create();

    /**
     * Tracks the tickets picked in multi-rider mode. goToRendererWithMultipleTickets reads it, and
     * exit, reset, a successful bundle and a failed bundle all clear it.
     */
    private MultiRiderTicketModel multiRiderTicketModel;

    /**
     * Passed to setAdapterPositionUpdated after a full rebuild and on entering or leaving
     * multi-rider mode. onAddProduct and onRemoveProduct don't set it.
     */
    public static final int INVALID_ROW = -1;

    /**
     * Starts in regular mode. The refresh button reads it to leave multi-rider mode before
     * syncing, and getMultiModeState reports it.
     */
    private MultiModeListener.State multiModeState = MultiModeListener.State.REGULAR_MODE;


    @Inject
    public MyTicketsPresenter() {}

    /**
     * Must run before resume. resume, pause and every handler use the screen, subscription holder,
     * listener and multi-rider model created here.
     */
    public void initialize(MyTicketsScreen myTicketsScreen) {
        this.myTicketsScreen = myTicketsScreen;
        multiRiderTicketModel = new MultiRiderTicketModel();
        viewSubscriptions = new ViewSubscriptions();
        locationListener = new LocationListener();
    }

    /**
     * The steps run in this order: ask for an inventory update, bind the screen, re-arm the tap
     * latch, install the refresh action, reset multi-rider mode, then subscribe to the combined
     * landing-page stream.
     */
    @MintBreadcrumbs(breadcrumbs = {
            @MintBreadcrumb(value="MyTicketsPresenter - UpdateInventory.Empty", insertAfterMethod = "isEmpty"),
            @MintBreadcrumb(value="MyTicketsPresenter - UpdateInventory.Filled", insertAfterMethod = "showListScreen"),
            @MintBreadcrumb(value="MyTicketsPresenter - goToRenderer", insertBeforeMethod = "goToRenderer")})
    public void resume() {
        inventoryManager.forceUpdate();
        // Binding to asObservable keeps the screen from pushing into the subject. Because it is a
        // BehaviorSubject, the screen gets the last model at once if one exists.
        myTicketsScreen.bind(listModelBehaviorSubject.asObservable());

        // A new latch on each resume turns single-ticket taps back on after returning from the
        // renderer.
        atomicBoolean = new AtomicBoolean(false);

        IconicsDrawable refreshIconDrawable = new IconicsDrawable(myTicketsScreen.getScreenContext())
                .icon(TrimetIconics.Icon.gsf_refresh)
                .color(Color.WHITE);

        // The toolbar's left action becomes a white refresh icon whose click syncs tickets and
        // checks security.
        toolbarPresenter.renderLeftAction(refreshIconDrawable,
                v -> {
                    // Leaving multi-rider mode first clears the selection and list highlighting,
                    // so the refresh starts from regular mode.
                    if (multiModeState == MultiModeListener.State.MULTI_MODE) {
                        onExitMultiRiderMode();
                    }

                    // Sync ticket manager on refresh button
                    SherpaWatcher<Boolean> syncSherpa = SherpaRequest.createSherpaWatcher(myTicketsScreen
                                                                                         .getScreenContext(),
                                                                                 "Syncing...");

                    // If fine location is granted during this sync, the listener finds no waiting
                    // tickets and reruns the sync with the location. Both outcomes below
                    // unregister it again.
                    permissionManager.registerPermissionListener(locationListener);

                    // An up-to-date result goes straight through as true. Otherwise phoneHomeOkay
                    // decides: true still gives true, and false becomes a PhoneHomeException
                    // error. For example, sync false and phone-home true gives true and no toast,
                    // while sync false and phone-home false goes to the error handler.
                    Observable<Boolean> syncAndCheckSecurity = ticketManager
                            .synchronizeAndPushUpdates()
                            .switchMap(isUpToDate -> {
                                if (isUpToDate) {
                                    return Observable.just(isUpToDate);
                                }
                                else {
                                    return securityManager
                                            .phoneHomeOkay()
                                            .switchMap(phoneHomeOkay -> {
                                                if (phoneHomeOkay) {
                                                    return Observable.just(true);
                                                } else {
                                                    return Observable.error(new PhoneHomeException());
                                                }
                                            });
                                }
                            });

                    // Each tap adds another subscription to viewSubscriptions. None is removed
                    // before pause.
                    viewSubscriptions
                            .add(syncSherpa
                                         .dispatch(syncAndCheckSecurity),
                                 syncSuccess -> {
                                     permissionManager.unregisterPermissionListener(locationListener);
                                     // The warning toast appears only when the dispatched sync
                                     // emits false.
                                     if (!syncSuccess) {
                                         Toast.makeText(myTicketsScreen.getScreenContext(),
                                                        "Unable to sync online. Please check your settings and try again.",
                                                        Toast.LENGTH_SHORT)
                                              .show();
                                     }
                                 },
                                 error -> {
                                     permissionManager.unregisterPermissionListener(locationListener);
                                     Timber.w("Error occurred when syncAndPushUpdates in MyTicketFragment",
                                              error);
                                     // Only security exceptions go to the security handler, which
                                     // shows TrimetErrorActivity. Any other error is just logged.
                                     if (error instanceof com.gallavo.rider.exceptions.security.SecurityException) {
                                         securityManager.handleSecurityError(error,
                                                                             myTicketsScreen.getScreenContext(),
                                                                             TrimetErrorActivity.class);
                                     }
                                 });
                });


        // Every resume starts in regular mode with nothing picked. The list model is not touched
        // here, because one may not have been emitted yet.
        resetMultiRiderModel();

        // combineLatest waits until each of the three streams has emitted once, then builds a new
        // LandingPageState from the latest trio whenever any of them changes.
        Observable<LandingPageState> updateAllGlobesherpas =
                Observable.combineLatest(inventoryManager.subscribeToInventoryUpdates(),
                                         ticketManager.subscribeToTicketResetStatus(),
                                         sessionManager.subscribeToSessionUpdates(),
                                         LandingPageState::new);
        viewSubscriptions
                .add(updateAllGlobesherpas,
                     landingPageState -> {

                         // If no tickets, determine if there are tickets we can bring up from the server,
                         // otherwise show the empty screen.
                         if (landingPageState.inventory.getTotalQuantity() == 0) {

                             // Tickets can be retrieved when the ticketResetStatus is of the
                             // TicketResetStatusOkay type
                             if (landingPageState.ticketResetStatus instanceof TicketManager.TicketResetStatusOkay) {
                                 // Only offer the retrieve tickets screen when logged in.
                                 if (landingPageState.session.isLoggedIn()) {
                                     // The Okay status is handed to the retrieve screen.
                                     // onRetrieveTicketsPress later shows its message and starts
                                     // the reset.
                                     myTicketsScreen.showRetrieveScreen((TicketManager.TicketResetStatusOkay) landingPageState.ticketResetStatus);
                                 }
                                 else {
                                     myTicketsScreen.showEmptyScreen();
                                 }
                             }

                             // No tickets can be retrieved from the server, so just show the Empty Screen.
                             else if (landingPageState.ticketResetStatus instanceof TicketManager.TicketResetStatusNoRetrievableTickets ||
                                      landingPageState.ticketResetStatus instanceof TicketManager.TicketResetStatusCannotRetreiveTickets ||
                                      landingPageState.ticketResetStatus instanceof TicketManager.TicketResetStatusNoMoreResets) {
                                 // With an empty inventory, a status type other than these four
                                 // leaves the current screen as it is.
                                 myTicketsScreen.showEmptyScreen();
                             }
                         }

                         // We have inventory! Show the list screen with the updated list model.
                         else {
                             // On every emission with tickets, both of these calls run, so the
                             // disabled-purchases dialog is asked for on each inventory change.
                             myTicketsScreen.showListScreen();
                             myTicketsScreen.showMyTicketsDisabledPurchasesDialog();
                             // A new model is built on each emission. Its three callbacks send
                             // taps on purchased, in-use and expired tickets through the
                             // time-to-activate checks below.
                             MyTicketsListModel myTicketsListModel = new MyTicketsListModel(this, myTicketsScreen.getScreenContext());
                             myTicketsListModel.update(myTicketsScreen.getScreenContext(), landingPageState.inventory,
                                                       ticket -> handlePurchasedProductsWithAppSunsetDate(ticket),
                                                       ticket -> handleInUseProductsWithAppSunsetDate(ticket),
                                                       ticket -> handleExpiredProductsWithAppSunsetDate(ticket));
                             myTicketsListModel.setAdapterPositionUpdated(INVALID_ROW);
                             // Emitting into the subject reaches the bound screen and also makes
                             // this the model the multi-rider handlers change next.
                             listModelBehaviorSubject.onNext(myTicketsListModel);
                         }
                     },
                     e -> {
                         Timber.e("error on inventory updates ->", e);
                     });
    }

    /**
     * An unused ticket needs a confirmation dialog before it is activated. If the screen reports
     * that activation time has run out, only the disabled-purchases dialog is shown.
     */
    private void handlePurchasedProductsWithAppSunsetDate(PurchasedTicket purchasedTicket){
        if (myTicketsScreen.stillHaveTimeToActivate()) {
            showConfirmationDialog(purchasedTicket);
        }else{
            myTicketsScreen.showMyTicketsDisabledPurchasesDialog();
        }
    }

    /**
     * An in-use ticket skips confirmation. Since it isUsed, goToRenderer(List) puts it straight
     * into the activated list without calling useTickets.
     */
    private void handleInUseProductsWithAppSunsetDate(PurchasedTicket purchasedTicket){
        if (myTicketsScreen.stillHaveTimeToActivate()) {
            goToRenderer(purchasedTicket);
        }else{
            myTicketsScreen.showMyTicketsDisabledPurchasesDialog();
        }
    }

    /**
     * An expired ticket follows the same path as an in-use one, subject to the same
     * time-to-activate check.
     */
    private void handleExpiredProductsWithAppSunsetDate(PurchasedTicket purchasedTicket){
        if (myTicketsScreen.stillHaveTimeToActivate()){
            goToRenderer(purchasedTicket);
        } else {
            myTicketsScreen.showMyTicketsDisabledPurchasesDialog();
        }
    }

    /**
     * Unbinding comes first, then every subscription is dropped, including a bundle request in
     * flight. The tap latch stays as it is until the next resume replaces it.
     */
    public void pause() {
        myTicketsScreen.unbind();
        viewSubscriptions.unsubscribe();
    }

    /**
     * The No option has no action. Yes calls the single-ticket goToRenderer, so a second Yes or
     * tap after the first is ignored by the latch.
     */
    private void showConfirmationDialog(PurchasedTicket purchasedTicket) {
        OptionSheetDialog.builder(myTicketsScreen.getScreenContext())
                         .setTitle(myTicketsScreen.getScreenContext().getString(R.string.trimet_use_ticket_title))
                         .setDetails(myTicketsScreen.getScreenContext().getString(R.string.trimet_use_ticket_msg))
                         .addOption(myTicketsScreen.getScreenContext().getString(R.string.no_button_text),
                                    false, null)
                         .addOption(myTicketsScreen.getScreenContext()
                                                   .getString(R.string.yes_button_text),
                                    false,
                                    v -> goToRenderer(purchasedTicket))
                         .build()
                         .show();
    }

    /**
     * Yes starts rendering every picked ticket, then pushes an analytics event built from three
     * string resources. Both happen on the same click.
     */
    public void showConfirmationDialogForMultipleTickets() {
        OptionSheetDialog.builder(myTicketsScreen.getScreenContext())
                         .setTitle(myTicketsScreen.getScreenContext().getString(R.string.trimet_use_ticket_title))
                         .setDetails(myTicketsScreen.getScreenContext()
                                                    .getString(R.string.trimet_use_multi_ticket_msg))
                         .addOption(myTicketsScreen.getScreenContext().getString(R.string.no_button_text),
                                    false, null)
                         .addOption(myTicketsScreen.getScreenContext()
                                                   .getString(R.string.yes_button_text),
                                    false,
                                    v -> {
                                        goToRendererWithMultipleTickets();
                                        eventManager
                                                .pushEvent(myTicketsScreen.getScreenContext()
                                                                          .getString(R.string.ticket_multiple_action),
                                                           myTicketsScreen.getScreenContext()
                                                                          .getString(R.string.ticket_multiple_label),
                                                           myTicketsScreen.getScreenContext()
                                                                          .getString(R.string.ticket_category));
                                    })
                         .build()
                         .show();
    }

    private void goToRenderer(PurchasedTicket purchasedTicket) {
        // Single-ticket taps pass through this latch. The first call sets it and proceeds; later
        // calls return at once until resume() installs a fresh AtomicBoolean or an error resets
        // it. After a return from the renderer, taps only work again once the screen resumes.
        // The multi-ticket path calls the list overload directly and is not gated.
        // Calling this before resume() fails because the field starts null.
        if (atomicBoolean.getAndSet(true)) {
            return;
        }

        // A single ticket is wrapped in a one-item list so both paths share the same activation
        // and bundle flow.
        List<PurchasedTicket> ticketList = new ArrayList<>();
        ticketList.add(purchasedTicket);
        goToRenderer(ticketList);
    }

    /**
     * Splits the tickets by isUsed. Used ones go straight to activatedTickets, and unused ones go
     * to useTickets. For example, with three tickets of which one is used, useTickets gets two.
     * Whatever it emits is added to the one, and the bundle is built from the combined list.
     */
    private void goToRenderer(List<PurchasedTicket> purchasedTickets) {
        Context context = myTicketsScreen.getScreenContext();
        List<PurchasedTicket> ticketsToUse = new ArrayList<>();
        List<PurchasedTicket> activatedTickets = new ArrayList<>();

        for (PurchasedTicket ticket : purchasedTickets) {
            if (ticket.isUsed()) {
                activatedTickets.add(ticket);
            } else {
                ticketsToUse.add(ticket);
            }
        }

        // The listener gets the full input list, used and unused alike, copied so that a later
        // clear of the multi-rider selection doesn't empty it.
        locationListener.setTicketsWaitingToBeUsed(purchasedTickets);
        // Registered before the request starts, so a grant during useTickets or bundle building is
        // caught. onReceivedBundle and onErrorReceivingBundle unregister it.
        permissionManager.registerPermissionListener(locationListener);

        Observable<Bundle> bundleObservable = inventoryManager
                .useTickets(context, ticketsToUse, true)
                .switchMap(tickets -> {
                    // Appends the newly used tickets to the ones that were already used, so the
                    // bundle covers the whole selection.
                    activatedTickets.addAll(tickets);
                    // From here on, a location grant only rebuilds the bundle with the location,
                    // since the tickets are already used and need no sync first.
                    locationListener.setWaitingToBuildBundle();
                    return inventoryManager.bundleForPurchasedTicketList(myTicketsScreen.getScreenContext(), activatedTickets)
                                           .switchMap(bundle -> {
                                               // The sprite string is loaded from the two raw
                                               // resources before the bundle moves on, and map
                                               // keeps the bundle as the emitted value.
                                               // onReceivedBundle checks the sprite string again.
                                               if (AgencyManager.getSpriteString() == null) {
                                                   return AgencyManager.ensureSpriteString(myTicketsScreen.getScreenContext(),
                                                                                           R.raw.regular_design_triple,
                                                                                           R.raw.regular_design_encoded)
                                                                       .map(bool -> bundle);
                                               } else {
                                                   return Observable.just(bundle);
                                               }
                                           })
                                           .onErrorResumeNext(e -> Observable.error(e));
                })
                .onErrorResumeNext(e -> Observable.error(e));

        // This watcher shows a spinner but no error alert, so failures are shown only by the
        // dialogs in onErrorReceivingBundle.
        SherpaWatcher<Bundle> sherpaWatcher = (new SherpaRequest.SherpaRequestBuilder<Bundle>()).withContext(context)
                                                                                  .withProgressSpinner(context.getString(R.string.loading_progress_text))
                                                                                  .build();

        // first() takes one bundle and completes, so later emissions can't navigate a second time.
        viewSubscriptions.add(sherpaWatcher.dispatch(bundleObservable).first(),
                              bundle -> {
                                  onReceivedBundle(context, bundle);
                              },
                              e -> {
                                  onErrorReceivingBundle(context, e);
                              });
    }

    /**
     * Called from both the direct path and the location listener. It stops the listener before
     * deciding whether navigation can happen.
     */
    private void onReceivedBundle(Context context, Bundle bundle) {
        locationListener.clearWaitingTickets();
        permissionManager.unregisterPermissionListener(locationListener);

        if (AgencyManager.getSpriteString() != null) {
            eventManager.pushEvent("GoToTicketRenderer");
            navigationPresenter.navigateTo(NavigationTag.createActiveTicketTag(),
                                                    bundle);
            // The selection is cleared after navigating. The latch stays set, so taps remain
            // blocked until the next resume.
            multiRiderTicketModel.clearSelectedProducts();
        }
        // Without a sprite string the ticket can't be rendered.
        else {

            eventManager.pushEvent(
                    "Error-spriteString was null right before going to TicketRenderer",
                    "Prevent user from going to renderer");

            // The latch is reset so the user can try again after dismissing the error dialog.
            atomicBoolean.set(false);
            showErrorDialogOnGoingToRenderer(context, context.getString(R.string.general_offline_ticket_activation_error));
        }
    }

    /**
     * Shared by both bundle paths. It first re-enables taps and stops the listener, logs and
     * records the error, then picks the feedback by exception type. Every branch ends by leaving
     * multi-rider mode and clearing the selection.
     */
    private void onErrorReceivingBundle(Context context, Throwable e) {
        atomicBoolean.set(false);
        locationListener.clearWaitingTickets();
        permissionManager.unregisterPermissionListener(locationListener);

        Timber.e("error occurred when trying to use ticket", e);
        eventManager.pushEvent("Error-" + e.toString(), "Prevent user from going to renderer");

        if (e instanceof NoValidDayCodesException) {
            showErrorDialogOnGoingToRenderer(context,
                                             context.getString(R.string.offline_ticket_activation_error));
        } else if (e instanceof LockedAccountException) {
            // A locked account shows the exception's own message instead of a string resource.
            showErrorDialogOnGoingToRenderer(context, e.getMessage());
        } else if (e instanceof PhoneHomeException) {
            // A phone-home failure goes to the security handler with TrimetErrorActivity and shows
            // no dialog here.
            securityManager.handleSecurityError(e,
                                                myTicketsScreen
                                                        .getScreenContext(),
                                                TrimetErrorActivity.class);
        } else {
            // pushNonFatalException takes an Exception, so the Throwable is cast before it is
            // reported.
            Exception ex = (Exception) e;
            eventManager.pushNonFatalException(ex);
            showErrorDialogOnGoingToRenderer(context,
                                             context.getString(R.string.general_offline_ticket_activation_error));
        }
        // onExitMultiRiderMode acts only when multi-rider mode is on. The clear below also covers
        // the regular-mode case.
        onExitMultiRiderMode();
        Timber.e("error occurred when trying to use ticket", e);
        multiRiderTicketModel.clearSelectedProducts();
    }

    /**
     * Used by the Yes option of the multi-ticket dialog. Whatever the model holds at click time is
     * rendered, and this path is not gated by the latch.
     */
    public void goToRendererWithMultipleTickets() {
        goToRenderer(multiRiderTicketModel.getSelectedTickets());
    }

    /**
     * A plain error sheet with a fixed title and one Ok option that has no action.
     */
    private void showErrorDialogOnGoingToRenderer(Context context,
                                                  String detailText) {
        OptionSheetDialog.builder(context)
                         .setTitle("Error")
                         .setDetails(detailText)
                         .addOption("Ok", true, null)
                         .build()
                         .show();
    }

    /**
     * An inner class, so it reaches the presenter's managers, screen and subscriptions. With
     * waiting tickets, a fine location grant rebuilds the ticket bundle using the location. With
     * none, it reruns the sync with the location.
     */
    class LocationListener implements IPermissionListener<Location> {

        /**
         * The list is guarded by listObject in each method that touches it.
         * setWaitingToBuildBundle writes its flag without that lock.
         */
        private List<PurchasedTicket> ticketsWaitingToBeUsed = new ArrayList<>();
        private boolean waitingToBuildBundle = false;
        private Object listObject = new Object();

        /**
         * Copies the contents instead of keeping the caller's list, so clearing the caller's list
         * later doesn't change the tickets waiting here.
         */
        public void setTicketsWaitingToBeUsed(List<PurchasedTicket> ticketsWaitingToBeUsed) {
            synchronized (listObject) {
                this.ticketsWaitingToBeUsed.clear();
                this.ticketsWaitingToBeUsed.addAll(ticketsWaitingToBeUsed);
            }
        }

        /**
         * Set from inside the useTickets switchMap once the tickets are used. That makes a later
         * grant skip the sync step.
         */
        public void setWaitingToBuildBundle() {
            waitingToBuildBundle = true;
        }

        /**
         * Resets both the list and the flag under the lock, so the next grant takes the sync-only
         * path.
         */
        public void clearWaitingTickets() {
            synchronized (listObject) {
                this.ticketsWaitingToBeUsed.clear();
                this.waitingToBuildBundle = false;
            }
        }

        /**
         * Mirrors the bundle step in goToRenderer but also passes the location. It reads
         * ticketsWaitingToBeUsed when called, so it uses the list after the mapping step.
         */
        private Observable<Bundle> getBundle(Location location) {
            return inventoryManager
                    .bundleForPurchasedTicketList(myTicketsScreen
                                                          .getScreenContext(),
                                                  ticketsWaitingToBeUsed,
                                                  location)
                    .switchMap(bundle -> {
                        if (AgencyManager.getSpriteString() == null) {
                            return AgencyManager.ensureSpriteString(myTicketsScreen.getScreenContext(),
                                                                    R.raw.regular_design_triple,
                                                                    R.raw.regular_design_encoded)
                                                .map(bool -> bundle);
                        } else {
                            return Observable.just(bundle);
                        }
                    });
        }

        /**
         * Ignores any other permission. The work is posted to the main looper, because it shows
         * toasts and spinners and calls screen methods.
         */
        @Override
        public void onReceivePermission(Observable<Location> locationObservable, String permission) {
            if (permission
                    .equals(getPermission())) {
                new Handler(Looper.getMainLooper())
                        .post(() -> {
                            // Replace the waiting tickets in memory with their copies from the
                            // in-use inventory on disk.
                            synchronized (listObject) {
                                // Waiting tickets mean a render was in progress, so a bundle must
                                // be produced. An empty list means the grant came during a refresh
                                // or retrieval sync.
                                if (ticketsWaitingToBeUsed.size() > 0) {
                                    // The field now points to whatever list the mapping returns,
                                    // not the copy made in setTicketsWaitingToBeUsed.
                                    ticketsWaitingToBeUsed = inventoryManager
                                            .mapProductsFromInUseInventoryOnDisk(
                                                    ticketsWaitingToBeUsed);

                                    SherpaWatcher<Bundle> bundleWatcher = SherpaRequest
                                            .createSherpaWatcher(myTicketsScreen
                                                                         .getScreenContext());

                                    // Before useTickets has emitted, the location sync runs first
                                    // and its result is ignored. After it, the bundle is rebuilt
                                    // straight away. Each new location switches to a fresh build.
                                    Observable<Bundle> bundleBuildingObservable = waitingToBuildBundle
                                            ? locationObservable
                                                    .switchMap(location -> getBundle(location))
                                            : locationObservable
                                                    .switchMap(location -> ticketManager
                                                            .synchronizeOnReceivedLocationPermission(location)
                                                            .switchMap(isUpToDate -> getBundle(location)));

                                    // Results go to the same handlers as the direct path. No
                                    // first() is applied here, so each bundle emitted reaches
                                    // onReceivedBundle.
                                    viewSubscriptions.add(
                                            bundleWatcher.dispatch(bundleBuildingObservable),
                                            bundle -> {
                                                onReceivedBundle(myTicketsScreen
                                                                         .getScreenContext(),
                                                                 bundle);
                                            },
                                            e -> {
                                                onErrorReceivingBundle(myTicketsScreen
                                                                               .getScreenContext(),
                                                                       e);
                                            });
                                } else {
                                    // The same sync and phone-home chain as the refresh button,
                                    // except the sync is driven by each location emitted.
                                    SherpaWatcher<Boolean> syncSherpa = SherpaRequest.createSherpaWatcher(
                                            myTicketsScreen.getScreenContext());

                                    Observable<Boolean> syncAndCheckSecurity = locationObservable
                                            .switchMap(location -> ticketManager
                                                    .synchronizeOnReceivedLocationPermission(
                                                            location).switchMap(isUpToDate -> {
                                                        if (isUpToDate) {
                                                            return Observable.just(isUpToDate);
                                                        }
                                                        else {
                                                            return securityManager
                                                                    .phoneHomeOkay()
                                                                    .switchMap(phoneHomeOkay -> {
                                                                        if (phoneHomeOkay) {
                                                                            return Observable
                                                                                    .just(true);
                                                                        } else {
                                                                            return Observable
                                                                                    .error(new PhoneHomeException());
                                                                        }
                                                                    });
                                                        }
                                                    }));

                                    viewSubscriptions.add(
                                            syncSherpa.dispatch(syncAndCheckSecurity),
                                            isUpToDate -> {
                                                // Both outcomes unregister the listener, as in the
                                                // refresh flow, so later grants are no longer
                                                // handled.
                                                permissionManager.unregisterPermissionListener(locationListener);
                                                if (!isUpToDate) {
                                                    Toast.makeText(myTicketsScreen.getScreenContext(),
                                                                   "Unable to sync online. Please check your settings and try again.",
                                                                   Toast.LENGTH_SHORT).show();
                                                }
                                            },
                                            error -> {
                                                permissionManager.unregisterPermissionListener(locationListener);
                                                Timber.w("Error occurred when syncAndPushUpdates in MyTicketFragment",
                                                         error);
                                                if (error instanceof
                                                        com.gallavo.rider.exceptions.security.SecurityException) {
                                                    securityManager
                                                            .handleSecurityError(error,
                                                                                 myTicketsScreen
                                                                                         .getScreenContext(),
                                                                                 TrimetErrorActivity.class);
                                                }
                                            });
                                }
                            }
                        });
            }
        }

        /**
         * onReceivePermission compares the incoming permission name against this string.
         */
        @Override
        public String getPermission() {
            return "android.permission.ACCESS_FINE_LOCATION";
        }
    }

    /**
     * Holds one value from each combined stream. Its constructor is passed to combineLatest as the
     * combining function.
     */
    class LandingPageState {
        Inventory<PurchasedTicket> inventory;
        TicketManager.TicketResetStatus ticketResetStatus;
        Session session;

        public LandingPageState(Inventory<PurchasedTicket> inventory,
                                TicketManager.TicketResetStatus ticketResetStatus,
                                Session session) {
            this.inventory = inventory;
            this.ticketResetStatus = ticketResetStatus;
            this.session = session;
        }
    }

    /**
     * Switches to multi-rider mode with the long-pressed ticket as the first pick. It changes the
     * current list model in place and emits it again, so a list model must already exist.
     */
    @Override
    @MintBreadcrumb("MyTicketsPresenter - onEnterMultiRiderMode")
    public void onEnterMultiRiderMode(PurchasedTicket ticket) {

        multiModeState = MultiModeListener.State.MULTI_MODE;
        myTicketsScreen.renderMultiRiderModeFooterAction();
        multiRiderTicketModel.addSelectedTicket(ticket);

        MyTicketsListModel myTicketsListModel = listModelBehaviorSubject.getValue();
        myTicketsListModel.updateModelOnMultiRiderTicketAdded(ticket);
        myTicketsListModel.setAdapterPositionUpdated(INVALID_ROW);
        listModelBehaviorSubject.onNext(myTicketsListModel);
    }

    /**
     * Returns true only when the model reports multi-rider mode was on. The model's flag decides
     * this, not multiModeState. When on, it clears the selection, restores the footer and updates
     * the list model.
     */
    @Override
    @MintBreadcrumb("MyTicketsPresenter - onExitMultiRiderMode")
    public boolean onExitMultiRiderMode() {

        if(multiRiderTicketModel.isMultiRiderModeEnabled()) {
            multiModeState = MultiModeListener.State.REGULAR_MODE;
            myTicketsScreen.renderDefaultRightFooterAction();
            multiRiderTicketModel.clearSelectedProducts();

            MyTicketsListModel myTicketsListModel = listModelBehaviorSubject.getValue();
            myTicketsListModel.updateModelOnExitMultiTicketMode();
            myTicketsListModel.setAdapterPositionUpdated(INVALID_ROW);
            listModelBehaviorSubject.onNext(myTicketsListModel);
            return true;
        }
        return false;
    }

    /**
     * Unlike onExitMultiRiderMode, it skips the model check and the list model, so it works before
     * any list model has been emitted.
     */
    private void resetMultiRiderModel(){

        multiModeState = MultiModeListener.State.REGULAR_MODE;
        myTicketsScreen.renderDefaultRightFooterAction();
        multiRiderTicketModel.clearSelectedProducts();
    }

    /**
     * Adds a pick while already in multi-rider mode. The adapter position is left as
     * updateModelOnMultiRiderTicketAdded sets it, with no reset to INVALID_ROW.
     */
    @Override
    @MintBreadcrumb("MyTicketsPresenter - onAddProduct")
    public void onAddProduct(PurchasedTicket product) {

        multiRiderTicketModel.addSelectedTicket(product);

        MyTicketsListModel myTicketsListModel = listModelBehaviorSubject.getValue();
        myTicketsListModel.updateModelOnMultiRiderTicketAdded(product);
        listModelBehaviorSubject.onNext(myTicketsListModel);
    }

    @Override
    @MintBreadcrumb("MyTicketsPresenter - onRemoveProduct")
    public void onRemoveProduct(PurchasedTicket product) {

        // Removing the last pick leaves multi-rider mode entirely. For example, with one ticket
        // picked, removing it clears everything. With two, one is removed and the mode stays on.
        if(multiRiderTicketModel.getSelectedTickets().size() == 1){
            onExitMultiRiderMode();
        }else{
            multiRiderTicketModel.removeSelectedTicket(product);

            MyTicketsListModel myTicketsListModel = listModelBehaviorSubject.getValue();
            myTicketsListModel.updateModelOnMultiRiderItemRemoved(product);
            listModelBehaviorSubject.onNext(myTicketsListModel);
        }
    }

    @Override
    public MultiModeListener.State getMultiModeState() {
        return multiModeState;
    }

    /**
     * The sheet shows the reset status message. Retrieve runs resetTickets, then
     * synchronizeAndPushUpdates. The watcher has an error alert, so the error handler only
     * unregisters the listener.
     */
    public void onRetrieveTicketsPress(TicketManager.TicketResetStatusOkay activeResetStatus) {
        OptionSheetDialog.builder(myTicketsScreen.getScreenContext())
                         .hideTitle()
                         .setDetails(activeResetStatus.getMessage(), false)
                         .addOption("Cancel", false, null)
                         .addOption("Retrieve", true, v -> {

                             SherpaWatcher sherpaWatcher = (new SherpaRequest.SherpaRequestBuilder<>()).withContext(myTicketsScreen.getScreenContext())
                                                                                                       .withProgressSpinner("Retrieving tickets...")
                                                                                                       .withErrorAlert()
                                                                                                       .build();
                             Observable<Boolean> resetAndUpdate = ticketManager.resetTickets()
                                                                               .switchMap(tickets -> {
                                                                                   // The listener is registered only after resetTickets
                                                                                   // emits, so a location grant during the reset itself
                                                                                   // is not handled.
                                                                                   permissionManager.registerPermissionListener(locationListener);
                                                                                    return ticketManager.synchronizeAndPushUpdates();
                                                                               });
                             viewSubscriptions.add(sherpaWatcher.dispatch(resetAndUpdate),
                                                   success -> {
                                                       permissionManager.unregisterPermissionListener(locationListener);
                                                       Toast.makeText(myTicketsScreen.getScreenContext(),
                                                                      "Ticket Retrieval Success!",
                                                                      Toast.LENGTH_SHORT).show();
                                                       // Subscribed with no handlers and not added to
                                                       // viewSubscriptions, so pause does not cancel it.
                                                       ticketManager.getItemizedMovableTickets().subscribe();
                                                   }, error ->{
                                                       permissionManager.unregisterPermissionListener(locationListener);
                                                   });
                         })
                         .build()
                         .show();
    }

    /**
     * Has an empty body. Teardown is done by pause.
     */
    public void dispose() {
    }
}
