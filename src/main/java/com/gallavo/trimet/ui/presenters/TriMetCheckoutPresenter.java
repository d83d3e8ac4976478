/*
 * Drives the checkout screen: it asks the rider to confirm the cart total, charges the chosen
 * billing profile through the cart manager, then synchronizes tickets and moves to My Tickets.
 * Once the charge emits, it registers a location permission listener whose grant starts a second,
 * location-based ticket sync; the purchase stream and that listener both unregister the listener
 * and then run the same success or error handler. The Activity reference and the subscription set
 * are shared by all of this: pause clears the Activity and unsubscribes, and resume restores only
 * the Activity. An inner list presenter redraws the cart rows and the footer total on each cart
 * update.
 */
package com.gallavo.trimet.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.cart.Cart;
import com.gallavo.drateza.cart.exceptions.ExcessQuantityException;
import com.gallavo.drateza.cart.exceptions.MaxPurchasedAmountException;
import com.gallavo.drateza.exceptions.LockedAccountException;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.exceptions.NoInternetConnectionException;
import com.gallavo.rider.system.IPermissionListener;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.presenters.footer.TicketFooterPresenter;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.viewmodels.CheckoutListModel;

import drateza.CartManager;
import drateza.mobileweb.MobileWebManager;

import java.text.DecimalFormat;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import retrofit.RetrofitError;

import rx.Observable;

import timber.log.Timber;

public class TriMetCheckoutPresenter {

    private static final float MIN_CART_COST = 5f;
    private static final int MAX_CART_COST = 375;

    /**
     * Created in the constructor; its total is set from the list model on each cart update and
     * reset to 0 after a successful purchase.
     */
    private TicketFooterPresenter footerPresenter;
    /**
     * Created lazily by getListFormPresenter and then reused, so it is built at most once per
     * presenter.
     */
    private CheckoutListFormPresenter listFormPresenter;
    /**
     * Set to null by pause and reassigned by resume; handlePurchaseError checks it before showing
     * any dialog.
     */
    private Activity activity;

    /**
     * Collects the subscriptions started here, by the inner list presenter and by the permission
     * listener, so the single unsubscribe in pause covers all of them.
     */
    private ViewSubscriptions viewSubscriptions;
    /**
     * A single listener instance is kept so that registration and every later unregister call pass
     * the same object.
     */
    private IPermissionListener<Location> locationPermissionListener;

    @Inject
    TrimetNavigationPresenter navigationPresenter;

    @Inject
    PermissionManager permissionManager;

    @Inject
    CheckoutListModel checkoutListModel;

    @Inject
    CartManager cartManager;

    @Inject
    BillingManager billingManager;

    @Inject
    IEventManager eventManager;

    @Inject
    TicketManager ticketManager;

    @Inject
    SessionManager sessionManager;

    @Inject
    MobileWebManager mobileWebManager;

    @Inject
    public TriMetCheckoutPresenter(Activity activity) {
        this.activity = activity;
        footerPresenter = new TicketFooterPresenter();
        // Must follow the activity assignment because App.get reads it; until this call every
        // @Inject field is still null.
        App.get(this.activity).getAppComponent().inject(this);
        viewSubscriptions = new ViewSubscriptions();
        locationPermissionListener = new LocationPermissionListener();
    }

