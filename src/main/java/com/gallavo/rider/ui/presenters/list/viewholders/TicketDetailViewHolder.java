/*
 * Keeps references to the views of one ticket-detail list row so an adapter can fill them on each
 * bind without searching the view tree again. The constructor hands the row view to
 * ButterKnife.bind, which fills every @BindView field from its id, and the getters return those
 * fields as they are. The fields are package-private because the binding class in this package
 * assigns them directly.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class TicketDetailViewHolder extends RecyclerView.ViewHolder
{

    /**
     * The binder throws if any of these ids is missing from the row layout, so after construction
     * every field here refers to a view.
     */
    @BindView(R.id.item_view_ticket_detail_title) TextView titleTextView;
    @BindView(R.id.item_view_ticket_detail_detail) TextView subTitleTextView;
    @BindView(R.id.item_view_ticket_detail_left_text) TextView leftTextView;
    @BindView(R.id.item_view_ticket_detail_right_text) TextView rightTextView;
    @BindView(R.id.item_view_ticket_detail_img) ImageView leftImageView;
    @BindView(R.id.item_view_ticket_detail_rider_img) ImageView riderImg;
    @BindView(R.id.item_view_ticket_detail_fare_img) ImageView fareImg;
    @BindView(R.id.item_view_ticket_detail_multi_group) LinearLayout multiGroup;
    @BindView(R.id.item_view_ticket_detail_multi_minus_img) ImageView minusImg;
    @BindView(R.id.item_view_ticket_detail_multi_plus_img) ImageView plusImg;
    @BindView(R.id.item_view_ticket_detail_multi_qty) TextView qtyTextView;

    public TicketDetailViewHolder(View itemView)
    {
        super(itemView);
        // This must run before any getter is used; until it does, every field is null.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getLeftImageView()
    {
        return leftImageView;
    }

    public TextView getLeftTextView()
    {
        return leftTextView;
    }

    public TextView getRightTextView()
    {
        return rightTextView;
    }

    public TextView getSubTitleTextView()
    {
        return subTitleTextView;
    }

    public TextView getTitleTextView()
    {
        return titleTextView;
    }

    public ImageView getFareImageView() { return fareImg; }

    public ImageView getRiderImageView() { return riderImg; }

    public ImageView getMinusImg()
    {
        return minusImg;
    }

    public LinearLayout getMultiGroup()
    {
        return multiGroup;
    }

    public ImageView getPlusImg()
    {
        return plusImg;
    }

    public TextView getQtyTextView()
    {
        return qtyTextView;
    }
}
