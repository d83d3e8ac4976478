/*
 * Holds the TelneRex client's settings: API key, endpoint, map mode and key, payment and ID flags,
 * default location, and the feature list whose request and response handlers are found by
 * equality. Instances come only from Builder.build. It fills in a main-thread callback executor
 * and Log.ERROR when those are unset, and it rejects a null or empty API key. The Parcelable round
 * trip writes a subset of fields and rebuilds through the same Builder, then restores location,
 * package id and features directly, so the order of writes and reads must stay in step.
 */
package io.telnerex;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.telnerex.internal.EventLogger;
import io.telnerex.internal.EventLoggerCached;
import io.telnerex.internal.Logger;
import io.telnerex.internal.ui.map.RTLatLng;
import io.telnerex.model.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@SuppressWarnings("WeakerAccess")
public final class Configuration implements Parcelable {

    public final boolean requiresID;
    public final boolean requiresPayment;
    public final String apiKey;
    public final Logger logger;
    public final List<Feature> features;
    public final Executor callbackExecutor;
    public final MapMode mapMode;
    public final String mapKey;
    /**
     * The only public field that is not final, so it can be replaced after build; createFromParcel
     * relies on this to restore it.
     */
    public RTLatLng defaultLocation;

    public enum MapMode {
        GOOGLE, MAPBOX_GL, MAPBOX_LEGACY
    }

    /**
     * A new logger is created in every constructor and is never parcelled, so an unparcelled copy
     * starts with its own fresh logger.
     */
    private EventLoggerCached eventLogger;

    private String endpoint;
    private String packageId;

    private String userIdentifier;

    /**
     * Keeps the builder's list itself rather than a copy. The list must be non-null because its
     * size is logged, and later with() calls on the same builder change this configuration's
     * features.
     */
    private Configuration(String apiKey, String mapKey, List<Feature> features, Executor callbackExecutor, int logLevel, String endpoint, MapMode mapMode, boolean requiresPayment, boolean requiresID, String userIdentifier, RTLatLng defaultLocation) {
        this.apiKey = apiKey;
        this.mapKey = mapKey;
        this.mapMode = mapMode;
        this.features = features;
        this.callbackExecutor = callbackExecutor;
        this.logger = new Logger(logLevel);
        this.endpoint = endpoint;
        this.requiresPayment = requiresPayment;
        this.requiresID = requiresID;
        this.userIdentifier = userIdentifier;
        this.defaultLocation = defaultLocation;
        this.logger.log(Log.DEBUG, "Created configuration with API key '%s' and %d features", apiKey, features.size());
        this.eventLogger = new EventLoggerCached();
    }

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getPackageId() {
        return packageId;
    }

    void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    /**
     * Scans features in order and returns the handler of the first stored feature equal to the
     * argument, or null when none matches; the handler comes from the stored instance, not from
     * the argument.
     */
    public Feature.RequestHandler getRequestHandler(Feature feature) {
        for (Feature f : features) {
            if (f.equals(feature)) {
                return f.getRequestHandler();
            }
        }
        return null;
    }

