/*
 * Holds the views of one cart ticket row: icons, title and detail text, plus and minus images,
 * quantity and item total. The constructor binds every annotated field through ButterKnife. The
 * getters then hand these views to the code that fills in cart data, and disableView greys the row
 * out.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.ui.widgets.AutoSizeTextView;

import org.trimet.mt.mobiletickets.R;

public class CartTicketViewHolder extends RecyclerView.ViewHolder {

    /**
     * Annotated fields stay non-private because ButterKnife's binding class assigns them from
     * outside this class.
     */
    @BindView(R.id.item_view_cart_ticket_img)
    ImageView leftImageView;

    @BindView(R.id.item_view_cart_ticket_left_text)
    TextView leftTextView;

    @BindView(R.id.item_view_cart_ticket_title)
    AutoSizeTextView titleTextView;

    @BindView(R.id.item_view_cart_ticket_detail)
    AutoSizeTextView subTitleTextView;

    @BindView(R.id.item_view_cart_ticket_plus_img)
    ImageView plusImg;
    @BindView(R.id.item_view_cart_ticket_minus_img)
    ImageView minusImg;
    @BindView(R.id.item_view_cart_ticket_qty)
    TextView ticketQtyTv;

    @BindView(R.id.item_view_cart_ticket_item_total)
    TextView ticketCostTv;

    @BindView(R.id.item_view_cart_ticket_rider_img)
    ImageView riderImageView;

    @BindView(R.id.item_view_cart_ticket_fare_img)
    ImageView fareImageView;

    public CartTicketViewHolder(View item) {
        super(item);
        // Binding fills all ten annotated fields at once. A layout missing any of these ids makes
        // the constructor throw rather than leave a field null.
        ButterKnife.bind(this,item);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public ImageView getMinusImg() {
        return minusImg;
    }

    public ImageView getPlusImg() {
        return plusImg;
    }

    public AutoSizeTextView getSubTitleTextView() {
        return subTitleTextView;
    }

    public TextView getTicketQtyTv() {
        return ticketQtyTv;
    }

    public AutoSizeTextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getTicketCostTv() {
        return ticketCostTv;
    }

    /**
     * Disables the row and gives its five text views one fixed colour. The images are left as they
     * are, and nothing here restores the colours, so a recycled holder keeps them until other code
     * sets them again.
     */
    public void disableView() {
        itemView.setEnabled(false);
        titleTextView.setTextColor(Color.parseColor("#bebebe"));
        subTitleTextView.setTextColor(Color.parseColor("#bebebe"));
        ticketCostTv.setTextColor(Color.parseColor("#bebebe"));
        ticketQtyTv.setTextColor(Color.parseColor("#bebebe"));
        leftTextView.setTextColor(Color.parseColor("#bebebe"));
    }
    public ImageView getFareImageView() {
        return fareImageView;
    }
    public ImageView getRiderImageView() {
        return riderImageView;
    }
}
