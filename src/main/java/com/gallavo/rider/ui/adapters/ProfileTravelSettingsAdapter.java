/*
 * Shows a list of provider preferences in a RecyclerView, one row per preference with its type
 * name and an on/off switch. The list is replaced wholesale through addAll and read back through
 * getSettings. Each row reports switch changes back to this adapter, which writes the new value
 * into the matching preference and then passes the index to an optional outer click listener.
 */
package com.gallavo.rider.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallavo.rider.rest.model.ProviderPreference;
import com.gallavo.rider.ui.views.itemviews.ProfileSettingsItemView;
import com.gallavo.rider.ui.views.itemviews.profile.ViewHolderOnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

public class ProfileTravelSettingsAdapter extends RecyclerView.Adapter<ProfileSettingsItemView> implements ProfileSettingsItemView.ProfileSettingClickListener {

  List<ProviderPreference> settingList = new ArrayList<ProviderPreference>();
  LayoutInflater layoutInflater;
  private ViewHolderOnClickListener clickListener;

  public ProfileTravelSettingsAdapter(Context context, ViewHolderOnClickListener clickListener) {
    this.layoutInflater = LayoutInflater.from(context);
    this.clickListener = clickListener;
  }

  @Override
  public ProfileSettingsItemView onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = layoutInflater.inflate(R.layout.item_view_profile_settings_item, parent, false);
    // Passing this adapter as the row's listener is what routes switch toggles back into
    // settingToggled.
    ProfileSettingsItemView vh = new ProfileSettingsItemView(view, this);

    return vh;
  }

  @Override
  public void onBindViewHolder(ProfileSettingsItemView holder, int position) {

    ProviderPreference setting = settingList.get(position);
    holder.getTitleTextView().setText(setting.getProviderTypeName());
    holder.getStatusSwitch().setChecked(setting.getEnabled());

  }

  /**
   * Replaces the contents rather than appending, and does not notify the RecyclerView, so the
   * caller has to do that.
   */
  public void addAll(List<ProviderPreference> settings) {

    settingList.clear();
    settingList.addAll(settings);

  }

  /**
   * Returns the live backing list, so values written by toggles show up here, and changes made to
   * it affect the adapter.
   */
  public List<ProviderPreference> getSettings() {

    return settingList;

  }

  @Override
  public int getItemCount() {
    return settingList.size();
  }

  @Override
  public void settingToggled(int settingIndex, boolean value) {
    // A negative index skips the write to the list, but the listener is still called and receives
    // that same index.
    if (settingIndex > -1) {
      settingList.get(settingIndex).setEnabled(value);
    }
    if (clickListener != null) {
      clickListener.clicked(settingIndex);
    }
  }
}