    /**
     * Same lookup as getRequestHandler, returning the matching feature's response handler or null.
     */
    public Feature.ResponseHandler getResponseHandler(Feature feature) {
        for (Feature f : features) {
            if (f.equals(feature)) {
                return f.getResponseHandler();
            }
        }

        return null;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public MapMode getMapMode() {
        return mapMode;
    }

    public String getMapKey() {
        return mapKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the reads in createFromParcel exactly: apiKey, endpoint, two
        // booleans as 1/0 ints, map mode name, map key, location, package id, features. logLevel,
        // callbackExecutor and userIdentifier are never written.
        parcel.writeString(apiKey);
        parcel.writeString(endpoint);
        parcel.writeInt(requiresPayment ? 1 : 0);
        parcel.writeInt(requiresID ? 1 : 0);
        // mapMode must be non-null here because name() is called on it.
        parcel.writeString(mapMode.name());
        parcel.writeString(mapKey);
        parcel.writeParcelable(defaultLocation, i);
        parcel.writeString(packageId);
        parcel.writeList(features);
    }

    public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {
        @Override
        public Configuration createFromParcel(Parcel p) {
           // Rebuilds through the Builder. A missing or empty apiKey therefore makes unparcelling
           // throw, and the unwritten fields take the builder defaults: a main-thread executor,
           // Log.ERROR and a null user identifier.
           Configuration c = new Builder()
                    .apiKey(p.readString())
                    .setEndpoint(p.readString())
                    .setRequiresPayment(p.readInt() == 1)
                    .setRequiresID(p.readInt() == 1)
                    .setMapMode(MapMode.valueOf(p.readString()), p.readString())
                    .build();

           // Set after build because the builder only accepts coordinates for the location and has
           // no setter for the package id.
           c.defaultLocation = p.readParcelable(RTLatLng.class.getClassLoader());
           c.packageId = p.readString();

           // Appends to the builder's list, which is still empty here because no feature was added
           // before build.
           p.readList(c.features, Feature.class.getClassLoader());

            return c;
        }

        @Override
        public Configuration[] newArray(int i) {
            return new Configuration[i];
        }

    };

    public static class Builder {
        private String apiKey;
        /**
         * -1 marks an unset level, and build replaces it with Log.ERROR; an explicit
         * setLogLevel(-1) therefore also ends up as ERROR.
         */
        private int logLevel = -1;
        private List<Feature> features;
        private Executor callbackExecutor;
        private String endpoint;
        private MapMode mapMode = MapMode.GOOGLE;
        private String mapKey;
        private boolean requiresPayment = false;
        private boolean requiresID = false;
        private RTLatLng defaultLocation;

        private String userIdentifier;


        public Builder() {
            this.features = new ArrayList<>();
        }

        public Builder apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder with(Feature feature) {
            this.features.add(feature);
            return this;
        }

        /**
         * Appends every element of the given list; a null list makes addAll throw a
         * NullPointerException.
         */
        public Builder with(List<Feature> feature) {
            this.features.addAll(feature);
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setCallbackExecutor(Executor callbackExecutor) {
            this.callbackExecutor = callbackExecutor;
            return this;
        }

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder setMapMode(MapMode mapMode, String mapKey) {
            this.mapMode = mapMode;
            this.mapKey = mapKey;
            return this;
        }

        public Builder setRequiresID(boolean requiresID) {
            this.requiresID = requiresID;
            return this;
        }

        public Builder setRequiresPayment(boolean requiresPayment) {
            this.requiresPayment = requiresPayment;
            return this;
        }

        public Builder setUserIdentifier(String userIdentifier) {
            this.userIdentifier = userIdentifier;
            return this;
        }

        public Builder setDefaultLocation(double latitude, double longitude) {
            this.defaultLocation = new RTLatLng(latitude, longitude);
            return this;
        }

        /**
         * setDefaults runs before validation and writes into the builder, so a reused builder
         * keeps the executor and log level it filled in the first time.
         */
        public Configuration build() throws IllegalArgumentException {
            setDefaults();

            if (apiKey == null || apiKey.length() == 0) {
                throw new IllegalArgumentException("You must set the API Key to use TelneRex.");
            }


            return new Configuration(apiKey, mapKey, features, callbackExecutor, logLevel, endpoint, mapMode, requiresPayment, requiresID, userIdentifier, defaultLocation);
        }

        private void setDefaults() {
            if (callbackExecutor == null) {
                // The default posts each callback to the main looper's queue, so callbacks run on
                // the main thread after the current message is handled.
                callbackExecutor = new Executor() {
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                };
            }

            if (logLevel == -1) {

                logLevel = Log.ERROR;
            }
        }
    }
}
