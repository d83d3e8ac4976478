/*
 * Shows the signed-in user's account screen and runs the flow that retrieves tickets to this
 * device. On resume the list presenter shows a progress dialog and waits for the latest
 * ticket-reset status, paired with the first session value after it. It then fills
 * MyAccountListModel with the session, billing profiles and row callbacks, or leaves the screen
 * when the user is signed out. Row clicks route to navigation, a password dialog or sign-out.
 * Ticket retrieval resets tickets, registers a location-permission listener, syncs, and
 * unregisters the listener on success or error; that listener syncs again with the received
 * location.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.widget.Toast;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.rider.system.IPermissionListener;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.dialogs.ChangePasswordDialog;
import com.gallavo.trimet.ui.fragments.TrimetListFragment;
import com.gallavo.trimet.ui.interfaces.TrimetScreen;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.viewmodels.MyAccountListModel;

import drateza.InventoryManager;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;

import timber.log.Timber;

public class MyAccountFragment extends TrimetListFragment implements TrimetScreen {

    private static final String MOVE_TICKETS_MESSAGE_FMT = "You have the following tickets that can be moved to your new device: \n\n'%s' \nThese tickets will be removed from this device and downloaded on your new device once you sign in. You can cancel this at any time.";
    private static final String MOVE_TICKETS_RESULTS_MESSAGE = "Your tickets have been moved. Sign in to your new device to download.";

    @Inject
    TrimetNavigationPresenter navigationPresenter;

    /**
     * Filled from the same provider as the base drawerPresenter field; onResume below uses
     * drawerPresenter, not this field.
     */
    @Inject
    TrimetDrawerController drawerController;

    @Inject
    SessionManager sessionManager;

    @Inject
    BillingManager billingManager;

    @Inject
    TicketManager ticketManager;

    @Inject
    InventoryManager inventoryManager;

    @Inject
    PermissionManager permissionManager;

    private IPermissionListener<Location> locationPermissionListener;
    /**
     * Created anew on each presenter resume and dismissed on data, on error and in pause, so pause
     * dismisses whatever dialog the last resume created.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
    }

    @Override
    protected ListFormPresenter listFormPresenter() {
        return new AccountListPresenter();
    }

    @Override
    public String getTitle() {
        return App.getContext().getResources().getString(R.string.trimet_my_acct_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigationTag item = NavigationTag.createMyAcctTag();
        // The listener is made once, on the first resume. Register and unregister calls later must use this
        // same field value, or the unregister will not match the registration.
        if (locationPermissionListener == null) {
            locationPermissionListener = new LocationListener();
        }
        drawerPresenter.selectItemWithIdentifier(item.getDrawerID(), false);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    class AccountListPresenter extends ListFormPresenter {

        @Override
        protected RecyclerView.LayoutManager buildLayoutManager(Context context) {
            return new LinearLayoutManager(context);
        }

        @Override
        protected RecyclerView.ItemDecoration buildItemDecorator(Context context) {
            return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST);
        }

        @Override
        protected IListModel createListModel() {
            return new MyAccountListModel();
        }

        @Override
        public void pause() {
            super.pause();
            progressDialog.dismiss();
        }

        @Override
        public void resume(Activity activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading...");

            // switchMap drops the session lookup for an older status when a new status arrives,
            // and first() takes one session value per status. Example: status A arrives, then
            // status B arrives before A's session value, so only the pair (B, session) is emitted.
            final Observable<Pair<TicketManager.TicketResetStatus, Session>> data = ticketManager.subscribeToTicketResetStatus().switchMap(ticketResetStatus -> sessionManager.subscribeToSessionUpdates().first().map(session -> new Pair<>(ticketResetStatus, session)));
            // Shown before subscribing, so a value delivered at once still finds the dialog open
            // to dismiss.
            progressDialog.show();
            viewSubscriptions.add(data,
                    (p) -> {
                        progressDialog.dismiss();
                        Session session = p.second;
                        // When signed out, the model is not filled, the base resume is skipped,
                        // and the activity goes back.
                        if (session.isLoggedIn()) {
                            ((MyAccountListModel) listModel).updateModelWhenLoggedIn(
                                    session,
                                    billingManager.getCurrentBillingProfiles(),
                                    this::onAccountItemClicked,
                                    this::showPaymentMethods,
                                    p.first, this::handleRetreiveTickets, getActivity());
                            // The base resume runs only here, after the model has been filled with
                            // the signed-in data; it receives the current activity rather than the
                            // method argument.
                            super.resume(getActivity());
                        } else {
                            getActivity().onBackPressed();
                        }
                    },
                    (error) -> progressDialog.dismiss()
            );
        }

        /**
         * Maps a row id to its action; any row id not listed here does nothing on click.
         */
        private void onAccountItemClicked(MyAccountListModel.RowId rowId) {
            if (rowId == MyAccountListModel.RowId.USER_DETAILS) {
                showUserDetails();
            } else if (rowId == MyAccountListModel.RowId.CHANGE_PASSWORD) {
                showChangePasswordFlow();
            } else if (rowId == MyAccountListModel.RowId.SIGN_OUT) {
                logout();
            } else if (rowId == MyAccountListModel.RowId.TRANSACTION_HISTORY) {
                showBillingHistory();
            }
        }

        private void showChangePasswordFlow() {
            new ChangePasswordDialog(getActivity()).show();
        }

        private void showUserDetails() {
            navigationPresenter.navigateTo(NavigationTag.createUserDetailsTag());
        }

        private void logout() {
            navigationPresenter.signOut(getActivity());
        }

        /**
         * The selected profile index travels to the billing-profile screen under the key
         * "profile_position"; that screen must read this same key to get it.
         */
        private void showPaymentMethods(int selectedBillingProfilePosition) {
            Bundle params = new Bundle();
            params.putInt("profile_position", selectedBillingProfilePosition);
            navigationPresenter.navigateTo(NavigationTag.createBillingProfileTag(), params);
        }

        private void showBillingHistory() {
            navigationPresenter.navigateTo(NavigationTag.createOrderHistoryTag());
        }

        /**
         * Only the Okay status offers retrieval. The three failure statuses show their message
         * with a single OK button, and any other status shows nothing.
         */
        private void handleRetreiveTickets(TicketManager.TicketResetStatus ticketResetStatus) {
            if(ticketResetStatus instanceof TicketManager.TicketResetStatusOkay) {
                TicketManager.TicketResetStatusOkay ticketResetStatusOkay = (TicketManager.TicketResetStatusOkay) ticketResetStatus;
                OptionSheetDialog dialog = OptionSheetDialog.builder(getActivity())
                        .hideTitle()
                        .setDetails(ticketResetStatus.getMessage(), false)
                        .addOption("Cancel", false, null)
                        .addOption("Retrieve", true, (anchorView) -> {

                            // Built with the activity, a progress text and an error alert, then
                            // used to dispatch the reset chain below.
                            SherpaWatcher sherpaWatcher = new SherpaRequest.SherpaRequestBuilder<>()
                                    .withContext(getActivity())
                                    .withProgressSpinner("Retrieving tickets...")
                                    .withErrorAlert()
                                    .build();

                            // The reset comes first. The location listener is registered inside
                            // the switchMap, so it only listens once the reset has responded, and
                            // the sync starts right after.
                            Observable<Boolean> ticketResetObservable = ticketManager.resetTickets().switchMap((ticketResetResponse) -> {

                                permissionManager.registerPermissionListener(locationPermissionListener);
                                return ticketManager.synchronizeAndPushUpdates();

                            });

                            // The success and error paths both unregister the same listener, so it
                            // stays registered only while the chain is in flight, or until the
                            // listener removes itself.
                            viewSubscriptions.add(sherpaWatcher.dispatch(ticketResetObservable), b -> {

                                permissionManager.unregisterPermissionListener(locationPermissionListener);
                                Toast.makeText(getActivity(), "Ticket Retrieval Success! Go to My Tickets to see your retreived tickets.", Toast.LENGTH_SHORT).show();
                                // Refreshes the movable-ticket list; the emitted result is not
                                // used here.
                                ticketManager.getItemizedMovableTickets().subscribe();

                            }, e -> {
                                permissionManager.unregisterPermissionListener(locationPermissionListener);
                            });

                        }).build();

                dialog.show();



            } else if (ticketResetStatus instanceof TicketManager.TicketResetStatusNoRetrievableTickets ||
                    ticketResetStatus instanceof TicketManager.TicketResetStatusCannotRetreiveTickets ||
                            ticketResetStatus instanceof TicketManager.TicketResetStatusNoMoreResets) {
                OptionSheetDialog dialog = OptionSheetDialog.builder(getActivity())
                        .hideTitle()
                        .setDetails(ticketResetStatus.getMessage(), false)
                        .addOption("OK", false, null)
                        .build();

                dialog.show();
            }
        }
    }

    /**
     * Reacts to a granted fine-location permission by syncing tickets with the received location
     * and then refreshing the movable tickets. It removes itself from the permission manager when
     * that work finishes or fails.
     */
    class LocationListener implements IPermissionListener<Location> {

        @Override
        public void onReceivePermission(Observable<Location> locationObservable, String permission) {
            // Callbacks for any other permission are ignored.
            if (permission.equals(getPermission())) {
                // Posts to the main looper, so the watcher and subscription setup run on the UI
                // thread even if the callback arrives on another thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    SherpaWatcher sherpaWatcher = SherpaRequest.createSherpaWatcher(getActivity());

                    // Each new location restarts the chain through switchMap; the final map turns
                    // whatever the ticket refresh emits into true, which the success handler
                    // ignores.
                    Observable<Boolean> syncLocationObservable = locationObservable.switchMap((location) -> ticketManager.synchronizeOnReceivedLocationPermission(location)
                            .switchMap((status) -> ticketManager.getItemizedMovableTickets())
                            .map((status) -> true));

                    viewSubscriptions.add(
                            sherpaWatcher.dispatch(syncLocationObservable),
                            b -> {
                                Timber.d("OnReceivePermissionResult: received syncResult");
                                // The field holds this same instance, because onResume creates the
                                // listener only while the field is null.
                                permissionManager.unregisterPermissionListener(locationPermissionListener);
                            }, e -> {
                                Timber.w("OnReceivePermissionResult: received syncResult (error)");
                                permissionManager.unregisterPermissionListener(locationPermissionListener);
                            }
                    );
                });
            }
        }

        @Override
        public String getPermission() {
            return Manifest.permission.ACCESS_FINE_LOCATION;
        }
    }

    @Override
    protected int layoutId() {
        // Shares the buy-tickets layout rather than using a screen-specific one.
        return R.layout.fragment_buy_tickets;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected boolean showSafetyLightButton() {
        return false;
    }
}
