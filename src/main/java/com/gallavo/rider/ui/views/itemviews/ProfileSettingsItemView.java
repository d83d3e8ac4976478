/*
 * Shows one on/off setting in a profile list and reports each switch change to a
 * ProfileSettingClickListener, together with the row's current adapter position, so the listener
 * can pick the setting by its index.
 */
package com.gallavo.rider.ui.views.itemviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class ProfileSettingsItemView extends RecyclerView.ViewHolder {

    @BindView(R.id.item_view_profile_settings_title)
    TextView titleTextView;

    @BindView(R.id.item_view_profile_settings_switch)
    Switch statusSwitch;

    public ProfileSettingsItemView(View v, ProfileSettingClickListener s) {
        super(v);
        ButterKnife.bind(this, v);
        statusSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The position is read when the switch changes rather than captured at construction,
            // because a recycled holder moves between rows; during adapter updates it can be
            // NO_POSITION (-1).
            int position = getAdapterPosition();
            s.settingToggled(position, isChecked);
        });
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public Switch getStatusSwitch() {
        return statusSwitch;
    }

    public interface ProfileSettingClickListener {
        void settingToggled(int position, boolean setting);
    }

}
