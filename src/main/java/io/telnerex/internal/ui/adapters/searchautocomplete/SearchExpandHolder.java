/*
 * Holder for the expand/collapse row of recent places, which binds only its text view.
 */
package io.telnerex.internal.ui.adapters.searchautocomplete;

import android.view.View;
import android.widget.TextView;

import io.telnerex.R;

class SearchExpandHolder extends SearchViewHolder {

  SearchExpandHolder(View itemView) {
    super(itemView);
    textView = (TextView) itemView.findViewById(R.id.search_text);
  }
}
