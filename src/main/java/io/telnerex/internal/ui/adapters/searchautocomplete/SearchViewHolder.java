/*
 * Base RecyclerView holder for search suggestion rows. It looks up the row's main text view and
 * bottom divider by id once, at creation, so binding never has to search the view tree.
 */
package io.telnerex.internal.ui.adapters.searchautocomplete;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.telnerex.R;

class SearchViewHolder extends RecyclerView.ViewHolder {
    TextView textView;
    View bottomDivider;

    SearchViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.search_text);
        bottomDivider = itemView.findViewById(R.id.separator);
    }


}
