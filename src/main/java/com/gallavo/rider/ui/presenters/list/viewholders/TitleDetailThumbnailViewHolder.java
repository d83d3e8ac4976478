/*
 * Looks up a row's title, detail and thumbnail views once when the holder is built and returns
 * them through getters. An adapter can then refill them each time the row is reused without
 * searching the view tree again.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.trimet.mt.mobiletickets.R;

public class TitleDetailThumbnailViewHolder extends RecyclerView.ViewHolder
{

    private TextView titleTextView;
    private TextView detailTextView;
    private ImageView thumbnailImageView;

    public TitleDetailThumbnailViewHolder(View itemView)
    {
        super(itemView);
        // findViewById returns null for an id that is absent from the inflated layout, and the
        // getters would then return null as well.
        titleTextView = ((TextView) itemView.findViewById(R.id.item_view_title_detail_thumbnail_title));
        detailTextView = ((TextView) itemView.findViewById(R.id.item_view_title_detail_thumbnail_detail));
        thumbnailImageView = ((ImageView) itemView.findViewById(R.id.item_view_title_detail_thumbnail_thumbnail));
    }

    public TextView getTitleTextView()
    {
        return titleTextView;
    }

    public TextView getDetailTextView()
    {
        return detailTextView;
    }

    public ImageView getThumbnailImageView()
    {
        return thumbnailImageView;
    }
}
