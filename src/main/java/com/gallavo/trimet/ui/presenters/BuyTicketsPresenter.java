/*
 * Runs the buy tickets screen by owning three child presenters: the ticket menu, the cart bottom
 * sheet and the cart footer. All of them are built once with the activity given to the
 * constructor. Lifecycle calls are passed on to each child. While resumed, it subscribes to cart
 * updates to keep the footer count and the "VIEW CART" button current, and to close the sheet when
 * the cart empties. The sheet listener ties the children together: hiding the sheet pauses the
 * cart presenter and resets the menus.
 */
package com.gallavo.trimet.ui.presenters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.presenters.footer.BaseFooterPresenter;
import com.gallavo.trimet.ui.presenters.footer.CartFooterPresenter;

import drateza.CartManager;
import drateza.catalog.PrettyCatalogManager;

import javax.inject.Inject;

import rx.functions.Action1;

import timber.log.Timber;

public class BuyTicketsPresenter {

    private ViewSubscriptions viewSubscriptions;

    @Inject
    CartManager cartManager;
    @Inject
    TicketManager ticketManager;
    @Inject
    TrimetNavigationPresenter navigationPresenter;
    @Inject
    ProviderToolbarInterface toolbarPresenter;
    @Inject
    PrettyCatalogManager catalogManager;
    @Inject
    SessionManager sessionManager;

    private BuyTicketsMenuPresenter buyTixMenuPresenter;
    private BottomSheetLayout.OnSheetStateChangeListener bottomSheetListener;
    private CartFooterPresenter footerPresenter;
    private CartPresenter cartPresenter;

    public BuyTicketsPresenter(Activity parentActivity) {

        // Injection runs first so the @Inject fields are set before any child presenter or
        // subscription uses them.
        App.get(parentActivity).getAppComponent().inject(this);

        // The listener reads cartPresenter and buyTixMenuPresenter when it is called, not when it
        // is created, so they only need to be assigned before the sheet first changes state.
        bottomSheetListener = new BottomSheetLayout.OnSheetStateChangeListener() {
            @Override
            public void onSheetStateChanged(BottomSheetLayout.State state) {
                if (state == BottomSheetLayout.State.HIDDEN) {
                    cartPresenter.pause();
                    buyTixMenuPresenter.resetMenus();
                } else if (state == BottomSheetLayout.State.PREPARING) {
                    // Resuming uses the activity captured from the constructor, not the one passed
                    // to later onResume calls.
                    cartPresenter.resume(parentActivity);
                }

            }
        };



        footerPresenter = new CartFooterPresenter();
        cartPresenter = new CartPresenter(parentActivity);
        // The menu presenter shares this cart presenter and listener, so fares it adds open the
        // same sheet.
        buyTixMenuPresenter = new BuyTicketsMenuPresenter(parentActivity, cartPresenter, bottomSheetListener);
        viewSubscriptions = new ViewSubscriptions();
    }

    public BuyTicketsMenuPresenter getBuyTixMenuPresenter() {
        return buyTixMenuPresenter;
    }

    public void onResume(Activity parentActivity) {
        cartPresenter.onResume(parentActivity);
        buyTixMenuPresenter.onResume(parentActivity);
        footerPresenter.onResume();

        // A cart that already holds items reopens the sheet as soon as the screen resumes.
        if (cartManager.getCart().getQty() > 0) {
            cartPresenter.showBottomSheet(bottomSheetListener);
        }

        // A new subscription is added on every resume and dropped in onPause, so the two calls
        // must come in pairs to avoid duplicate footer updates.
        viewSubscriptions.add(cartManager.subscribeToCartUpdates(), (cart) -> {
            footerPresenter.renderLeftAction(BaseFooterPresenter.LeftAction.FOOTER_CART, cart.getQty());
            // With a quantity of 1 or more the button uses #306095 and opens the sheet. At 0 it
            // turns #bebebe, has no action, and the sheet is closed.
            if (cart.getQty() > 0) {
                renderViewCartFooterAction(Color.parseColor("#306095"),
                    (menuView) -> cartPresenter.showBottomSheet(bottomSheetListener));
            } else {
                cartPresenter.closeBottomSheet();
                renderViewCartFooterAction(Color.parseColor("#bebebe"), null);
            }
        }, throwable -> Timber.e("Error occurred in BuyTicketsPresenter on cartManager.subscribeToCartUpdates ->", throwable));
    }

    public void onPause() {
        cartPresenter.onPause();
        buyTixMenuPresenter.onPause();
        footerPresenter.onPause();
        viewSubscriptions.unsubscribe();
    }

    public void renderFooterView(View footerView) {
        footerPresenter.renderLayout(footerView);
    }

    /**
     * The passed action is wrapped in a null check, so a null onPress leaves the "VIEW CART"
     * button in place but doing nothing when pressed.
     */
    public void renderViewCartFooterAction(int backgroundColor, Action1 onPress) {
        footerPresenter.renderRightAction("VIEW CART", backgroundColor,
                (view) -> { if (onPress!=null) { onPress.call(view); }});
    }

    /**
     * Always draws the button with #bebebe and the given action.
     */
    public void renderViewCartFooterAction(String label, Action1 onPress) {
        renderViewCartFooterAction(Color.parseColor("#bebebe"), onPress);
    }

    public void renderFooterLeftAction(BaseFooterPresenter.LeftAction action) {
        footerPresenter.renderLeftAction(action);
    }

    public void initializeCartBottomSheet(Activity parentActivity, RecyclerView cartRecyclerView) {
        cartPresenter.initialize(parentActivity, cartRecyclerView);
    }

    public void renderCartBottomSheet(View headerView, BottomSheetLayout bottomSheetView) {
        cartPresenter.renderView(headerView, bottomSheetView);
    }

    /**
     * Returns whatever result CartPresenter reports for closing the sheet.
     */
    public boolean closeBottomSheet() {
        return cartPresenter.closeBottomSheet();
    }

    public void setSelectedTicket(String fareLabel, String riderLabel) {
        buyTixMenuPresenter.setSelectedTicket(fareLabel, riderLabel);
    }
}
