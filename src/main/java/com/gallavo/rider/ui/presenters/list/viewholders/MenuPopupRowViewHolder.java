/*
 * Holds the left image, main text and right-hand secondary text of a popup menu row. ButterKnife
 * fills these fields when the holder is built, and the getters pass them to the code that fills
 * the row.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.ui.widgets.AutoSizeTextView;

import org.trimet.mt.mobiletickets.R;

public class MenuPopupRowViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_view_single_text_image)
    ImageView leftImage;

    @BindView(R.id.item_view_single_text_title)
    AutoSizeTextView mainText;

    @BindView(R.id.item_view_single_text_rightTv)
    AutoSizeTextView secondaryText;

    public MenuPopupRowViewHolder(View view) {
        super(view);
        // The two text views must be AutoSizeTextView instances in the layout, because the binding
        // checks each view's type and throws on a mismatch.
        ButterKnife.bind(this,view);
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public AutoSizeTextView getMainText() {
        return mainText;
    }

    public AutoSizeTextView getSecondaryText() {
        return secondaryText;
    }
}
