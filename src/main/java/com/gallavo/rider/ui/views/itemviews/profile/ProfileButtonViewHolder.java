/*
 * Holds one profile button row whose text is set by setDetails. The enabled flag decides whether
 * the button is shown, and a tap on the row is passed on as the adapter position only while the
 * button is visible.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class ProfileButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.item_view_profile_button)
    TextView itemViewButton;

    ViewHolderOnClickListener clickListener;

    public ProfileButtonViewHolder(View itemView, ViewHolderOnClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    public void setDetails(String details, boolean enabled) {
        itemViewButton.setText(details);
        if (enabled) {
            itemViewButton.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the button from the layout, so the row takes no space for it.
            itemViewButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // The click listener sits on the whole row, so this check ignores taps on a row whose
        // button is hidden.
        if (itemViewButton.getVisibility() == View.VISIBLE) {
            clickListener.clicked(getAdapterPosition());
        }
    }
}
