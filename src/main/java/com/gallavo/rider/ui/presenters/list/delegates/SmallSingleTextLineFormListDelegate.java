/*
 * Binds SmallSingleTextLineRow items into a small single-text row, copying the text, color and
 * click listener from the model. Unlike the left-aligned single-line delegate, it leaves the text
 * size to the layout.
 */
package com.gallavo.rider.ui.presenters.list.delegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.SmallSingleTextLineRow;
import com.gallavo.rider.ui.presenters.list.viewholders.SmallSingleTextLineViewHolder;

import java.util.List;

import org.trimet.mt.mobiletickets.R;

public class SmallSingleTextLineFormListDelegate extends AbsAdapterDelegate<List<FormRow>> {
    private LayoutInflater layoutInflater;

    public SmallSingleTextLineFormListDelegate(Activity activity, int viewType) {
        super(viewType);
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(@NonNull List<FormRow> items, int position) {
        // Subclasses of SmallSingleTextLineRow also pass this instanceof check and are routed
        // here.
        return items.get(position) instanceof SmallSingleTextLineRow;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SmallSingleTextLineViewHolder(layoutInflater.inflate(R.layout.item_view_small_single_text_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<FormRow> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        SmallSingleTextLineViewHolder viewHolder = (SmallSingleTextLineViewHolder) holder;
        // The cast holds because the adapter only binds positions that isForViewType claimed for
        // this delegate.
        SmallSingleTextLineRow rowData = (SmallSingleTextLineRow) items.get(position);
        viewHolder.getTextView().setText(rowData.getText());
        viewHolder.getTextView().setTextColor(rowData.getTextColor());
        // The listener is assigned unconditionally, so a recycled holder never keeps the previous
        // row's listener; a null listener leaves the row with no click handler.
        viewHolder.itemView.setOnClickListener(rowData.getClickListener());
    }
}
