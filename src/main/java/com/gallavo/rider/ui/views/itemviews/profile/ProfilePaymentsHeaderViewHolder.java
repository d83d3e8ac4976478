/*
 * Holds the static payments header row and has no views to fill.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class ProfilePaymentsHeaderViewHolder extends RecyclerView.ViewHolder {

    public ProfilePaymentsHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