    /**
     * Waits for the current session, then either rejects a cart below the minimum or asks the
     * rider to confirm; nothing is charged until the Yes option is tapped, and session errors are
     * only logged.
     */
    public void purchaseCart(BillingProfile billingProfile) {
        viewSubscriptions.add(sessionManager.getCurrentSession(),
            session -> {

                {
                    final Resources res = activity.getResources();

                    Cart cart = cartManager.getCart();
                    // Uses the literal 5f as the minimum: a cart costing 4.50 gets the
                    // minimum-purchase dialog, while one costing exactly 5.00 passes.
                    final boolean purchaseValid = (cart.getCost() >= 5f);

                    if (!purchaseValid) {

                        final String cartErrorTitle = res.getString(R.string.trimet_purchase_error);
                        final String cartErrorDetails = res.getString(R.string.trimet_cart_min_purchase_detail);
                        final String neutral = res.getString(R.string.okay_whole);

                        OptionSheetDialog.builder(activity)
                                .setTitle(cartErrorTitle)
                                .setDetails(cartErrorDetails)
                                .addOption(neutral, true, null)
                                .build()
                                .show();
                         
                        // Returns from the session callback only, so neither the confirm dialog
                        // nor a charge follows.
                        return;
                    }

                    final String costMsgFormat = "0.00";
                    // The 0.00 pattern always gives two decimals, so a cost of 7.5 is shown as
                    // 7.50.
                    final String cartCost = new DecimalFormat(costMsgFormat).format(cart.getCost());

                    final String checkoutTitle = res.getString(R.string.trimet_checkout);

                    final String qtyTicketsMsg = res.getString(R.string.trimet_purchase_confirm_one) + " ";

                    final String costMessage = " " + res.getString(R.string.trimet_purchase_confirm_two);

                    // With a quantity of 3 and a cost of 7.50 this reads first fragment, space, 3,
                    // space, second fragment, then 7.50? with no space before the amount.
                    final String checkoutMessage = qtyTicketsMsg + cart.getQty() +
                            costMessage + cartCost + "?";

                    final String yes = res.getString(R.string.yes_button_text);
                    final String no = res.getString(R.string.no_button_text);

                    OptionSheetDialog.builder(activity)
                            .setTitle(checkoutTitle)
                            .setDetails(checkoutMessage)
                            .addOption(no, false, null)
                            .addOption(yes, true, view -> {

                                // Shows a spinner with the purchasing text while the dispatched
                                // request runs.
                                SherpaWatcher sherpaWatcher = new SherpaRequest.SherpaRequestBuilder<>()
                                        .withContext(activity)
                                        .withProgressSpinner(activity.getString(R.string.purchasing_progress_text))
                                        .build();

                                // The card is charged first; only after the charge emits does
                                // switchMap register the location listener and start a ticket
                                // sync, whose result is mapped to true to keep the stream typed as
                                // Boolean.
                                Observable<Boolean> observable = cartManager.purchaseCart(billingProfile.getCardData())
                                        .switchMap(b -> {
                                            Timber.i("Location Permission -> registering the permission (CheckoutPresenter)");
                                            permissionManager.registerPermissionListener(locationPermissionListener);

                                            return ticketManager.synchronizeAndPushUpdates()
                                                    .map(b1 -> true);
                                        });

                                // Success and failure both unregister the location listener before
                                // passing on to the shared result handlers.
                                viewSubscriptions.add(sherpaWatcher.dispatch(observable),
                                        b -> {
                                            Timber.i("Location Permission -> unregistering the permission (CheckoutPresenter.purchaseCart onNext)");
                                            permissionManager.unregisterPermissionListener(locationPermissionListener);
                                            handleValidPurchaseResult();
                                        },
                                        e -> {
                                            Timber.i("Location Permission -> unregistering the permission (CheckoutPresenter.purchaseCart onError)");
                                            permissionManager.unregisterPermissionListener(locationPermissionListener);
                                            handlePurchaseError(e);
                                        });
                            })
                            .build()
                            .show();
                }
            },
            e -> Timber.e("Error occurred in TriMetCheckoutPresenter sessionMgr.getCurrentSession ->", e));
    }

    /**
     * Shared by the purchase flow and the location sync: shows a short toast, zeroes the footer,
     * empties the cart and navigates to My Tickets.
     */
    private void handleValidPurchaseResult() {

        final String message = "Purchase Successful!";
        final int duration = Toast.LENGTH_SHORT;

        Toast.makeText(activity, message, duration)
                .show();

        footerPresenter.updateTotal(0);
        // The cart has already been charged at this point, so it is emptied with the no-purchase
        // variant rather than purchased again.
        cartManager.clearCartWithoutPurchase();

        navigationPresenter.navigateTo(NavigationTag.createMyTixTag());
    }

    /**
     * Logs the error, then either shows it in a dialog or, while the screen is paused, reports a
     * non-fatal NullPointerException instead.
     */
    private void handlePurchaseError(Throwable e) {
        Timber.w("Error occurred in TriMetCheckoutPresenter cartManager.purchaseCart ->", e);

        if (activity == null) {
            Timber.e("error--activity reference is null");
            eventManager.pushNonFatalException(new NullPointerException());
        } else {

            // Type checks run in this order: quantity and maximum-amount errors show their own
            // message, a locked account gets a fixed explanation, a RetrofitError with no response
            // is shown as a lost connection, and anything else uses its localized message; a
            // RetrofitError that does carry a response falls through to that last case.
            String message = (e instanceof ExcessQuantityException) ?
                    ((ExcessQuantityException) e).getMessage() :
                    (e instanceof MaxPurchasedAmountException) ?
                            ((MaxPurchasedAmountException) e).getMessage() :
                            (e instanceof LockedAccountException) ?
                                    "Cannot purchase tickets while account is locked. Please go to My Tickets in the TransitSherpa website to cancel or complete your recall." :
                                    (e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null) ?
                                            new NoInternetConnectionException("TriMet").getLocalizedMessage() :
                                            e.getLocalizedMessage();

            OptionSheetDialog.builder(activity)
                    .setTitle("Error")
                    .setDetails(message)
                    .addOption("OK", true, null)
                    .build()
                    .show();
        }
    }

