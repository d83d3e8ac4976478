/*
 * Shows one saved destination as a RecyclerView row. The constructor binds the title, detail and
 * icon views and sets a book typeface on both text views. onBind fills those views from a
 * Destination and keeps a reference to it. A tap reaches the listener as the row's adapter
 * position, and a row is made clickable only when a listener is given, so onClick never runs
 * without one.
 */
package com.gallavo.rider.ui.views.itemviews;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.util.Resources;

import org.trimet.mt.mobiletickets.R;

public class DestinationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set by onBind, so it is null until the first bind and is replaced each time the holder is
     * recycled for another item.
     */
    private Destination destination;

    @BindView (R.id.item_view_destinations_title)
    TextView text;

    public TextView getText() {
        return text;
    }

    @BindView (R.id.item_view_destinations_detail)
    TextView detail;

    public TextView getDetail() {
        return detail;
    }

    @BindView (R.id.item_view_destination_image)
    ImageView imageView;

    public ImageView getImageView() {
        return imageView;
    }

    public Destination getDestination() {
        return destination;
    }

    RecyclerAdapterClickListener clickListener;

    public DestinationViewHolder (View v, RecyclerAdapterClickListener clickListener) {
        super(v);
        ButterKnife.bind(this, v);
        String path = v.getContext().getString(R.string.gotham_book_path);
        Typeface bookTypeface = Typeface.createFromAsset(v.getContext().getAssets(), path);

        // Without a listener the row gets no click handler at all, which keeps onClick from ever
        // reading a null clickListener.
        if (clickListener != null) {
            v.setOnClickListener(this);
            this.clickListener = clickListener;
        }

        text.setTypeface(bookTypeface);
        detail.setTypeface(bookTypeface);
    }

    public void onBind(Destination destination) {
        getText().setText(destination.getName());
        getDetail().setText(destination.getAddress());
        // Stays null for a destination that is neither home nor work, which clears any icon left
        // from an earlier bind of this recycled holder. Home is checked first, so it wins if both
        // flags are set.
        Drawable d = null;

        if (destination.isHome()) {
            d = Resources.resolveDrawable(itemView.getContext(), R.drawable.destination_home);
        }

        else if (destination.isWork()) {
            d = Resources.resolveDrawable(itemView.getContext(), R.drawable.destination_office);
        }

        getImageView().setImageDrawable(d);

        this.destination = destination;
    }

    @Override
    public void onClick(View view) {
        clickListener.onRecyclerAdapterClick(getAdapterPosition());
    }

    public interface RecyclerAdapterClickListener {

        void onRecyclerAdapterClick(int position);

    }


}
