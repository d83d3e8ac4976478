/*
 * Loads and stores search Settings under a key read from string resources, wrapping each result in
 * an Observable.
 */
package io.telnerex.internal.managers;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import io.telnerex.R;
import io.telnerex.internal.model.Settings;
import io.telnerex.internal.util.SavingUtils;

import rx.Observable;

public class SearchSettingsManager {
    public static Observable<Settings> getSettings(Activity context) {
        Settings settings = (Settings) SavingUtils.getSaved(context, context.getResources().getString(R.string.transit_planner__settings_key), new TypeToken<Settings>() {
        }.getType());
        // A new default Settings is returned when nothing is saved, so subscribers never receive
        // null.
        return Observable.just(settings == null ? new Settings() : settings);
    }

    public static Observable<Settings> saveSettings(Activity context, Settings settings) {
        SavingUtils.save(settings, context, context.getResources().getString(R.string.transit_planner__settings_key));
        // The save runs right away, before subscription, and the same object is emitted back.
        return Observable.just(settings);
    }
}
