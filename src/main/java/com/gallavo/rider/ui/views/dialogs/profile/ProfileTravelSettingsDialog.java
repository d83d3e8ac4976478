/*
 * Shows a dialog listing provider preferences in a RecyclerView and enables OK only while the
 * adapter's settings differ from the starting list. The constructor keeps clone() of each
 * preference as the baseline, fills the adapter, and the adapter reports clicks back through
 * clicked. saveData then takes the adapter's settings as the dialog data.
 */
package com.gallavo.rider.ui.views.dialogs.profile;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.rest.model.ProviderPreference;
import com.gallavo.rider.ui.adapters.ProfileTravelSettingsAdapter;
import com.gallavo.rider.ui.views.itemviews.profile.ViewHolderOnClickListener;
import com.gallavo.rider.ui.widgets.BasePopupList;

import java.util.ArrayList;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

public class ProfileTravelSettingsDialog extends BasePopupList<List<ProviderPreference>> implements ViewHolderOnClickListener {

    @BindView(R.id.dialog_notifications_recyclerview)
    RecyclerView recyclerView;

    List<ProviderPreference> oldPrefs;
    ProfileTravelSettingsAdapter adapter;

    public ProfileTravelSettingsDialog(Context context, List<ProviderPreference> notificationTypeList) {
        super(context, R.layout.dialog_notifications);
        ButterKnife.bind(this);

        setData(notificationTypeList);

        okButton.setEnabled(false);

        oldPrefs = new ArrayList<>();

        // The baseline holds clone() results, not the objects handed to the adapter; a null list
        // fails here after setData has already run.
        for (ProviderPreference pref : notificationTypeList)
            oldPrefs.add(pref.clone());

        setTitle(context.getString(R.string.profile_travel_settings_dialog_title));

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        manager.scrollToPosition(0);
        recyclerView.setLayoutManager(manager);

        adapter = new ProfileTravelSettingsAdapter(context, this);

        recyclerView.setAdapter(adapter);

        adapter.addAll(notificationTypeList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean saveData() {

        // Data is swapped for whatever list the adapter now reports.
        setData(adapter.getSettings());

        return true;
    }

    @Override
    public void clicked(int position) {
        // List.equals compares element by element in order using each preference's equals, so OK
        // turns off again once every setting equals its baseline counterpart.
        okButton.setEnabled(!adapter.getSettings().equals(oldPrefs));
    }
}
