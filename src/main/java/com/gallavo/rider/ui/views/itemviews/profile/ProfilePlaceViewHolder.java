/*
 * Shows one saved place with a title, an address, a selection checkbox and a pin checkbox. onBind
 * fills the row from a ProfileViewModel.DestinationDecorated and installs fresh click and pin
 * handlers each time. Checkbox changes shade the row and report the position and state. All events
 * go to a ProfilePlaceClickListener as the row's adapter position at the time of the event.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.ui.views.viewmodels.ProfileViewModel;

import org.trimet.mt.mobiletickets.R;

public class ProfilePlaceViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.item_view_profile_item_title)
    TextView itemTitleTextView;

    @BindView(R.id.item_view_profile_item_text)
    TextView itemContentTextView;

    @BindView(R.id.item_view_profile_item_checkbox)
    CheckBox itemCheckBox;

    @BindView(R.id.item_view_profile_item_pin)
    CheckBox pin;

    ProfilePlaceClickListener clickListener;

    public ProfilePlaceViewHolder(View itemView, ProfilePlaceClickListener clickListener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        // The key listener is kept in the tag and removed, so the address shows as text but cannot
        // be typed into.
        itemContentTextView.setTag(itemContentTextView.getKeyListener());
        itemContentTextView.setKeyListener(null);

        this.clickListener = clickListener;

        // The selection checkbox listener is set once here; the pin listener is replaced on every
        // bind instead.
        itemCheckBox.setOnCheckedChangeListener(this);

        // Title and address share the asset font, which is loaded again for each holder.
        String fontPath = itemView.getContext().getString(R.string.gotham_book_path);
        Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), fontPath);
        itemTitleTextView.setTypeface(typeface);
        itemContentTextView.setTypeface(typeface);
    }


    public TextView getItemContentTextView() {
        return itemContentTextView;
    }

    public TextView getItemTitleTextView() {
        return itemTitleTextView;
    }

    public CheckBox getPin() {
        return pin;
    }

    public void onBind(ProfileViewModel.DestinationDecorated recentLocation) {
        // Removing the pin listener first stops the setChecked calls below from firing pinClicked
        // for a row that is only being rebound.
        pin.setOnCheckedChangeListener(null);

        // A null name or address clears the previous text on a recycled row.
        if (recentLocation.getName() != null) {
            getItemTitleTextView().setText(recentLocation.getName());
        } else {
            getItemTitleTextView().setText("");
        }
        if (recentLocation.getAddress() != null) {
            getItemContentTextView().setText(recentLocation.getAddress());
        } else {
            getItemContentTextView().setText("");
        }

        // The preferred flag is applied first, and the home and work branch below may override it.
        getPin().setChecked(recentLocation.isPreferred());
        // Home and work places are always shown pinned and locked. Other rows are enabled
        // again, so a recycled row that was home or work can be pinned.
        if (recentLocation.isHome() || recentLocation.isWork()) {
            getPin().setChecked(true);
            getPin().setEnabled(false);
        } else {
            getPin().setEnabled(true);
        }
        // Both lambdas read the adapter position when the event happens, not when the row is
        // bound.
        itemView.setOnClickListener(view -> clickListener.holderClicked(this.getAdapterPosition()));
        // The pin listener is installed last, after the pin state has been set.
        pin.setOnCheckedChangeListener((buttonView, isChecked) -> clickListener.pinClicked(this.getAdapterPosition(), isChecked));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A checked row gets a translucent black background, and an unchecked row goes back to
        // white.
        if (isChecked) {
            itemView.setBackgroundResource(R.color.black_10_alpha);
        } else {
            itemView.setBackgroundResource(com.mapbox.mapboxsdk.R.color.white);
        }
        // The listener is told after the background has changed, with the row position and the new
        // checked state.
        clickListener.checkboxClicked(getAdapterPosition(), isChecked);
    }

    /**
     * Callbacks the adapter implements for row taps, pin toggles and selection checkbox changes,
     * each keyed by adapter position.
     */
    public interface ProfilePlaceClickListener {
        void holderClicked(int position);
        void pinClicked(int position, boolean isPinned);
        void checkboxClicked(int position, boolean isEnabled);
    }
}
