/*
 * Quick-access row holder. The base constructor looks up its default ids first, then this one
 * replaces the main text view with the quick-access text and adds the prefix, subtitle, icon, plus
 * icon and text-wrapper views. Any id missing from the inflated layout leaves its field null,
 * because findViewById returns null when nothing matches.
 */
package io.telnerex.internal.ui.adapters.searchautocomplete;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.telnerex.R;

class SearchQuickAccessHolder extends SearchViewHolder {
    TextView subtitle;
    ImageView icon;
    ImageView addIcon;
    TextView prefix;
    ViewGroup textWrappers;

    SearchQuickAccessHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.quick_access_text);
        prefix = (TextView) itemView.findViewById(R.id.quick_access_text_prefix);
        subtitle = (TextView) itemView.findViewById(R.id.quick_access_subtitle);
        icon = (ImageView) itemView.findViewById(R.id.quick_access_icon);
        addIcon = (ImageView) itemView.findViewById(R.id.quick_access_plus_icon);
        textWrappers = (ViewGroup) itemView.findViewById(R.id.quick_access_text_wrapper);
    }
}
