/*
 * Describes a ride provider app as read from JSON: its details block, package, version and list of
 * Feature capabilities, plus rides and a nearby-rides link that callers set. Builder fills a
 * single instance. addFeature keeps at most one feature per type, because Feature equality
 * compares only type. Every convenience getter except getPackage reads from details, so those
 * getters need the provider block to be present.
 */
package io.telnerex.model;

import com.google.gson.annotations.SerializedName;

import io.telnerex.internal.model.RidesNearby;

import java.util.ArrayList;
import java.util.List;

public class Provider {

    public static class Details {
        @SerializedName("type") public String id;
        @SerializedName("ride_type") public Type type;
        @SerializedName("name") public String name;
        @SerializedName("drive_type") public String directionMode;
        @SerializedName("android_namespace") public String androidNamespace;
        @SerializedName("android_download") public String appURL;
        @SerializedName("icon") public String icon;
    }

    /**
     * Wraps one Provider created up front; build returns that same object, so later builder calls
     * keep changing it.
     */
    public static class Builder {
        Provider p;
        public Builder() {
            p = new Provider();
        }

        public Builder setPackage(String bundle) {
            p.bundle = bundle;
            return this;
        }

        public Builder setVersion(String version) {
            p.version = version;
            return this;
        }

        public Builder addFeature(Feature feature) {
            p.addFeature(feature);
            return this;
        }

        public Provider build() {
            return p;
        }
    }

    @SerializedName("provider") public Details details;
    @SerializedName("created_by") public String owner;
    @SerializedName("version") public String version;
    @SerializedName("platform") public String platform;
    @SerializedName("bundle") public String bundle;
    @SerializedName("features") public List<Feature> features;

    /**
     * Not annotated for JSON and filled through setRides.
     */
    private List<Ride> rides;

    private RidesNearby.Provider ridesNearProvider;

    public RidesNearby.Provider getRidesNearProvider() {
        return ridesNearProvider;
    }

    public void setRidesNearProvider(RidesNearby.Provider ridesNearProvider) {
        this.ridesNearProvider = ridesNearProvider;
    }

    /**
     * Creates the list on first use; a feature whose type is already present is ignored, since
     * contains relies on Feature.equals.
     */
    public void addFeature(Feature feature) {
        if (features == null) {
            features = new ArrayList<>();
        }

        if (!features.contains(feature)) {
            features.add(feature);
        }
    }

    public String getName() {
        return details.name;
    }
    public String getIconUrl() { return details.icon; }
    public String getId() { return details.id; }
    public Type getType() { return details.type; }
    public String getPackage() { return this.bundle; }
    public String getAppUrl() { return details.appURL; }

    public enum Type {
        @SerializedName("transit")
        TRANSIT(0),

        @SerializedName("driving")
        DRIVING(1),

        @SerializedName("taxi")
        TAXI(2),

        @SerializedName("parking")
        PARKING(3),

        @SerializedName("biking")
        BIKING(4),

        @SerializedName("rideshare")
        RIDESHARE(5);

        int value;
        Type(int v) {
            this.value = v;
        }

        public int getValue() {
            return this.value;
        }
    }

    ;
    /**
     * Compares by reference, unlike addFeature, so a different object of the same type gives
     * false.
     */
    public boolean has(Feature feature) {
        for(Feature f : features) {
            if(f == feature)
                return true;
        }
        return false;
    }


    /**
     * Returns the first feature whose type matches, or null when none does.
     */
    public Feature getFeature(Feature.Type type){
        for (Feature f : features){
            if (f.getType()==type)
                return f;

        }
        return null;
    }

    public List<Ride> getRides() {
        return rides;
    }

    public void setRides(List<Ride> rides) {
        this.rides = rides;
    }
}
