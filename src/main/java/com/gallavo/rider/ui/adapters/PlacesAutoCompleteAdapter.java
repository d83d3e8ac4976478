/*
 * Backs a place-search drop-down with two lists: recent searches stored as a JSON array in shared
 * preferences under a caller-given key, and live geocoder results for the typed text. The
 * constructors inject dependencies and then load the recents. The filter runs autocomplete on its
 * worker thread; autocomplete blocks until the location and geocoder observables finish, and its
 * hits land in resultList. getCount and getItem show resultList when it is set and the recents
 * otherwise, so reset() returns to the recents. updateRecentSearch appends chosen addresses and
 * persists them, and a "Current Location" entry appears once a location is emitted.
 */
package com.gallavo.rider.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.location.IGeocoder;
import com.gallavo.rider.rest.model.RSAddress;
import com.gallavo.rider.rest.model.google.places.Prediction;
import com.gallavo.rider.rest.services.GeocodeService;
import com.gallavo.rider.ui.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Observer;

import timber.log.Timber;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<Prediction> implements Filterable {

    public static final String TAG = PlacesAutoCompleteAdapter.class.getSimpleName();
    /**
     * Preference keys that callers pass as key; DESTINATIONS_TO holds the same string as
     * PREDICTIONS_TO, so both select the same stored list.
     */
    public static final String PREDICTIONS_FROM = "predictions_from";
    public static final String PREDICTIONS_TO = "predictions_to";
    public static final String DESTINATIONS_TO = "predictions_to";

    /**
     * Name of the private preferences file that holds the recent list for every key.
     */
    public static final String PREFS = "recent_places_store";

    @Inject
    Gson gson;

    @Inject
    ILocationManager locationManager;

    @Inject
    GeocodeService geocodeService;

    @Inject
    UIUtils uiUtils;
    @Inject
    IGeocoder geocoder;

    /**
     * Recent searches; updateRecentSearch only grows this while it is shorter than three. Null
     * when nothing is stored and no current location is known.
     */
    private Prediction[] predictions;

    /**
     * Entry with only a description, set from postInject's location callback; it stays null until
     * a location is emitted.
     */
    Prediction currentLocation;
    /**
     * Preference key selecting which recent list this adapter reads and writes.
     */
    private String key;

    public interface AutoCompleteFilteringListener {
        void filteringStarted();
        void filteringEnded();
    }

    private AutoCompleteFilteringListener listener;
    /**
     * Latest geocoder results written by the filter; while null, the adapter shows predictions
     * instead.
     */
    private ArrayList<Prediction> resultList;

    public PlacesAutoCompleteAdapter(Context context, int textViewResourceId, String key) {
        super(context, textViewResourceId);
        // Injection must come before init, because init uses gson and locationManager.
        UIInjectedApp.get(context).getAppComponent().inject(this);
        init(key);
    }

    public PlacesAutoCompleteAdapter(Context context, int resource, int textViewResourceId, String key) {
        super(context, resource, textViewResourceId);
        UIInjectedApp.get(context).getAppComponent().inject(this);
        init(key);
    }

    private void init(String key)
    {
        this.key = key;

        postInject();
    }

    /**
     * Starts a one-off location request with a 5 s timeout, then loads the recents right away;
     * whether currentLocation is set before that load depends on when the observable emits.
     */
    public void postInject() {
        locationManager.getCurrentLocation().timeout(5, TimeUnit.SECONDS).subscribe(new Observer<Location>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w("Hiding current location option since location could not be resolved.", e);
                if (e instanceof TimeoutException){
                    return;
                }

            }

            @Override
            public void onNext(Location location) {
                // Only the description is filled; loadPredictions and autocomplete insert this
                // same object into their lists.
                currentLocation = new Prediction();
                currentLocation.description = "Current Location";
            }

        });



        predictions = loadPredictions(key);
    }

    /**
     * Parses the stored array element by element. Malformed JSON is swallowed: a failure in parse
     * leaves null, and a failure in a later element leaves an array whose remaining slots are
     * null.
     */
    private Prediction[] loadPredictions(String key) {
        SharedPreferences preferences = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        String predictionsString = preferences.getString(key, null);
        Prediction[] predictions = null;

        if(predictionsString != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonArray array = (JsonArray) parser.parse(predictionsString);
                predictions = new Prediction[array.size()];

                for(int i=0; i<array.size(); i++) {
                    JsonElement element = array.get(i);
                    predictions[i] = gson.fromJson(element, Prediction.class);
                }

            } catch(JsonSyntaxException e) {
                // soft fail
            }
        }

        // If nothing is stored, falls back to a one-entry list holding the current-location entry;
        // without that entry it returns null.
        if(predictions == null && currentLocation != null) {
            predictions = new Prediction[] { currentLocation };
        }

        return predictions;
    }

    /**
     * Search results take precedence; with neither list present the count is 0.
     */
    @Override
    public int getCount() {
        if(resultList == null) {
            return predictions != null ? predictions.length : 0;
        } else {
            return resultList.size();
        }
    }

    @Override
    public Prediction getItem(int position) {
        if(resultList == null) {
            return predictions[position];
        } else {
            return resultList.get(position);
        }
    }

    /**
     * Drops the search results so that getCount and getItem fall back to the recents.
     */
    public void reset() {
        resultList = null;
        notifyDataSetChanged();
    }

    /**
     * Adds address unless a case-insensitive match on description exists; duplicates return before
     * save. Example: [A] plus b gives [A, b]; [A, B, C] plus D gives [A, D, B], so C is dropped
     * and A stays first.
     */
    public void updateRecentSearch(String address) {
        if(address == null) return;
        if(predictions == null) {
            predictions = new Prediction[0];
        }
        for(Prediction p : predictions) {
            if(address.equalsIgnoreCase(p.description)) {
                return;
            }
        }

        if(predictions.length < 3) {
            Prediction[] newArray = new Prediction[predictions.length+1];
            int idx = 0;
            for(Prediction p : predictions) {
                newArray[idx] = p;
                idx++;
            }
            newArray[idx] = new Prediction();
            newArray[idx].description = address;
            predictions = newArray;
        } else {
            predictions[2] = predictions[1];
            predictions[1] = new Prediction();
            predictions[1].description = address;
        }

        save();
    }

    /**
     * Writes the whole array as JSON under key; apply() persists it asynchronously.
     */
    private void save() {
        SharedPreferences preferences = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        try {
            preferences.edit().putString(key, gson.toJson(predictions)).apply();
        } catch(RuntimeException e) {
            // ignored, the recent searches are not essential
        }
    }

    public void setAutoCompleteFilteringListener(AutoCompleteFilteringListener listener) {
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, so lastConstraint and lastRequest belong to one
        // filter object.
        Filter filter = new Filter() {
            private CharSequence lastConstraint = "";
            private long lastRequest;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                if (constraint != null && constraint.length() > 0) {
                    // Queries whenever the text changed, first waiting out the rest of 500 ms
                    // since the last query. Queries stay that far apart, and the filter drops the
                    // texts typed meanwhile but the last, so the last text is always queried.
                    if(!constraint.toString().equals(lastConstraint.toString())) {
                        // Example: the last query started at 1000 ms and the text changes at 1200
                        // ms, so this sleeps 300 ms. On the first query lastRequest is 0, so there
                        // is no wait.
                        SystemClock.sleep(Math.max(0, lastRequest + 500 - System.currentTimeMillis()));
                        // Taken after the sleep and before the request, so the 500 ms spacing is
                        // measured from the start of each query.
                        long now = System.currentTimeMillis();
                        // Listener callbacks run on the filter's worker thread, not the UI thread.
                        if(listener != null) {
                            listener.filteringStarted();
                        }

                        // Blocks this worker thread until autocomplete's callbacks release its
                        // wait.
                        resultList = autocomplete(constraint.toString());
                        lastRequest = now;

                        if(listener != null) {
                            listener.filteringEnded();
                        }
                    }

                    lastConstraint = constraint;

                    // An unchanged text skips the query and republishes the previous resultList.
                    if (resultList != null) {
                        filterResults.values = resultList;
                        filterResults.count = resultList.size();
                    } else {
                        // With no geocoder results, the stored recents are reloaded and published
                        // instead.
                        predictions = loadPredictions(key);

                        filterResults.values = predictions;
                        filterResults.count = predictions.length;
                    }

                } else {
                    // A null or empty text shows the stored recents; the count stays 0 when none
                    // exist.
                    predictions = loadPredictions(key);

                    if(predictions != null) {
                        filterResults.values = predictions;
                        filterResults.count = predictions != null ? predictions.length : 0;
                    }
                }
                Log.d(TAG, "performFiltering: "+constraint);
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values is never read, because getCount and getItem read the adapter's
                // fields; this only tells the view whether to redraw or invalidate.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    public Prediction getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Synchronous: returns only after the geocoder reports completion. If getCurrentLocation
     * errors or times out, or the geocoder errors instead of completing, the wait is released
     * as well.
     */
    public ArrayList<Prediction> autocomplete(String input) {
        // Shadows the resultList field; the filter copies this return value into the field.
        final ArrayList<Prediction> resultList = new ArrayList<>();

        if(currentLocation != null) {
            resultList.add(currentLocation);
        }
        try {
            // geocode the input near the current location
            final Object lock = new Object();
            // A one-element array and a lock object are used because anonymous observers can
            // capture only effectively final locals. The done flag also keeps the wait loop from
            // missing a notify sent before it starts and from ending on a spurious wakeup.
            final boolean[] done = new boolean[1];
            locationManager.getCurrentLocation().timeout(5, TimeUnit.SECONDS).subscribe(new Observer<Location>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On a location failure or the 5 s timeout the wait is released, so the result
                    // holds at most the current-location entry.
                    Log.d(TAG, "Error: "+e, e);
                    synchronized (lock){
                        done[0] = true;
                        lock.notify();
                    }
                    if(predictions == null) return;


                }

                @Override
                public void onNext(Location location) {

                    // Built with this adapter's context and passed to the geocoder along with the
                    // typed text and the location just received.
                    RSRequest request = new RSRequest.RSRequestBuilder()
                            .withContext(getContext())
                            .withErrorAlert()
                            .build();


                    geocoder.getFromLocationAndName(request,input,location).subscribe(new Observer<List<RSAddress>>() {
                        @Override
                        public void onCompleted() {
                            synchronized (lock){
                                done[0] = true;
                                lock.notify();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "Error: "+e, e);
                            // On geocoder failure the stored recents are appended as a fallback,
                            // after any results already gathered.
                            if(predictions != null) {
                                for(Prediction p : predictions) {
                                    resultList.add(p);
                                }
                            }
                            synchronized (lock){
                                done[0] = true;
                                lock.notify();
                            }
                        }

                        @Override
                        public void onNext(List<RSAddress> response) {
                            // Each address becomes a prediction built from its getAddress text and
                            // is appended after the current-location entry; several onNext calls
                            // accumulate.
                            if(response == null) return;

                            List<Prediction> results = new ArrayList<Prediction>();
                            for(RSAddress address : response) {
                                results.add(new Prediction(address.getAddress()));
                            }

                            if(results.size() > 0) {
                                for (Prediction prediction : results) {
                                    resultList.add(prediction);
                                }
                            }

                        }
                    });


                }
            });

            // block until the geocoder call completes
            try {
                // If onCompleted already fired before this wait starts, the flag is already set and
                // the wait is skipped.
                synchronized (lock) {
                    while (!done[0]) {
                        lock.wait();
                    }
                }
            } catch (InterruptedException e) {
            }

        } catch (Exception e) {
            // Exceptions thrown while subscribing are printed, and the list gathered so far is
            // returned.
            e.printStackTrace();
        }
        return resultList;
    }
}
