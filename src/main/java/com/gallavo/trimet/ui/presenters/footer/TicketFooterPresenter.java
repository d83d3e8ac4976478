/*
 * Footer presenter whose left side switches between a cart group and a total-cost group.
 * renderLeftAction picks which group is visible, and updateTotal formats and stores the amount.
 * Because currTotal is kept, switching to FOOTER_TOTAL redraws the last total set; it stays 0.00
 * until updateTotal is first called.
 */
package com.gallavo.trimet.ui.presenters.footer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

import org.trimet.mt.mobiletickets.R;

public class TicketFooterPresenter extends BaseFooterPresenter {

    @BindView(R.id.footer_cart)
    LinearLayout cartGroup;
    @BindView(R.id.footer_total)
    LinearLayout totalCostGroup;

    @BindView(R.id.footer_cart_items_tv)
    TextView cartItemsTotal;
    @BindView(R.id.footer_total_tv)
    TextView totalCostTv;

    /**
     * Last total passed to updateTotal; it is reused when the total group is shown again.
     */
    double currTotal = 0D;

    @Override
    public void renderLayout(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void renderLeftAction(LeftAction action) {

        // The cart and total groups are never visible together, and NONE hides both. SIMPLE_TEXT
        // matches no branch and leaves both groups as they were.
        if (action == LeftAction.FOOTER_CART) {

            cartGroup.setVisibility(View.VISIBLE);
            totalCostGroup.setVisibility(View.GONE);

        } else if (action == LeftAction.FOOTER_TOTAL) {

            cartGroup.setVisibility(View.GONE);
            totalCostGroup.setVisibility(View.VISIBLE);

            // Rewrites the label from the stored value, so a total set while the cart was showing
            // appears once the view switches.
            updateTotal(currTotal);

        } else if (action == LeftAction.NONE) {

            cartGroup.setVisibility(View.GONE);
            totalCostGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Only FOOTER_CART has an effect; any other action ignores cartItems and changes nothing.
     */
    public void renderLeftAction(LeftAction action, String cartItems) {

        if (action == LeftAction.FOOTER_CART) {

            cartGroup.setVisibility(View.VISIBLE);
            totalCostGroup.setVisibility(View.GONE);

            cartItemsTotal.setText(cartItems);
        }
    }

    public void updateTotal(double total) {

        currTotal = total;

        // Two fixed decimals with a dollar sign prefix: 12.5 shows "$12.50", 3 shows "$3.00", and
        // -2.5 shows "$-2.50".
        DecimalFormat numFormat = new DecimalFormat("0.00");
        totalCostTv.setText("$" + numFormat.format(currTotal));
    }
}
