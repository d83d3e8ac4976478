/*
 * Holds the single title text view of a profile action row, so a RecyclerView adapter can set its
 * text after ButterKnife binds it from the item layout.
 */
package com.gallavo.rider.ui.views.itemviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class CreditCardViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_view_profile_action_title)
    TextView titleTextView;


    public CreditCardViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }
}
