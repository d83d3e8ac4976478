/*
 * Drives the cart bottom sheet: it binds views from a supplied sheet layout, mirrors each cart
 * update into a quantity label, a formatted total and an editable ticket list, and routes the
 * checkout flow. onResume subscribes to cart updates that feed updateView, and onPause drops the
 * activity and every subscription, so callbacks that read the activity only work between those two
 * calls. renderView must run before updateView, showBottomSheet or closeBottomSheet, because it is
 * the only place the sheet and its text views are set. Checkout first checks a minimum cost, then
 * the session and stored billing profiles, and then navigates to checkout, refreshes profiles
 * first, or offers sign-in and account creation.
 */
package com.gallavo.trimet.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.gallavo.annotations.MintBreadcrumb;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.cart.Cart;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.viewmodels.CartTicketListModel;

import drateza.CartManager;
import drateza.mobileweb.MobileWebManager;

import java.text.DecimalFormat;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;

import timber.log.Timber;

public class CartPresenter extends ListFormPresenter {
    /**
     * Shared by every instance because it is static; it is pre-incremented before each checkout
     * event, so the first event reports 1, the second 2, and so on.
     */
    private static int checkoutCounter = 0;

    @Inject
    BillingManager billingManager;
    @Inject
    CartManager cartManager;
    @Inject
    SessionManager sessionManager;
    @Inject
    IEventManager eventManager;
    @Inject
    MobileWebManager mobileWebManager;
    @Inject
    TicketManager ticketManager;
    @Inject
    TrimetNavigationPresenter navigationPresenter;
    /**
     * Collects the cart, session and billing subscriptions so that onPause can release them all at
     * once.
     */
    private ViewSubscriptions viewSubscriptions;
    private BottomSheetLayout bottomSheetLayout;
    private View bottomSheetView;
    /**
     * Set in onResume and cleared in onPause; dialogs, strings and event labels all read it, so it
     * is null outside a resumed period.
     */
    private Activity activityContext;
    private TextView cartQty;
    private TextView checkoutButton;
    private TextView buyMoreButton;
    private TextView clearButton;
    private TextView bottomTotal;

    public CartPresenter(Context context) {
        // The fields marked @Inject are filled here from the application component, before
        // anything else reads them.
        App.get(context).getAppComponent().inject(this);
        this.viewSubscriptions = new ViewSubscriptions();
    }

    public void onResume(Activity activityContext) {
        this.resume(activityContext);
        // Assigned before the cart subscription below, because updateView reads this field if the
        // cart stream emits at once.
        this.activityContext = activityContext;

        // Each cart emission goes to updateView; errors are only logged, so the view keeps its
        // last state.
        this.viewSubscriptions.add(this.cartManager.subscribeToCartUpdates(), this::updateView,
                error -> Timber.e("Error occurred in BuyTicketsPresenter on cartManager.subscribeToCartUpdates ->", error));
    }

    public void onPause() {
        this.pause();
        this.activityContext = null;
        // Releases the cart subscription and any pending checkout or billing-refresh
        // subscriptions, so none of them call back into the cleared activity.
        this.viewSubscriptions.unsubscribe();
    }

    @Override
    protected RecyclerView.LayoutManager buildLayoutManager(final Context context) {
        return new LinearLayoutManager(this.activity);
    }

    @Override
    protected RecyclerView.ItemDecoration buildItemDecorator(final Context context) {
        return new DividerItemDecoration(this.activity, LinearLayoutManager.VERTICAL);
    }

    @Override
    protected IListModel createListModel() {
        return new CartTicketListModel(this.activity);

    }

