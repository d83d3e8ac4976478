/*
 * Address match returned by the geocode and reverse-geocode endpoints: display text, relevance
 * score, coordinates and a list of named parts. It is Parcelable so it can travel in Android
 * Bundles or Intents; fields are written and read in one fixed order, and each part is nested
 * through RSAddressPart.CREATOR.
 */
package com.cynenix.rider.transit.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RSAddress implements Parcelable {

    @SerializedName("address")
    public String address;

    @SerializedName("relevance")
    public double relevance;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("parts")
    public List<RSAddressPart> parts;

    public String getAddress() {
        return address;
    }

    public double getRelevance() {
        return relevance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public List<RSAddressPart> getParts() {
        return parts;
    }

    public RSAddress(String address, double relevance, double lat, double lng, List<RSAddressPart> parts) {
        this.address = address;
        this.relevance = relevance;
        this.lat = lat;
        this.lng = lng;
        this.parts = parts;
    }

    /**
     * Returns the raw address text, null when absent.
     */
    @Override
    public String toString() {
        return address;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; parts is always a fresh list
     * here, so it is non-null after unparcelling even when it was null before.
     */
    protected RSAddress(Parcel in) {
        address = in.readString();
        relevance = in.readDouble();
        lat = in.readDouble();
        lng = in.readDouble();
        parts = new ArrayList<>();
        in.readTypedList(parts, RSAddressPart.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(relevance);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeTypedList(parts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RSAddress> CREATOR = new Parcelable.Creator<RSAddress>() {
        @Override
        public RSAddress createFromParcel(Parcel in) {
            return new RSAddress(in);
        }

        @Override
        public RSAddress[] newArray(int size) {
            return new RSAddress[size];
        }
    };

    /**
     * Two addresses are equal when latitude and longitude match exactly; address text, relevance
     * and parts are ignored, so different labels at one point compare equal.
     */
    @Override
    public boolean equals(Object object)
    {
        boolean isEqual= false;

        if (object != null && object instanceof RSAddress)
        {
            RSAddress address = (RSAddress)object;
            isEqual = address.getLat() == getLat() && address.getLng() == getLng();
        }

        return isEqual;
    }
}
