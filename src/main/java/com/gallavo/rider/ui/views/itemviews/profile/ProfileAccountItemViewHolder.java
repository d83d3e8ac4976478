/*
 * Holds one profile account row: a title and a details text that is shown either plainly or
 * masked. The adapter calls setTitle and setDetails to fill the row, and a tap anywhere on the row
 * reports the row's adapter position to the shared ViewHolderOnClickListener.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.MessageFormat;

import org.trimet.mt.mobiletickets.R;

public class ProfileAccountItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.item_view_profile_acct_title)
    TextView itemTitleTextView;

    @BindView(R.id.item_view_profile_acct_details)
    TextView itemDetailsTextView;

    ViewHolderOnClickListener clickListener;

    public ProfileAccountItemViewHolder(View itemView, ViewHolderOnClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
        itemView.setOnClickListener(this);
    }

    public void setDetails(String details, boolean visible) {

        if (visible) {
            // Non-empty details that lack the "Not set yet" marker are split 3-3-rest, so
            // "5035551234" becomes "(503)-555-1234"; this needs at least six characters.
            if (details.length() > 0 && !details.contains("Not set yet")) {
                MessageFormat formatter = new MessageFormat("({0})-{1}-{2}");
                details = formatter.format(new String[]{details.substring(0, 3), details.substring(3, 6), details.substring(6)});
            }
            // Visible text is shown unmasked, while the else branch masks every character the way
            // a password field does.
            itemDetailsTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            itemDetailsTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        itemDetailsTextView.setText(details);
    }

    public void setTitle(String title) {
        itemTitleTextView.setText(title);
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, so it follows any moves of the row since it was bound.
        clickListener.clicked(getAdapterPosition());
    }
}
