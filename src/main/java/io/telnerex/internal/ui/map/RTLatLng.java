/*
 * Holds a mutable latitude and longitude, converts them to a platform Location, and packs them
 * into a Parcel as two doubles. writeToParcel and CREATOR must agree on the order of those
 * doubles: latitude first, then longitude.
 */
package io.telnerex.internal.ui.map;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point, independent of the map back end.
 */
public class RTLatLng implements Parcelable {
    private double latitude;
    private double longitude;

    public RTLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The point as a Location with no provider, fix time now.
     */
    public Location asLocation() {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix time is the moment asLocation is called, not when the coordinates were set.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<RTLatLng> CREATOR = new Creator<RTLatLng>() {
        @Override
        public RTLatLng createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first read is the latitude, matching
            // the order in writeToParcel.
            return new RTLatLng(in.readDouble(), in.readDouble());
        }

        @Override
        public RTLatLng[] newArray(int size) {
            return new RTLatLng[size];
        }
    };
}
