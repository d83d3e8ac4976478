/*
 * Keeps one app identifier string and stores it under a single key in a private SharedPreferences
 * file. generate() makes a random UUID value, saveToDisk writes it and tryLoadFromDisk reads it
 * back, so a first run goes generate then save.
 */
package com.gallavo.drateza.rest;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import timber.log.Timber;

public class AppId {

    private static final String SHARED_PREFS_TAG = "appIdSharedPrefs";
    private static final String KEY_VALUE = "keyAppId";

    private String value;

    public AppId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Both a null value (nothing saved yet) and an empty string count as invalid.
     */
    public boolean isValid() {
        return value != null && value.length() > 0;
    }

    /**
     * Clears every key in the app-id preferences file, not only the stored value. apply() writes
     * in the background, and the result is true whatever happens.
     */
    public boolean delete(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_TAG, Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
        return true;
    }

    public static AppId generate() {
        String value = UUID.randomUUID().toString();
        Timber.i("Generated new appId: '%s'", value);
        return new AppId(value);
    }

    public void saveToDisk(Context context) {
        Timber.d("Saving appId to disk: '%s'", value);
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_TAG, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_VALUE, value).apply();
    }

    public static AppId tryLoadFromDisk(Context context) {
        Timber.d("Trying to load appId from disk");
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_TAG, Context.MODE_PRIVATE);
        // A missing key gives an AppId holding null rather than a null AppId, so callers test
        // isValid().
        String value = prefs.getString(KEY_VALUE, null);
        return new AppId(value);
    }
}
