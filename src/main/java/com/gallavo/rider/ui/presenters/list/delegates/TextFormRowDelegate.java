/*
 * Binds TextFormRow items into a label and value pair of text views. It sets no listeners,
 * visibility or styles, so those come only from the inflated layout.
 */
package com.gallavo.rider.ui.presenters.list.delegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.TextFormRow;
import com.gallavo.rider.ui.presenters.list.viewholders.LabelTextViewHolder;

import java.util.List;

import org.trimet.mt.mobiletickets.R;

public class TextFormRowDelegate extends AbsAdapterDelegate<List<FormRow>> {
    private LayoutInflater layoutInflater;

    public TextFormRowDelegate(Activity activity, int viewType) {
        super(viewType);
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(@NonNull List<FormRow> items, int position) {
        // Any TextFormRow, subclasses included, is routed to this delegate.
        return items.get(position) instanceof TextFormRow;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LabelTextViewHolder(layoutInflater.inflate(R.layout.item_view_single_label_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<FormRow> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        LabelTextViewHolder viewHolder = (LabelTextViewHolder) holder;
        TextFormRow rowData = (TextFormRow) items.get(position);
        viewHolder.getLabeltextView().setText(rowData.getLabel());
        // Both texts are set on every bind, so a recycled holder shows only this row's label and
        // value.
        viewHolder.getValueTextView().setText(rowData.getValue());
    }
}
