/*
 * Binds TitleDetailThumbnailFormRow items into a row with a title, an optional detail line and a
 * thumbnail. The bold styles, title color and click listener come from the model. The image comes
 * from a resource id when one is set and from a drawable otherwise. The thumbnail's height is
 * recomputed from its width on every bind, either square or 4:3.
 */
package com.gallavo.rider.ui.presenters.list.delegates;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.TitleDetailThumbnailFormRow;
import com.gallavo.rider.ui.presenters.list.viewholders.TitleDetailThumbnailViewHolder;

import java.util.List;

import org.trimet.mt.mobiletickets.R;

public class TitleDetailThumbnailListDelegate extends AbsAdapterDelegate<List<FormRow>> {
    private LayoutInflater layoutInflater;
    /**
     * Kept for loading drawables by resource id during binding.
     */
    private Activity activity;

    public TitleDetailThumbnailListDelegate(Activity activity, int viewType) {
        super(viewType);
        this.activity = activity;
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(@NonNull List<FormRow> items, int position) {
        return items.get(position) instanceof TitleDetailThumbnailFormRow;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TitleDetailThumbnailViewHolder(layoutInflater.inflate(R.layout.item_view_title_detail_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<FormRow> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        TitleDetailThumbnailViewHolder viewHolder = (TitleDetailThumbnailViewHolder) holder;
        TitleDetailThumbnailFormRow rowData = (TitleDetailThumbnailFormRow) items.get(position);
        viewHolder.getTitleTextView().setText(rowData.getTitle());
        // Bold is applied or reset here on every bind, so a recycled holder does not keep bold text
        // on a row that is not bold.
        viewHolder.getTitleTextView().setTypeface(null, rowData.isTitleIsBold() ? Typeface.BOLD : Typeface.NORMAL);
        if (rowData.getDetail() == null) {
            // GONE removes the detail line from the layout entirely; its text and bold state are
            // updated only when it is shown.
            viewHolder.getDetailTextView().setVisibility(View.GONE);
        } else {
            viewHolder.getDetailTextView().setVisibility(View.VISIBLE);
            viewHolder.getDetailTextView().setText(rowData.getDetail());
            viewHolder.getDetailTextView().setTypeface(null, rowData.isDetailIsBold() ? Typeface.BOLD : Typeface.NORMAL);
        }


        // A drawable resource id, when set, takes precedence over the drawable
        Drawable drawable = rowData.getDrawable();
        // -1 marks an unset id, in which case the model's drawable is used; a null drawable leaves
        // the thumbnail empty.
        if (rowData.getDrawableId() != -1) {
            drawable = activity.getResources().getDrawable(rowData.getDrawableId());
        }
        viewHolder.getThumbnailImageView().setImageDrawable(drawable);
        ViewGroup.LayoutParams params = viewHolder.getThumbnailImageView().getLayoutParams();
        if (rowData.getCustomImageHeight() != -1) {
            // 4:3 thumbnail instead of a square one
            params.height = (int) (params.width * 0.75);
            viewHolder.getThumbnailImageView().setLayoutParams(params);
        } else {
            params.height = params.width;
            viewHolder.getThumbnailImageView().setLayoutParams(params);
        }
        // The same listener goes on the thumbnail, detail and title, so tapping any of them acts
        // alike; a null listener clears the earlier ones.
        viewHolder.getThumbnailImageView().setOnClickListener(rowData.getOnClickListener());
        viewHolder.getDetailTextView().setOnClickListener(rowData.getOnClickListener());
        viewHolder.getTitleTextView().setOnClickListener(rowData.getOnClickListener());
        viewHolder.getTitleTextView().setTextColor(rowData.getColor());
    }
}
