/*
 * Reports whether an adapter handles a given view holder or view type.
 */
package com.gallavo.rider.ui.adapters;

import android.support.v7.widget.RecyclerView;

public interface AdapterInterface {
    boolean provides(RecyclerView.ViewHolder viewHolder);
    boolean providesType(int viewType);
}
