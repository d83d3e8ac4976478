/*
 * Generic provider model that Gson fills from the rides-near reply and that can be written to a
 * Parcel. Features are searched in list order by type. The "closest" ride is simply the first ride
 * in the list, and it is returned only when the provider has at least one feature. Parceling
 * writes the fields in a fixed order and reads rides back through getRideCreator, which a subclass
 * overrides to restore its own Ride subtype.
 */
package com.gallavo.rider.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.telnerex.model.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * A provider near the rider with its rides, as the rides-near call lists them; subclasses name the
 * ride type.
 */
public class Provider<T extends Ride> implements Parcelable {

    @SerializedName("name") public String name;
    @SerializedName("slug") public String slug;
    @SerializedName("android_download") public String androidDownload;
    @SerializedName("android_namespace") public String androidNamespace;
    /**
     * Gson matches the lowercase JSON strings to the constants through each constant's
     * SerializedName. A string matching no constant leaves type null.
     */
    @SerializedName("type") public Type type;
    @SerializedName("features") public List<Feature> features;
    @SerializedName("rides") public List<T> rides;

    public enum Type {
        @SerializedName("transit") TRANSIT,
        @SerializedName("driving") DRIVING,
        @SerializedName("taxi") TAXI,
        @SerializedName("parking") PARKING,
        @SerializedName("biking") BIKING,
        @SerializedName("rideshare") RIDESHARE
    }

    public Provider() {
    }

    public boolean hasFeatures() {
        // A null list and an empty list both count as having no features.
        return features != null && features.size() > 0;
    }

    public boolean hasFeature(Feature.Type type) {
        return getFeature(type) != null;
    }

    /**
     * The first feature of that type, or null.
     */
    public Feature getFeature(Feature.Type type) {
        if (features != null) {
            for (Feature feature : features) {
                if (feature.getType() == type) {
                    return feature;
                }
            }
        }
        return null;
    }

    public List<T> getRides() {
        return rides;
    }

    /**
     * The first ride, or null when there is none or the provider has no features.
     */
    public Ride getClosestRide() {
        // The list is not sorted here, so the first ride is the closest only if the rides arrive
        // ordered by distance.
        if (!hasFeatures() || rides == null || rides.size() == 0) {
            return null;
        }
        return rides.get(0);
    }

    /**
     * Makes the rides read back from a parcel.
     */
    protected Parcelable.Creator<? extends Ride> getRideCreator() {
        return Ride.CREATOR;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    @SuppressWarnings("unchecked")
    protected Provider(Parcel in) {
        name = in.readString();
        slug = in.readString();
        androidDownload = in.readString();
        androidNamespace = in.readString();
        // readSerializable restores the constant that writeSerializable wrote; a null type
        // round-trips as null.
        type = (Type) in.readSerializable();
        features = in.createTypedArrayList(Feature.CREATOR);
        // getRideCreator is called from a constructor, so a subclass override runs before that
        // subclass's field initializers and must not depend on them.
        List<? extends Ride> readRides = in.createTypedArrayList(getRideCreator());
        // The rides are copied into an ArrayList and cast to List<T> without a check. The cast
        // holds only if getRideCreator makes objects of type T.
        rides = readRides == null ? null : (List<T>) new ArrayList<>(readRides);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(androidDownload);
        dest.writeString(androidNamespace);
        dest.writeSerializable(type);
        dest.writeTypedList(features);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null.
        dest.writeTypedList(rides);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Provider> CREATOR = new Creator<Provider>() {
        @Override
        public Provider createFromParcel(Parcel in) {
            // This creator always uses the base getRideCreator, so rides come back as plain Ride.
            // A subclass needs its own CREATOR to restore its ride type.
            return new Provider(in);
        }

        @Override
        public Provider[] newArray(int size) {
            return new Provider[size];
        }
    };
}
