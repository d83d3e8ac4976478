/*
 * Holds the auto-sizing text view of a small one-line row, bound by ButterKnife in the
 * constructor.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.ui.widgets.AutoSizeTextView;

import org.trimet.mt.mobiletickets.R;

public class SmallSingleTextLineViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.item_view_small_single_text_line_view)
    AutoSizeTextView textView;

    public SmallSingleTextLineViewHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);
    }

    /**
     * The field is an AutoSizeTextView but is returned as a TextView, so callers that need its own
     * methods must cast.
     */
    public TextView getTextView() {
        return textView;
    }
}
