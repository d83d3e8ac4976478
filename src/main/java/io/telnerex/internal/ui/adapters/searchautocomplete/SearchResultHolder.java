/*
 * Holder for a plain search result row, adding a subtitle view to the base holder's text and
 * divider lookups.
 */
package io.telnerex.internal.ui.adapters.searchautocomplete;

import android.view.View;
import android.widget.TextView;

import io.telnerex.R;

class SearchResultHolder extends SearchViewHolder {
    TextView subtitle;

    SearchResultHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.search_text);
        subtitle = (TextView) itemView.findViewById(R.id.search_text_subtitle);
    }
}