    /**
     * Until resume supplies a new Activity, handlePurchaseError only reports a non-fatal exception
     * instead of showing a dialog.
     */
    public void pause() {
        activity = null;
        viewSubscriptions.unsubscribe();
    }

    /**
     * Restores only the Activity; new subscriptions come from later calls such as the list
     * presenter's resume.
     */
    public void resume(Activity activity) {
        this.activity = activity;
    }

    public TicketFooterPresenter getFooterPresenter() {
        return footerPresenter;
    }

    public ListFormPresenter getListFormPresenter() {
        if (listFormPresenter == null) {
            listFormPresenter = new CheckoutListFormPresenter();
        }
        return listFormPresenter;
    }

    /**
     * Ties the shared list logic to the injected CheckoutListModel and to the outer presenter's
     * cart, billing and footer state.
     */
    class CheckoutListFormPresenter extends ListFormPresenter {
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
            return checkoutListModel;
        }

        @Override
        public void initialize(Activity activity, RecyclerView recyclerView) {
            super.initialize(activity, recyclerView);
        }

        @Override
        public void resume(Activity activity) {
            // super.resume waits for the first cart emission and runs again on each later one,
            // after the rows are cleared, the model is rebuilt from the cart and current billing
            // profiles, and the footer is set to the model's total; the subscription lives in the
            // outer set, so the outer pause ends it.
            viewSubscriptions.add(cartManager.subscribeToCartUpdates(), cart -> {
                formRows.clear();
                ((CheckoutListModel) listModel).updateModel(cart, outerPresenter(), outerPresenter().billingManager.getCurrentBillingProfiles(), activity);
                outerPresenter().footerPresenter.updateTotal(((CheckoutListModel)listModel).getCartTotal());
                super.resume(activity);
            }, e -> Timber.w("Error occured in TriMetCheckoutPresenter subscribeToCartUpdate ->", e.getLocalizedMessage()));
        }

        private TriMetCheckoutPresenter outerPresenter() {
            return TriMetCheckoutPresenter.this;
        }
    }

    /**
     * Acts only on the fine-location permission; on a match it runs a location-based ticket sync
     * on the main thread that ends in the same success and error handlers as the purchase.
     */
    class LocationPermissionListener implements IPermissionListener<Location> {

        @Override
        public void onReceivePermission(Observable<Location> observable, String permission) {
            if (permission.equals(getPermission())) {
                // Posts to the main looper because the spinner and dialogs touch the UI, and this
                // callback may arrive on any thread.
                new Handler(Looper.getMainLooper())
                    .post(() -> {
                        Timber.i("received Location Permission...");
                        SherpaWatcher sherpaWatcher = SherpaRequest.createSherpaWatcher(outerPresenter().activity);

                        Observable<Boolean> observableRequest = observable.switchMap(location -> {
                            Timber.i("received Location Permission -> request switchmap");
                            // Because of switchMap, each new location emission replaces any sync
                            // still running for an earlier one.
                            return outerPresenter().ticketManager.synchronizeOnReceivedLocationPermission(location)
                                    .map(b -> true);
                        });

                        outerPresenter().viewSubscriptions.add(sherpaWatcher.dispatch(observableRequest),
                                b -> {
                                    Timber.i("received Location Permission -> viewsubscription about to call handleValidPUrchaseResult");
                                    outerPresenter().permissionManager.unregisterPermissionListener(outerPresenter().locationPermissionListener);
                                    outerPresenter().handleValidPurchaseResult();
                                },
                                e -> {
                                    Timber.i("received Location Permission -> viewsubscription about to call handlePurcahseError");
                                    outerPresenter().permissionManager.unregisterPermissionListener(outerPresenter().locationPermissionListener);
                                    outerPresenter().handlePurchaseError(e);
                                }
                        );
                    });
            }
        }

        @Override
        public String getPermission() {
            return "android.permission.ACCESS_FINE_LOCATION";
        }

        private TriMetCheckoutPresenter outerPresenter() { return TriMetCheckoutPresenter.this; }
    }
}
