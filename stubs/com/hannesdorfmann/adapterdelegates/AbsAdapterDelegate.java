// Stand-in for com.hannesdorfmann:adapterdelegates 1.x AbsAdapterDelegate (no registry serves the 1.x API): the base
// that the list kit's delegates extend. A delegate serves one RecyclerView view type: it says whether the item at a
// position is its kind, creates the view holder and binds the item to it.
package com.hannesdorfmann.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class AbsAdapterDelegate<T> {
    protected int viewType;

    public AbsAdapterDelegate(int viewType) {
        this.viewType = viewType;
    }

    public abstract boolean isForViewType(@NonNull T items, int position);

    @NonNull
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder);
}
