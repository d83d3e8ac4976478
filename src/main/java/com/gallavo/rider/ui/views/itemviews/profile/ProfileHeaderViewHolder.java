/*
 * Shows a section header whose TextView uses a bold typeface loaded from the app's assets; callers
 * reach the text view through getHeaderTextView to set its text.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class ProfileHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_view_profile_header_title)
    TextView headerTextView;

    public ProfileHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The font file's asset path comes from a string resource, and the typeface is loaded
        // again each time a holder is built.
        String fontPath = itemView.getContext().getString(R.string.gotham_book_path);
        Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), fontPath);
        // The BOLD style is applied on top of the loaded face.
        headerTextView.setTypeface(typeface, Typeface.BOLD);
    }

    public TextView getHeaderTextView() {
        return headerTextView;
    }
}
