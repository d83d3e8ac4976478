/*
 * Builds the checkout screen as one ordered list of rows: a cart header, a read-only row per cart
 * entry, a payment-method header, one row per saved card, and a row for adding a new payment
 * method. updateModel does all the building. It must run before getInputData or getCartTotal,
 * because it creates the CheckoutCart that carries the summed total and, after a card tap, the
 * selected card number. Tapping a card starts the purchase through the checkout presenter. Tapping
 * the add row looks up the agency's payment-option limit and either opens a mobile-web page for
 * adding a card or shows an error dialog. The injected managers are set after construction, so
 * they are null inside the constructor.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.cart.Cart;
import com.gallavo.drateza.cart.Entry;
import com.gallavo.drateza.models.agency.Agency;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.drateza.rest.models.CheckoutCart;
import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.presenters.list.models.CartTicketFormRow;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.HeaderTextRow;
import com.gallavo.rider.ui.presenters.list.models.IListInputModel;
import com.gallavo.rider.ui.presenters.list.models.TitleDetailThumbnailFormRow;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.trimet.ui.presenters.MobileWebViewPresenter;
import com.gallavo.trimet.ui.presenters.TriMetCheckoutPresenter;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.trimet.ui.utils.TrimetUiUtils;

import drateza.mobileweb.MobileWebManager;
import drateza.mobileweb.MobileWebPayload;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.functions.Action1;

import timber.log.Timber;

public class CheckoutListModel implements IListInputModel<CheckoutCart> {
    /**
     * Holds everything getAllRows returns, in display order; it is cleared and refilled on each
     * updateModel call.
     */
    private List<FormRow> orderedListToDisplay;
    private HeaderTextRow cartHeader;
    private HeaderTextRow selectPaymentMethodHeader;
    private TitleDetailThumbnailFormRow addNewCardRow;
    /**
     * Ticket rows are collected here first so they can be appended after the cart header in one
     * step.
     */
    private List<CartTicketFormRow> rowsOfTickets;
    /**
     * Holds the subscriptions started from the add-payment row; both the agency lookup and the
     * mobile-web dispatch are added here.
     */
    private ViewSubscriptions viewSubscriptions;
    /**
     * Null until updateModel runs; getCartTotal dereferences it, so calling that first throws a
     * NullPointerException.
     */
    private CheckoutCart checkoutCart;
    @Inject TicketManager ticketManager;
    @Inject TrimetNavigationPresenter navigationPresenter;
    @Inject MobileWebManager mobileWebManager;
    @Inject IEventManager eventManager;
    @Inject AgencyManager agencyManager;

    @Inject
    public CheckoutListModel() {
        orderedListToDisplay = new ArrayList<>();
        rowsOfTickets = new ArrayList<>();
        viewSubscriptions = new ViewSubscriptions();
    }

    /**
     * Each call replaces checkoutCart with a new wrapper around cart, so a card selected before a
     * rebuild is not carried over.
     */
    public void updateModel(Cart<Product> cart, TriMetCheckoutPresenter checkoutActivity, List<BillingProfile> currentCreditCards, Context context) {
        checkoutCart = new CheckoutCart<Product>(cart);
        rowsOfTickets.clear();
        orderedListToDisplay.clear();
        // Running sum of entry costs, e.g. entries costing 2.50 and 5.00 give 7.50; it is written
        // into checkoutCart once the loop ends.
        double cartTotal = 0;

        DecimalFormat df = new DecimalFormat("$0.00");
        TrimetIconics icons = new TrimetIconics();

        IconicsDrawable multiTicketDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_tickets).color(Color.parseColor("#bebebe"));
        IconicsDrawable singleTicketDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_ticket).color(Color.parseColor("#bebebe"));
        IconicsDrawable plusDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_plusSignInsideOfASqaure).color(Color.parseColor("#bebebe"));
        IconicsDrawable minusDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_minusSignInsideOfASqaure).color(Color.parseColor("#bebebe"));

        // STATIC HEADER FOR CART
        cartHeader = new HeaderTextRow(context.getString(R.string.trimet_my_cart).toUpperCase(), Color.parseColor("#f2f2f3"));
        orderedListToDisplay.add(cartHeader);

        for (Entry<Product> entry : cart.getEntries()) {

            String multiTicketQuantity = Agency.getDisplayString(entry.getProduct().getProductMeta().getRiderType());
            String title = TrimetUiUtils.getFormattedFareString(multiTicketQuantity, entry.getProduct().getProductMeta().getLabel());

            IIcon fareType = icons.getIconFromFareType(entry.getProduct().getProductMeta().getFareType());
            IIcon riderType = icons.getIconFromRiderType(entry.getProduct().getProductMeta().getRiderType());

            IconicsDrawable riderTypeDrawable = new IconicsDrawable(context).icon(riderType).color(Color.parseColor("#bebebe"));
            IconicsDrawable fareTypeDrawable = new IconicsDrawable(context).icon(fareType).color(Color.parseColor("#bebebe"));

            CartTicketFormRow.Builder formRowBuilder = CartTicketFormRow.builder()
                    .setTitle(multiTicketQuantity)
                    .setSubtitle(title)
                    .setLeftText("" + entry.getQuantity())
                    .setCostText(df.format(entry.getCost()))
                    .setQuantity(entry.getQuantity())
                    .setLeftDrawable(singleTicketDrawable)
                    .setPlusDrawable(plusDrawable)
                    .setMinusDrawable(minusDrawable)
                    .setRiderTypeDrawable(riderTypeDrawable)
                    .setFareTypeDrawable(fareTypeDrawable)
                    .setIsDisabled();

            // Uses the same display rule as the cart list: more than one ticket shows the
            // multi-ticket icon and a count padded with two spaces.
            if (entry.getQuantity() > 1) {
                formRowBuilder.setLeftDrawable(multiTicketDrawable);
                formRowBuilder.setLeftText("  " + entry.getQuantity());
            }

            CartTicketFormRow row = formRowBuilder.build();
            rowsOfTickets.add(row);
            cartTotal += entry.getCost();
        }

        orderedListToDisplay.addAll(rowsOfTickets);
        checkoutCart.setTotal(cartTotal);
        // STATIC HEADER FOR PAYMENT METHODS
        selectPaymentMethodHeader = new HeaderTextRow(context.getString(R.string.trimet_select_pay_method).toUpperCase(), Color.parseColor("#f2f2f3"));

        List<TitleDetailThumbnailFormRow> creditCards = new ArrayList<>();
        // Each card row's click handler captures its own BillingProfile and card number. Tapping
        // the row records that card on checkoutCart, purchases with that profile, and then logs
        // the analytics event.
        for (BillingProfile bp : currentCreditCards) {
            String cardType = bp.getCardData().getCardType();
            String cardNumber = bp.getCardData().getCardNumber();
            int imageRef = TrimetUiUtils.getCreditCardDrawableResource(cardType);

            TitleDetailThumbnailFormRow creditCard = new TitleDetailThumbnailFormRow(imageRef, cardType + " (" + cardNumber + ")", null, onCardClick -> {
                checkoutCart.setSelectedCard(cardNumber);
                checkoutActivity.purchaseCart(bp);
                eventManager.pushEvent(context.getString(R.string.payment_category), context.getString(R.string.payment_category_credit_card));
            });

            creditCard.setTitleIsBold(true);
            creditCard.setCustomImageHeight(15);
            creditCards.add(creditCard);
        }

        IconicsDrawable addDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_add).color(Color.parseColor("#306095"));
        // Nothing starts until the row is tapped. The limit check runs on each tap against the
        // card list passed to updateModel, not a fresh count.
        addNewCardRow = new TitleDetailThumbnailFormRow(addDrawable, "New Payment Method", null,  onAddCard -> {
            eventManager.pushEvent(context.getString(R.string.payment_category), context.getString(R.string.payment_category_add_credit_card));
            Timber.d("Current credit cards: %d", currentCreditCards.size());
            viewSubscriptions.add(agencyManager.getAgency(),
                    agency -> {
                        int max = agency.getAppConfig().getMaxPaymentOptions();

                        // The check is strictly less than the limit: with a limit of 3, two saved
                        // cards allow adding and three show the error dialog.
                        if(currentCreditCards.size() < max) {
                            SherpaWatcher watcher = SherpaRequest.createSherpaWatcher(context);
                            // The dispatched request yields a MobileWebPayload, which is packed
                            // into a bundle for the mobile-web screen. A failure is only logged,
                            // and nothing is shown to the user.
                            viewSubscriptions.add(watcher.dispatch(mobileWebManager.addCreditCardViaMobileWeb()),
                                    (MobileWebPayload payload) -> {
                                        Bundle dataBundle = MobileWebViewPresenter.argsBundle(payload);
                                        navigationPresenter.navigateTo(NavigationTag.createMobileWebTag(), dataBundle);
                                    },
                                    throwable -> {
                                        Timber.w(throwable, "Failed to launch mobile web for add new credit card flow");
                                    });
                        } else {
                            // The dialog text puts the limit into the string resource's format
                            // placeholder; its single option has a null action.
                            OptionSheetDialog.builder(context)
                                    .setTitle("Error")
                                    .setDetails(String.format(context.getString(R.string.excess_payment_options_error), max))
                                    .addOption("Ok", true, null)
                                    .build()
                                    .show();
                        }

                    },
                    throwable -> {
                        // A failed agency lookup is only logged, so the tap appears to do nothing.
                        Timber.e(throwable, "Error occurred on getAgency ->");
                    });
        });

        // The payment header follows all ticket rows, then come any card rows, and the add row is
        // appended last.
        orderedListToDisplay.add(selectPaymentMethodHeader);

        if (creditCards.size() > 0) {
            orderedListToDisplay.addAll(creditCards);
        }

        orderedListToDisplay.add(addNewCardRow);
    }

    @Override
    public CheckoutCart getInputData() {
        return checkoutCart;
    }

    @Override
    public boolean allInputsAreValid() {
        // No validation is done; the checkout input is always reported valid.
        return true;
    }

    @Override
    public List<FormRow> getAllRows() {
        return orderedListToDisplay;
    }

    @Override
    public void setOnSuccessAction(Action1<Object> setOnSuccessAction) {
        // no op
    }

    @Override
    public int getNumberOfRows() {
        return orderedListToDisplay.size();
    }

    public double getCartTotal() {
        // Returns the total that updateModel computed as the sum of entry costs.
        return checkoutCart.getTotal();
    }
}
