/*
 * Holds the single text view of a one-line row, filled by ButterKnife in the constructor and read
 * through the getter when row text is set.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class SingleLeftTextLineViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_view_single_text_line_view)
    TextView textView;

    public SingleLeftTextLineViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public TextView getTextView() {
        return textView;
    }
}
