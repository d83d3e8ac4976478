/*
 * Holds one row of the profile ride list, with a title, a detail line and an image bound from the
 * row layout. A tap anywhere on the row is forwarded, with the row's adapter position, to the
 * ViewHolderOnClickListener given at construction, so the adapter decides what the tap means.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class ProfileRideItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    ViewHolderOnClickListener clickListener;

    @BindView(R.id.item_view_profile_rider_title)
    TextView itemTitleTextView;

    @BindView(R.id.item_view_profile_rider_details)
    TextView itemDetailTextView;

    @BindView(R.id.item_view_profile_rider_check_img)
    ImageView itemImageView;

    public ProfileRideItemViewHolder(View itemView, ViewHolderOnClickListener listener) {
        super(itemView);
        // Binding must happen before any setter runs, because the setters write through these
        // fields.
        ButterKnife.bind(this, itemView);
        this.clickListener = listener;
        itemView.setOnClickListener(this);
    }

    public TextView getItemTitleTextView() {
        return itemTitleTextView;
    }

    public ImageView getItemImageView() {
        return itemImageView;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
        // removed or rebound, and that value is passed on unchanged.
        clickListener.clicked(getAdapterPosition());
    }

    public void setDetails(String text) {
        itemDetailTextView.setText(text);
    }

    public void setTitle(String text) {
        itemTitleTextView.setText(text);
    }

    public void setImg(int resource) {
        itemImageView.setImageResource(resource);
    }
}
