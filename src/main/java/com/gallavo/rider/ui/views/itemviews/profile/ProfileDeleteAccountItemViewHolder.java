/*
 * Wires the delete-account button inside the row to the shared click listener, which receives the
 * row's adapter position when the button is tapped.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.trimet.mt.mobiletickets.R;

public class ProfileDeleteAccountItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ViewHolderOnClickListener clickListener;

    public ProfileDeleteAccountItemViewHolder(View itemView, ViewHolderOnClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        // Only the button is made clickable, so taps elsewhere on the row do nothing.
        View accountDeleteButton = itemView.findViewById(R.id.delete_account_button);
        accountDeleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        clickListener.clicked(getAdapterPosition());
    }
}
