/*
 * Turns a cart of products into the rows of an editable cart list, with one CartTicketFormRow per
 * cart entry and plus and minus controls on each row. The constructor prepares the ticket and
 * plus/minus icons once, and updateModel reuses them for every row. The rider-type and fare-type
 * icons are built fresh for each entry. updateModel clears and refills the same list that
 * getAllRows returns, so a caller holding that list sees each rebuild. Quantity changes are not
 * applied here; they are passed to the callback given to updateModel.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.gallavo.drateza.cart.Cart;
import com.gallavo.drateza.cart.Entry;
import com.gallavo.drateza.models.agency.Agency;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.rider.ui.presenters.list.models.CartTicketFormRow;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.trimet.ui.utils.TrimetUiUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CartTicketListModel implements IListModel {

    /**
     * The same list object lasts as long as the model; updateModel empties and refills it rather
     * than replacing it.
     */
    List<FormRow> rowsToDisplay = new ArrayList<>();
    Drawable multiTicketDrawable;
    Drawable singleTicketDrawable;
    Drawable plusDrawable;
    Drawable minusDrawable;

    public CartTicketListModel(Context context) {
        multiTicketDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_tickets).color(Color.parseColor("#306095"));
        singleTicketDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_ticket).color(Color.parseColor("#306095"));
        plusDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_plusSignInsideOfASqaure).color(Color.parseColor("#306095"));
        minusDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_minusSignInsideOfASqaure).color(Color.parseColor("#306095"));
    }

    @Override
    public List<FormRow> getAllRows() {
        return rowsToDisplay;
    }

    @Override
    public void setOnSuccessAction(Action1<Object> setOnSuccessAction) {
        // no op
    }

    @Override
    public int getNumberOfRows() {
        return rowsToDisplay.size();
    }

    /**
     * Each click handler reads entry.getQuantity() at click time and sends the product with that
     * value plus or minus one. At quantity 1 the minus control sends 0, and no bound is checked
     * here.
     */
    public void updateModel(Context context, Cart<Product> cart, Action1<Pair<Product, Integer>> updateCartQuantity) {
        rowsToDisplay.clear();
        // Formats costs with two decimals after a dollar sign, e.g. 2.5 becomes "$2.50".
        DecimalFormat df = new DecimalFormat("$0.00");
        TrimetIconics icons = new TrimetIconics();

        for(Entry<Product> entry : cart.getEntries()) {
            String multiTicketQuantity = Agency.getDisplayString(entry.getProduct().getProductMeta().getRiderType());
            String title = TrimetUiUtils.getFormattedFareString(multiTicketQuantity, entry.getProduct().getProductMeta().getLabel());

            IIcon fareType = icons.getIconFromFareType(entry.getProduct().getProductMeta().getFareType());
            IIcon riderType = icons.getIconFromRiderType(entry.getProduct().getProductMeta().getRiderType());

            IconicsDrawable riderTypeDrawable = new IconicsDrawable(context).icon(riderType).color(Color.parseColor("#626262"));
            IconicsDrawable fareTypeDrawable = new IconicsDrawable(context).icon(fareType).color(Color.parseColor("#626262"));

            CartTicketFormRow.Builder formRowBuilder = CartTicketFormRow.builder()
                    .setTitle(multiTicketQuantity)
                    .setSubtitle(title)
                    .setLeftText("" + entry.getQuantity())
                    .setCostText(df.format(entry.getCost()))
                    .setLeftDrawable(singleTicketDrawable)
                    .setPlusDrawable(plusDrawable)
                    .setMinusDrawable(minusDrawable)
                    .setRiderTypeDrawable(riderTypeDrawable)
                    .setFareTypeDrawable(fareTypeDrawable)
                    .setIsEnabled()
                    .setPlusSignOnClickListener(v -> updateCartQuantity.call(new Pair<>(entry.getProduct(), entry.getQuantity() +1)))
                    .setMinusSignOnClickListener(v -> updateCartQuantity.call(new Pair<>(entry.getProduct(), entry.getQuantity() -1)));

            // An entry with more than one ticket switches to the multi-ticket icon and pads the
            // count with two spaces, e.g. quantity 3 shows "  3". Quantity 1 keeps the
            // single-ticket icon and "1".
            if(entry.getQuantity() > 1) {
                formRowBuilder.setLeftDrawable(multiTicketDrawable);
                formRowBuilder.setLeftText("  " + entry.getQuantity());
            }

            // The row also carries the raw numeric count, separate from the padded display text
            // set above.
            formRowBuilder.setQuantity(entry.getQuantity());

            CartTicketFormRow ticket = formRowBuilder.build();
            rowsToDisplay.add(ticket);
        }
    }
}
