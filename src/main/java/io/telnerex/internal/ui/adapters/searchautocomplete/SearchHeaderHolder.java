/*
 * Holder for section header rows, which binds only the search_text view to the header string.
 */
package io.telnerex.internal.ui.adapters.searchautocomplete;

import android.view.View;
import android.widget.TextView;

import io.telnerex.R;

class SearchHeaderHolder extends SearchViewHolder {

  SearchHeaderHolder(View itemView) {
    super(itemView);
    textView = (TextView) itemView.findViewById(R.id.search_text);
  }
}
