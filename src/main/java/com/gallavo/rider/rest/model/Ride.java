/*
 * Parcelable ride model built on the SDK Ride. It writes the inherited fields to a Parcel and
 * reads them back in one fixed order, with the type enum serialized and details stored as a map.
 * The display name serves as the title, and by default the subtitle list holds only the formatted
 * distance.
 */
package com.gallavo.rider.rest.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.gallavo.rider.util.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A ride offered by a provider: the SDK's Ride, parcelable, with the title and subtitles the rides
 * list shows (subclasses give their own from details).
 */
public class Ride extends io.telnerex.model.Ride implements Parcelable {

    public Ride() {
    }

    public String getTitle() {
        return displayName;
    }

    public List<Pair<String, String>> getSubTitles() {
        List<Pair<String, String>> subTitles = new ArrayList<>();
        // The list is a new ArrayList on each call, so a subclass can append its own pairs after
        // this distance entry.
        subTitles.add(FormatUtils.formatDistance(distance));
        return subTitles;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    @SuppressWarnings("unchecked")
    protected Ride(Parcel in) {
        annotation = in.readString();
        distance = in.readDouble();
        displayName = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        providerSlug = in.readString();
        positionId = in.readString();
        type = (Type) in.readSerializable();
        queryType = in.readString();
        // readHashMap needs a class loader to rebuild the map values. writeMap accepts only values
        // a Parcel can marshal and throws for any other value.
        details = in.readHashMap(Ride.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(annotation);
        dest.writeDouble(distance);
        dest.writeString(displayName);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(providerSlug);
        dest.writeString(positionId);
        dest.writeSerializable(type);
        dest.writeString(queryType);
        // The constructor reads details last, so this write must stay last. Any new field must be
        // added at the same position in both methods.
        dest.writeMap(details);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Ride> CREATOR = new Creator<Ride>() {
        @Override
        public Ride createFromParcel(Parcel in) {
            return new Ride(in);
        }

        @Override
        public Ride[] newArray(int size) {
            return new Ride[size];
        }
    };
}
