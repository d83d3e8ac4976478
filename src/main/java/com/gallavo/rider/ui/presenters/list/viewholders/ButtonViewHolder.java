/*
 * Holds a list row's button, found once by id when the holder is created so later binds of the
 * recycled row can reuse it without searching the view again.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.trimet.mt.mobiletickets.R;

public class ButtonViewHolder extends RecyclerView.ViewHolder {
    private Button button;

    public ButtonViewHolder(View itemView) {
        super(itemView);
        button = (Button) itemView.findViewById(R.id.item_view_button);
    }

    public Button getButton() {
        return button;
    }
}
