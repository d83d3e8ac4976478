/*
 * Caches the title view of a header row. The field is package-private, so classes in this package
 * can read it directly as well as through the getter.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.trimet.mt.mobiletickets.R;

public class HeaderTextRowViewHolder extends RecyclerView.ViewHolder {

    TextView titleTextView;

    public HeaderTextRowViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.header_row_textview);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }
}
