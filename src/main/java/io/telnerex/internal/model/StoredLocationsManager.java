/*
 * Keeps a list of recently used places plus a saved home and a saved work place, stored as JSON in
 * the activity's private SharedPreferences. The load methods read each key with Gson and replace
 * the in-memory field only when something is stored. add, setSavedHome and setSavedWork change
 * memory and then call save, which rewrites all three keys. The current location lives only in
 * memory. Loading should happen before any change, because save writes whatever is in memory for
 * all three keys: the empty list and null places if nothing was loaded yet.
 */
package io.telnerex.internal.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynenix.rider.transit.api.models.Place;

import io.telnerex.internal.util.SavingUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoredLocationsManager {

    /**
     * Loads read the same keys that save writes, so renaming one leaves data already stored under
     * the old key unreachable.
     */
    private static final String RECENTS_KEY = "RECENTS_KEY";
    private static final String SAVED_HOME_KEY = "SAVED_HOME_KEY";
    private static final String SAVED_WORK_KEY = "SAVED_WORK_KEY";


    /**
     * Starts empty so add and size work before any load; a load replaces this list object rather
     * than filling it.
     */
    private ArrayList<Place> recents = new ArrayList<Place>();
    private Activity activity;
    /**
     * Not written by save, so it is lost with this instance.
     */
    private Place currentLocation;
    /**
     * Null until loaded from storage or set by a setter.
     */
    private Place savedHome, savedWork;


    public StoredLocationsManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The three loads are independent, each touching only its own key and field, so their order
     * does not matter.
     */
    public void loadAll() {
        loadResentsFromDisk();
        loadSavedHomeFromDisk();
        loadSavedWorkFromDisk();
    }

    public void loadResentsFromDisk() {
        // The anonymous TypeToken subclass captures ArrayList<Place> so Gson builds Place elements
        // instead of generic maps.
        final Type listOfPlaces = new TypeToken<ArrayList<Place>>() {
        }.getType();
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key yields null, and the current list is then kept unchanged.
        String json = prefs.getString(RECENTS_KEY, null);
        if (json != null) {
            recents = gson.fromJson(json, listOfPlaces);
        }
    }

    public void loadSavedHomeFromDisk() {
        final Type place = new TypeToken<Place>() {
        }.getType();
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(SAVED_HOME_KEY, null);
        if (json != null) {
            savedHome = gson.fromJson(json, place);
        }
    }

    public void loadSavedWorkFromDisk() {
        final Type place = new TypeToken<Place>() {
        }.getType();
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(SAVED_WORK_KEY, null);
        if (json != null) {
            savedWork = gson.fromJson(json, place);
        }
    }

    /**
     * Duplicates are judged by Place.equals through contains; a repeat adds nothing and skips the
     * save, and new places are appended at the end with no size cap.
     */
    public void add(Place place) {
        if (!recents.contains(place)) {
            recents.add(place);
            save();
        }
    }

    public void addCurrentLocation(Place currentLocation) {
        this.currentLocation = currentLocation;
    }

    /**
     * Every change rewrites recents, work and home together, even if only one of them changed.
     */
    private void save() {
        SavingUtils.save(recents, activity, RECENTS_KEY, new TypeToken<ArrayList<Place>>() {
        }.getType());
        SavingUtils.save(savedWork, activity, SAVED_WORK_KEY, new TypeToken<Place>() {
        }.getType());
        SavingUtils.save(savedHome, activity, SAVED_HOME_KEY, new TypeToken<Place>() {
        }.getType());
    }

    /**
     * Returns the live list, not a copy; caller edits are written only when a later save runs.
     */
    public List<Place> getRecentLocations() {
        return recents;
    }

    @Nullable
    public Place getCurrentLocation() {
        return currentLocation;
    }

    public int size() {
        return recents.size();
    }

    public Place getSavedWork() {
        return savedWork;
    }

    /**
     * Null is accepted and handed to save like any other value.
     */
    public void setSavedWork(Place savedWork) {
        this.savedWork = savedWork;
        save();
    }

    public Place getSavedHome() {
        return savedHome;
    }

    public void setSavedHome(Place savedHome) {
        this.savedHome = savedHome;
        save();
    }
}
