/*
 * Holds the views of a ticket menu row: an image on each side plus main and secondary text. The
 * constructor binds all four fields through ButterKnife, and the getters return them to the code
 * that fills the row.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.ui.widgets.AutoSizeTextView;

import org.trimet.mt.mobiletickets.R;

public class MenuTicketRowViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.item_view_menu_drop_left_img)
    ImageView leftImageView;

    @BindView(R.id.item_view_menu_drop_main_text)
    AutoSizeTextView mainTextView;

    @BindView(R.id.item_view_menu_drop_right_img)
    ImageView rightImageView;

    @BindView(R.id.item_view_menu_drop_secondary_text)
    AutoSizeTextView secondaryTextView;

    public MenuTicketRowViewHolder(View item) {
        super(item);
        // Binding runs once per holder. If any of the four ids is absent from the inflated layout,
        // construction throws instead of leaving that field null.
        ButterKnife.bind(this,item);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public AutoSizeTextView getMainTextView() {
        return mainTextView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public AutoSizeTextView getSecondaryTextView() {
        return secondaryTextView;
    }
}
