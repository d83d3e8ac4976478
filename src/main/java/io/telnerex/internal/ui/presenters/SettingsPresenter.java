/*
 * Lets the user edit search settings in a list and save them. show() renders a default Settings at
 * once, then loads the stored settings and replaces it. Each change reported by the adapter is
 * compared against storedSettings: a difference makes the check button opaque and clickable, and a
 * match dims it and removes its click handler. Saving persists the adapter's current settings,
 * updates storedSettings and re-renders. The check click, the back view and onBackPressed all end
 * by calling the delegate's onDone.
 */
package io.telnerex.internal.ui.presenters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import io.telnerex.R;
import io.telnerex.internal.managers.SearchSettingsManager;
import io.telnerex.internal.model.Settings;
import io.telnerex.internal.ui.adapters.SettingsAdapter;
import io.telnerex.internal.ui.cards.TripPlannerController;

import rx.Subscriber;

public class SettingsPresenter implements TPSettingsPresenter {

    TPSettingsPresenter.TPSettingsPresenterDelegate delegate;
    RecyclerView recyclerView;
    Settings storedSettings;
    SettingsAdapter settingsAdapter;
    View settingsView, back, check;
    private static final String TAG = SettingsPresenter.class.getCanonicalName();

    TripPlannerController tripPlannerController;
    Activity activity;

    public SettingsPresenter(View settingsView, Activity activity, TripPlannerController tripPlannerController) {
        this.settingsView = settingsView;
        this.activity = activity;
        this.tripPlannerController = tripPlannerController;
        this.settingsAdapter = new SettingsAdapter(activity);
        settingsAdapter.setSettingsAdapterDelegate(new SettingsAdapter.SettingsAdapterDelegate() {
            // check and storedSettings are read when the callback fires, not when it is created.
            // That is why check can be assigned further down, but storedSettings must already be
            // loaded by buildSettings before the first change arrives.
            @Override
            public void onSettingsChanged(Settings settings) {
                if (!storedSettings.equals(settings)) {
                    check.setAlpha(1.0f);
                    check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Saves the adapter's settings at click time, not the object passed to
                            // onSettingsChanged. onDone is called as soon as saveSettings returns,
                            // so it runs before the save result unless the observable emits
                            // synchronously.
                            saveSettings(settingsAdapter.getSettings());
                            if (delegate != null) {
                                delegate.onDone();
                            }
                        }
                    });
                } else {
                    check.setAlpha(0.6f);
                    check.setOnClickListener(null);
                }
            }
        });
        this.recyclerView = (RecyclerView) settingsView.findViewById(R.id.settings_view__rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(settingsAdapter);
        this.back = settingsView.findViewById(R.id.settings_view__back);
        this.check = settingsView.findViewById(R.id.settings_view_check);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate != null) {
                    delegate.onDone();
                }
            }
        });
    }

    @Override
    public void show() {
        settingsView.setVisibility(View.VISIBLE);
        // The list shows defaults until getSettings emits the stored values.
        settingsAdapter.render(new Settings());
        buildSettings();
        // Dimmed on every show, to signal that nothing differs from what is stored yet.
        check.setAlpha(0.6f);
    }

    @Override
    public void hide() {
        settingsView.setVisibility(View.GONE);
    }

    @Override
    public void setDelegate(TPSettingsPresenterDelegate delegate) {
        this.delegate = delegate;
    }

    private void saveSettings(Settings settings) {
        SearchSettingsManager.saveSettings(activity, settings)
                .subscribe(new Subscriber<Settings>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Settings storedSettings) {
                        Log.d(TAG, String.format("Settings successfully saved: %s", storedSettings));
                        // The saved value becomes the new baseline for the equals check, so the
                        // check button dims again after the next unchanged edit.
                        SettingsPresenter.this.storedSettings = storedSettings;
                        settingsAdapter.render(new Settings(storedSettings));
                    }
                });
    }

    private void buildSettings() {
        SearchSettingsManager.getSettings(activity)
                .subscribe(new Subscriber<Settings>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Settings settings) {
                        Log.d(TAG, String.format("onNext, stored settings: %s", settings));
                        SettingsPresenter.this.storedSettings = settings;
                        // The adapter gets a new object rather than the stored one, so the
                        // baseline kept in storedSettings is a separate object from the one the
                        // adapter renders.
                        settingsAdapter.render(new Settings(settings));
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a delegate existed and was told onDone; otherwise it returns
        // false.
        if (delegate != null) {
            delegate.onDone();
            return true;
        }
        return false;
    }
}