    /**
     * Looks up each text view inside its own group (content, header, footer, notes) rather than
     * from the root, then wires the three buttons; the button listeners read activityContext when
     * clicked, not when bound.
     */
    public void renderView(View sheetView, BottomSheetLayout bottomSheetLayout) {
        this.bottomSheetLayout = bottomSheetLayout;
        this.bottomSheetView = sheetView;
        LinearLayout cartContent = (LinearLayout) sheetView.findViewById(R.id.trimet_cart_content);
        RelativeLayout cartHeader = (RelativeLayout) sheetView.findViewById(R.id.cart_title_group);
        RelativeLayout cartFooter = (RelativeLayout) sheetView.findViewById(R.id.trimet_cart_bottom_group);
        RelativeLayout cartNotice = (RelativeLayout) sheetView.findViewById(R.id.cart_notes_group);
        LinearLayout cartTotal = (LinearLayout) cartFooter.findViewById(R.id.trimet_cart_bot_left_group);

        this.cartQty = (TextView) cartContent.findViewById(R.id.cart_qty);
        this.buyMoreButton = (TextView) cartHeader.findViewById(R.id.trimet_cart_buy_more);
        this.bottomTotal = (TextView) cartTotal.findViewById(R.id.trimet_cart_total_bottom);
        this.checkoutButton = (TextView) cartFooter.findViewById(R.id.trimet_cart_checkout);
        this.clearButton = (TextView) cartNotice.findViewById(R.id.trimet_cart_clear);

        // The checkout and clear buttons are given a fixed text color from a hex string.
        this.checkoutButton.setTextColor(Color.parseColor("#306095"));
        this.clearButton.setTextColor(Color.parseColor("#306095"));

        // Clearing asks for confirmation first: the "no" option has no listener, and only the
        // "yes" option empties the cart and closes the sheet.
        this.clearButton.setOnClickListener(v ->
                OptionSheetDialog.builder(activityContext)
                        .setTitle(activityContext.getString(R.string.trimet_clear_cart_title))
                        .setDetails(activityContext.getString(R.string.trimet_clear_cart_confirm_msg))
                        .addOption(activityContext.getString(R.string.no_button_text), false, null)
                        .addOption(activityContext.getString(R.string.yes_button_text), false, v2 -> {
                            // This clears the cart without buying it; the resulting cart update
                            // then reaches updateView with a quantity of 0.
                            this.cartManager.clearCartWithoutPurchase();
                            closeBottomSheet();
                        })
                        .build()
                        .show());

        // "Buy more" only closes the sheet, which leaves the cart as it is.
        this.buyMoreButton.setOnClickListener(v -> closeBottomSheet());
        this.checkoutButton.setOnClickListener(v -> this.proceedToCheckout());
    }

    @MintBreadcrumb("CartPresenter - updateView")
    public void updateView(Cart<Product> cart) {
        // Appending an empty string turns the integer quantity into text; setText with a bare int
        // would be read as a resource id.
        this.cartQty.setText(cart.getQty() + "");
        // Pattern "$0.00" always shows two decimals and at least one leading digit, so 2.5 becomes
        // "$2.50", 12 becomes "$12.00" and 0.4 becomes "$0.40".
        DecimalFormat formatter = new DecimalFormat("$0.00");
        String formattedCost = formatter.format(cart.getCost());
        this.bottomTotal.setText(formattedCost);
        // An empty cart closes the sheet, but the list model is still updated below, so the list
        // shows the empty cart. The model gets a callback that receives a ticket and its new
        // quantity from the list.
        if (cart.getQty() == 0) {
            this.closeBottomSheet();
        }

        ((CartTicketListModel) this.listModel).updateModel(this.activityContext, cart, priceChange -> {
            // A quantity of 0 removes the ticket, and any other value sets the ticket to that
            // quantity; either change comes back through the cart stream into this method.
            int qty = priceChange.second;
            if (qty == 0) {
                this.cartManager.removeTicketInCart(priceChange.first);
            } else {
                this.cartManager.updateTicketInCart(priceChange.first, qty);
            }
        });

        // Calls the base resume again with the current activity after the list model has changed.
        this.resume(this.activityContext);
    }

    @MintBreadcrumb("CartPresenter - showBottomSheet")
    public void showBottomSheet(BottomSheetLayout.OnSheetStateChangeListener sheetStateChangeListener) {
        this.bottomSheetLayout.showWithSheetView(this.bottomSheetView);
        this.bottomSheetLayout.addOnSheetStateChangeListener(sheetStateChangeListener);
    }

