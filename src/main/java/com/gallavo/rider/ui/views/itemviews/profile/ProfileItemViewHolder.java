/*
 * Shows a profile row with a title and a content text that cannot be typed into. Tapping either
 * text reports the row's adapter position to the shared listener, and the adapter fills both texts
 * through their getters.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class ProfileItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.item_view_profile_item_title)
    TextView itemTitleTextView;

    @BindView(R.id.item_view_profile_item_text)
    TextView itemContentTextView;

    ViewHolderOnClickListener clickListener;

    public ProfileItemViewHolder(View itemView, ViewHolderOnClickListener clickListener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        // The original key listener is kept in the view's tag, where it can be read back later;
        // clearing it stops keyboard input into the content field.
        itemContentTextView.setTag(itemContentTextView.getKeyListener());
        itemContentTextView.setKeyListener(null);

        this.clickListener = clickListener;

        // Both text views forward their clicks to onClick, so a tap on either reports the same
        // position.
        itemTitleTextView.setOnClickListener(this);
        itemContentTextView.setOnClickListener(this);
        itemContentTextView.setOnClickListener(this);
    }


    public TextView getItemContentTextView() {
        return itemContentTextView;
    }

    public TextView getItemTitleTextView() {
        return itemTitleTextView;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is tapped while it
        // is being removed.
        clickListener.clicked(getAdapterPosition());
    }
}
