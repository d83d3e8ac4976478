/*
 * Shows a payment method row: a title, an image, and a masked card number made of a hidden-digits
 * label plus the last four digits. The adapter fills it through setTitle, setDetails and setImage,
 * and a tap on the row reports its adapter position to the shared listener.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class ProfilePaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.item_view_profile_pay_title)
    TextView itemTitleTextView;

    @BindView(R.id.item_view_profile_pay_last_four)
    TextView itemLastFour;

    @BindView(R.id.item_view_profile_pay_hide_num)
    TextView itemHiddenNumbers;

    @BindView(R.id.item_view_profile_pay_check_img)
    ImageView itemImageView;

    ViewHolderOnClickListener clickListener;

    public ProfilePaymentViewHolder(View itemView, ViewHolderOnClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
        // The whole row is clickable, not only the title or the image.
        itemView.setOnClickListener(this);
    }

    public void setTitle(String title) {
        itemTitleTextView.setText(title);
    }

    public void setDetails(String details, boolean visible) {
        // When visible, the mask label is shown and details is written as the last four digits;
        // otherwise the mask is removed from the layout and the digits are cleared, so a recycled
        // row keeps no old number.
        if (visible) {
            itemHiddenNumbers.setVisibility(View.VISIBLE);
            itemLastFour.setText(details);
        } else {
            itemHiddenNumbers.setVisibility(View.GONE);
            itemLastFour.setText("");
        }
    }

    /**
     * resId is an Android drawable resource id.
     */
    public void setImage(int resId) {
        itemImageView.setImageResource(resId);
    }

    @Override
    public void onClick(View view) {
        clickListener.clicked(getAdapterPosition());
    }
}
