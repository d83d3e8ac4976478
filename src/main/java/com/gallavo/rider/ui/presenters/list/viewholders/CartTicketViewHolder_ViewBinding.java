/*
 * Connects a CartTicketViewHolder to its row layout and later releases it. The constructor looks
 * up each of the ten views by id and stores it in the holder's matching field. unbind drops the
 * stored holder and then nulls those fields, so the holder no longer refers to the views. unbind
 * is valid only after construction and only once.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.rider.ui.widgets.AutoSizeTextView;

import org.trimet.mt.mobiletickets.R;

public class CartTicketViewHolder_ViewBinding implements Unbinder {
    private CartTicketViewHolder target;

    @UiThread
    public CartTicketViewHolder_ViewBinding(CartTicketViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view is of another type, so every field is non-null once the constructor returns.
        target.leftImageView = Utils.findRequiredViewAsType(source, R.id.item_view_cart_ticket_img, "field 'leftImageView'", ImageView.class);
        target.leftTextView = Utils.findRequiredViewAsType(source, R.id.item_view_cart_ticket_left_text, "field 'leftTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item_view_cart_ticket_title, "field 'titleTextView'", AutoSizeTextView.class);
        target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_view_cart_ticket_detail, "field 'subTitleTextView'", AutoSizeTextView.class);
        target.plusImg = Utils.findRequiredViewAsType(source, R.id.item_view_cart_ticket_plus_img, "field 'plusImg'", ImageView.class);
        target.minusImg = Utils.findRequiredViewAsType(source, R.id.item_view_cart_ticket_minus_img, "field 'minusImg'", ImageView.class);
        target.ticketQtyTv = Utils.findRequiredViewAsType(source, R.id.item_view_cart_ticket_qty, "field 'ticketQtyTv'", TextView.class);
        target.ticketCostTv = Utils.findRequiredViewAsType(source, R.id.item_view_cart_ticket_item_total, "field 'ticketCostTv'", TextView.class);
        target.riderImageView = Utils.findRequiredViewAsType(source, R.id.item_view_cart_ticket_rider_img, "field 'riderImageView'", ImageView.class);
        target.fareImageView = Utils.findRequiredViewAsType(source, R.id.item_view_cart_ticket_fare_img, "field 'fareImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartTicketViewHolder target = this.target;
        // A second unbind finds target already null and throws, so releasing twice is an error
        // rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so from here on this binding holds nothing
        // that points at the holder or its views.
        this.target = null;

        target.leftImageView = null;
        target.leftTextView = null;
        target.titleTextView = null;
        target.subTitleTextView = null;
        target.plusImg = null;
        target.minusImg = null;
        target.ticketQtyTv = null;
        target.ticketCostTv = null;
        target.riderImageView = null;
        target.fareImageView = null;
    }
}
