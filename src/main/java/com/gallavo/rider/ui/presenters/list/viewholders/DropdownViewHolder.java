/*
 * Caches the spinner of a dropdown row, found once in the constructor so each rebind of the
 * recycled row reaches it directly.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.trimet.mt.mobiletickets.R;

public class DropdownViewHolder extends RecyclerView.ViewHolder {
    private Spinner spinner;

    public DropdownViewHolder(View itemView) {
        super(itemView);
        spinner = (Spinner) itemView.findViewById(R.id.item_view_dropdown_spinner);
    }

    public Spinner getSpinner() {
        return spinner;
    }
}
