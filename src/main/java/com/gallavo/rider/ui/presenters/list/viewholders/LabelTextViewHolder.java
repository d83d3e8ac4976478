/*
 * Caches the label and value text views of a two-part row, looked up once by id when the holder is
 * built.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.trimet.mt.mobiletickets.R;

public class LabelTextViewHolder extends RecyclerView.ViewHolder {
    private TextView labeltextView;
    private TextView valueTextView;

    public LabelTextViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the layout lacks an id, and a null passes the cast, so a
        // missing view only shows up when a getter's result is used.
        labeltextView = (TextView) itemView.findViewById(R.id.item_view_single_label_text_label);
        valueTextView = (TextView) itemView.findViewById(R.id.item_view_single_label_text_value);
    }

    public TextView getLabeltextView() {
        return labeltextView;
    }

    public TextView getValueTextView() {
        return valueTextView;
    }
}
