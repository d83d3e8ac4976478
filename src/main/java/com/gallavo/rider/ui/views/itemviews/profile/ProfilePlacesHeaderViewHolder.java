/*
 * Shows the places section header with a bold title and a delete button. Tapping delete calls
 * placesDeleteClicked on the listener given to the constructor. The button's visibility, set
 * through setDeleteActive, is the only record of whether delete is active, and isDeleteActive
 * reads it back.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;

import org.trimet.mt.mobiletickets.R;

public class ProfilePlacesHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_view_profile_places_header_delete)
    DraweeView deleteButton;

    @BindView(R.id.item_view_profile_places_header_title)
    TextView headerTextView;

    ProfilePlacesHeaderClickListener clickListener;

    public ProfilePlacesHeaderViewHolder(View itemView, ProfilePlacesHeaderClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.clickListener = clickListener;
        // The lambda uses the constructor parameter, which holds the same listener as the field.
        deleteButton.setOnClickListener(view -> clickListener.placesDeleteClicked());
        String fontPath = itemView.getContext().getString(R.string.gotham_book_path);
        Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), fontPath);
        // The BOLD style is applied to the book face loaded from the assets.
        headerTextView.setTypeface(typeface, Typeface.BOLD);
    }

    public void setDeleteActive(boolean isActive) {
        if (isActive) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so the header does not shift when
            // delete is switched off.
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * No separate flag exists; the active state is read straight from the button's visibility.
     */
    public boolean isDeleteActive() {
        return deleteButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Callback for the header's delete button; it carries no position because the header is a
     * single row.
     */
    public interface ProfilePlacesHeaderClickListener {
        void placesDeleteClicked();
    }
}