    /**
     * Each click adds a new session subscription, which stays in viewSubscriptions until onPause
     * releases it.
     */
    private void proceedToCheckout() {
        // Carts costing less than 5 stop here: a cost of 4.5 shows the minimum-purchase dialog,
        // while a cost of exactly 5 goes on to the session check.
        if (this.cartManager.getCart().getCost() < 5) {
            this.renderMinPurchaseDialog();
        } else {
            this.viewSubscriptions.add(
                    this.sessionManager.getCurrentSession(),
                    session -> {
                        // Signed-in users continue to checkout, and everyone else gets the sign-in
                        // and account options.
                        if (session.isLoggedIn()) {
                            // With at least one stored billing profile, navigation and the
                            // checkout event happen at once, with no network call.
                            if (this.billingManager.getCurrentBillingProfiles().size() > 0) {
                                this.navigationPresenter.navigateTo(NavigationTag.createCheckoutCartTag());
                                this.eventManager.pushEvent(this.activityContext.getString(R.string.footer_checkout_action),
                                        this.activityContext.getString(R.string.footer_checkout_label),
                                        ++checkoutCounter,
                                        this.activityContext.getString(R.string.footer_checkout_category));
                            } else {
                                // The watcher wraps the refresh request, and first() ends that
                                // request after its first emission.
                                SherpaWatcher watcher = SherpaRequest.createSherpaWatcher(this.activityContext);
                                Observable refreshBilling = this.billingManager
                                        .refreshBillingProfiles()
                                        .first();
                                // Navigation follows any successful refresh, whatever profiles it
                                // returns; a failed refresh is only logged, and the user stays on
                                // the cart.
                                this.viewSubscriptions.add(
                                        watcher.dispatch(refreshBilling),
                                        s -> {
                                            this.navigationPresenter.navigateTo(NavigationTag.createCheckoutCartTag());
                                            this.eventManager.pushEvent(this.activityContext.getString(R.string.footer_checkout_action),
                                                    this.activityContext.getString(R.string.footer_checkout_label),
                                                    ++checkoutCounter,
                                                    this.activityContext.getString(R.string.footer_checkout_category));
                                        },
                                        e -> Timber.w("Error occurred when checking out. -->", e));
                            }

                        } else {
                            // The dialog is built from the activity first, and the sheet is closed
                            // after it.
                            this.renderPurchaseOptionsDialog();
                            this.closeBottomSheet();
                        }
                    },
                    error -> Timber.e("Error occurred in CartPresenter sessionManager.getCurrentSession ->", error));
        }
    }

    /**
     * Shows a dialog with a single acknowledge option and no listener, so dismissing it does
     * nothing more.
     */
    private void renderMinPurchaseDialog() {
        Resources resources = this.activityContext.getResources();
        String title = resources.getString(R.string.trimet_purchase_error);
        String details = resources.getString(R.string.trimet_cart_min_purchase_detail);
        String okText = resources.getString(R.string.okay_whole);

        OptionSheetDialog.builder(this.activityContext)
                .setTitle(title)
                .setDetails(details)
                .addOption(okText, true, null)
                .build()
                .show();
    }

    /**
     * Offers sign-in, account creation and cancel. Each route that goes on to checkout uses the
     * same checkout tag as proceedToCheckout.
     */
    private void renderPurchaseOptionsDialog() {
        Resources resources = this.activityContext.getResources();
        String notLoggedInTitle = resources.getString(R.string.trimet_not_signed_in);
        String notLoggedInDetails = resources.getString(R.string.trimet_have_acct_msg);
        String signInText = resources.getString(R.string.common_signin_button_text);
        String createAccountText = resources.getString(R.string.create_account);
        String cancelText = resources.getString(R.string.cancel_text);

        OptionSheetDialog.builder(this.activityContext)
                .setTitle(notLoggedInTitle)
                .setDetails(notLoggedInDetails)
                .addOption(signInText, false, (View v) -> {
                    // The callback navigates only when the session is active after sign-in;
                    // otherwise nothing happens.
                    this.navigationPresenter.signIn((isSessionActive) -> {
                        if (isSessionActive) {
                            this.navigationPresenter.navigateTo(NavigationTag.createCheckoutCartTag());
                        }
                    });
                })
                .addOption(createAccountText, false, (View v) -> {
                    // setup the argument we pass to the new account destination.
                    Bundle fragmentBundle = new Bundle();
                    // This key and value tell the new-account destination to go to checkout once
                    // the account is created.
                    fragmentBundle.putString("fragment_key_post_create", "CHECKOUT_FRAGMENT");
                    this.navigationPresenter.navigateTo(NavigationTag.createNewAcctTag(), fragmentBundle);
                })
                .addOption(cancelText, false, null)
                .build()
                .show();
    }

    /**
     * Returns true only if it actually dismissed a showing sheet, and false when the sheet was
     * already hidden.
     */
    public boolean closeBottomSheet() {
        if (this.bottomSheetLayout.isSheetShowing()) {
            this.bottomSheetLayout.dismissSheet();
            return true;
        }

        return false;
    }
}
