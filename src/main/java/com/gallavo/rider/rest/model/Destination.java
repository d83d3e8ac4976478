/*
 * Favorite-place model that Gson fills from the name, address, lat, lng and preferred keys, and
 * that can pass between Android components as a Parcelable. Home and work are decided only by the
 * name, compared ignoring case, so renaming a destination changes whether it counts as home or
 * work. Factory methods build unnamed-location placeholders or copy an RSAddress's text and
 * coordinates. clone gives a field-by-field copy that can be edited without touching the original.
 */
package com.gallavo.rider.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A favorite place. The places named "Home" and "Work" are the rider's home and work.
 */
public class Destination implements Parcelable, Cloneable {
    private static final String HOME = "Home";
    private static final String WORK = "Work";

    @SerializedName("name") private String name;
    @SerializedName("address") private String address;
    @SerializedName("lat") private double lat;
    @SerializedName("lng") private double lng;
    @SerializedName("preferred") private boolean preferred;

    public Destination() {
    }

    public Destination(String name, String address, double lat, double lng, boolean preferred) {
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.preferred = preferred;
    }

    /**
     * Home with no address and no location yet.
     */
    public static Destination createDefaultHomeDestination() {
        return new Destination(HOME, null, 0, 0, false);
    }

    public static Destination createDefaultWorkDestination() {
        // Has the same shape as the home placeholder: null address, coordinates 0,0 and not
        // preferred.
        return new Destination(WORK, null, 0, 0, false);
    }

    public static Destination destinationWithRsAddress(String name, boolean preferred, RSAddress address) {
        // address must not be null. Only its text and coordinates are copied; the name and the
        // preferred flag come from the caller.
        return new Destination(name, address.getAddress(), address.getLat(), address.getLng(), preferred);
    }

    public boolean isHome() {
        // The constant is the receiver, so a null name gives false instead of a
        // NullPointerException. "home" and "HOME" both match.
        return HOME.equalsIgnoreCase(name);
    }

    public boolean isWork() {
        return WORK.equalsIgnoreCase(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    @Override
    public Destination clone() {
        try {
            // Object.clone copies all five fields. The copy shares the String references, which
            // cannot change, so edits to the copy never reach the original.
            return (Destination) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it is reported as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Destination(Parcel in) {
        name = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        preferred = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeByte((byte) (preferred ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Destination> CREATOR = new Creator<Destination>() {
        @Override
        public Destination createFromParcel(Parcel in) {
            return new Destination(in);
        }

        @Override
        public Destination[] newArray(int size) {
            return new Destination[size];
        }
    };
}
