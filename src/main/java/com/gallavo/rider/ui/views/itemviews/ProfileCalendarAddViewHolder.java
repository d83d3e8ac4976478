/*
 * Holds the add-button row of a profile list and wires the click listener the adapter passes in
 * straight to that button rather than to the whole row.
 */
package com.gallavo.rider.ui.views.itemviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class ProfileCalendarAddViewHolder extends RecyclerView.ViewHolder {

    @BindView (R.id.fragment_profile_places_add_button)
    ImageButton imageButton;

    public ProfileCalendarAddViewHolder(View v, View.OnClickListener clickListener) {
        super(v);
        ButterKnife.bind(this, v);
        imageButton.setOnClickListener(clickListener);
    }
}
