/*
 * Binds SingleLeftTextLineRow items of the FormRow list into a one-text row, taking the text, its
 * color, its size and the whole-row click listener from the row model.
 */
package com.gallavo.rider.ui.presenters.list.delegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.SingleLeftTextLineRow;
import com.gallavo.rider.ui.presenters.list.viewholders.SingleLeftTextLineViewHolder;

import java.util.List;

import org.trimet.mt.mobiletickets.R;

public class SingleLeftTextLineFormListDelegate extends AbsAdapterDelegate<List<FormRow>> {
    private LayoutInflater layoutInflater;

    public SingleLeftTextLineFormListDelegate(Activity activity, int viewType) {
        super(viewType);
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(@NonNull List<FormRow> items, int position) {
        return items.get(position) instanceof SingleLeftTextLineRow;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is inflated without attaching it, because the RecyclerView adds it to the list
        // itself.
        return new SingleLeftTextLineViewHolder(layoutInflater.inflate(R.layout.item_view_single_left_text_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<FormRow> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        SingleLeftTextLineViewHolder viewHolder = (SingleLeftTextLineViewHolder) holder;
        SingleLeftTextLineRow rowData = (SingleLeftTextLineRow) items.get(position);
        viewHolder.getTextView().setText(rowData.getText());
        viewHolder.getTextView().setTextColor(rowData.getTextColor());
        // The size is read as scale-independent pixels, so a model value of 16 renders as 16sp and
        // follows the user's font scale.
        viewHolder.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, rowData.getTextSize());
        // The listener is set on every bind, so a row whose listener is null clears the one a
        // recycled holder may still carry.
        viewHolder.itemView.setOnClickListener(rowData.getClickListener());
    }
}
