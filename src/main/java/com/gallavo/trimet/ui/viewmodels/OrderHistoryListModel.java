/*
 * Turns a list of orders into display rows. An empty list yields a single header message.
 * Otherwise orders are sorted newest first by numeric order number and shown as one row each, with
 * the order number as title and the date plus the total to two decimals as detail.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.content.Context;
import android.graphics.Color;

import com.mikepenz.iconics.IconicsDrawable;
import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.HeaderTextRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.TitleDetailThumbnailFormRow;
import com.gallavo.trimet.ui.utils.TrimetIconics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

import rx.functions.Action1;

public class OrderHistoryListModel implements IListModel {

    /**
     * The same list is cleared and refilled by updateModel and handed out live by getAllRows().
     */
    List<FormRow> rowsToDisplay = new ArrayList<>();

    public OrderHistoryListModel() {
    }

    public void updateModel(Context context, List<Order> orders, int maxOrdersToDisplay) {
        rowsToDisplay.clear();
        // An empty order list still produces one row, the message header, so the row count is
        // never zero after an update.
        if (orders.size() == 0) {
            rowsToDisplay.add(
                    new HeaderTextRow(
                            "You do not have any prior purchases on your account.",
                            Color.parseColor("#f2f2f3")
                    )
            );
        } else {
            // The "0.00" pattern always shows two decimals, so a total of 5.5 becomes "5.50".
            DecimalFormat twoDForm = new DecimalFormat("0.00");
            IconicsDrawable ticketIcon = new IconicsDrawable(context)
                    .icon(TrimetIconics.Icon.gsf_ticket)
                    .color(context.getResources().getColor(R.color.provider_primary_background));

            // Newest orders (highest order number) first
            List<Order> sortedOrders = new ArrayList<Order>(orders);
            // Sorting a copy leaves the caller's list unordered. Order numbers are compared as
            // integers, so "102" comes before "98"; a non-numeric number makes parseInt throw.
            Collections.sort(sortedOrders, (lhs, rhs) -> {
                return Integer.parseInt(rhs.getOrderNumber()) - Integer.parseInt(lhs.getOrderNumber());
            });

            int ordersAdded = 0;
            for (Order order : sortedOrders) {
                if (ordersAdded > maxOrdersToDisplay) {
                    break;
                }

                // The total arrives as a string, and Double.parseDouble throws if it is not
                // numeric.
                Double orderTotal = Double.parseDouble(order.getOrderTotal());
                rowsToDisplay.add(
                        new TitleDetailThumbnailFormRow(
                                ticketIcon,
                                "Order #" + order.getOrderNumber(),
                                order.getDate() + "\t - \t $" + twoDForm.format(orderTotal)
                        )
                );
                ordersAdded++;
            }
        }
    }

    @Override
    public List<FormRow> getAllRows() {
        return rowsToDisplay;
    }

    @Override
    public int getNumberOfRows() {
        return rowsToDisplay.size();
    }

    @Override
    public void setOnSuccessAction(Action1<Object> onSuccessAction) {

    }
}
