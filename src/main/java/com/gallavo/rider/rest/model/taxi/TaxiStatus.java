/*
 * Carries the live status of a taxi trip, read by Gson from JSON, and passes part of it through an
 * Android Parcel. writeToParcel and the package-private constructor must use the same order: three
 * dispatch strings, driver name, status, image, pickup lat and lng, vehicle lat, lng and id, then
 * the final fare. The driver, estimate, receipt id and vehicle minutes-away fields are not
 * parcelled, so they come back null.
 */
package com.gallavo.rider.rest.model.taxi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gallavo.rider.data.RSLatLng;

import java.util.HashMap;

public class TaxiStatus implements Parcelable {

    @SerializedName("status")
    public String status;

    @SerializedName("driver_name")
    public String driverName;

    @SerializedName("image")
    public String image;

    @SerializedName("driver")
    public Driver driver;

    @SerializedName("vehicle")
    public Vehicle vehicle;

    @SerializedName("pickup_location")
    public Location pickupLocation;

    /**
     * The initializer runs only when a constructor runs, and the Parcel constructor relies on it
     * by assigning into dispatch without creating it.
     */
    @SerializedName("dispatch")
    public Dispatch dispatch = new Dispatch();

    @SerializedName("estimate")
    public HashMap<String, Object> estimate;

    @SerializedName("receipt_id")
    public String receiptId;

    @SerializedName("final_fare")
    public double finalFare;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null dispatch is written as three empty strings, so after a round trip dispatch is
        // never null and, in that case, its fields read as empty.
        parcel.writeString(dispatch == null ? "" : dispatch.telephone);
        parcel.writeString(dispatch == null ? "" : dispatch.name);
        parcel.writeString(dispatch == null ? "" : dispatch.type);
        parcel.writeString(driverName);
        parcel.writeString(status);
        parcel.writeString(image);
        // Missing pickup or vehicle objects are written as 0.0 coordinates and an empty vehicle id
        // rather than skipped, keeping the value count fixed for the reader.
        parcel.writeDouble(pickupLocation == null ? 0.0 : pickupLocation.lat);
        parcel.writeDouble(pickupLocation == null ? 0.0 : pickupLocation.lng);
        parcel.writeDouble(vehicle == null ? 0.0 : vehicle.lat);
        parcel.writeDouble(vehicle == null ? 0.0 : vehicle.lng);
        parcel.writeString(vehicle == null ? "" : vehicle.id);
        parcel.writeDouble(finalFare);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Dispatch {
        @SerializedName("name")
        public String name;

        @SerializedName("telephone")
        public String telephone;

        @SerializedName("type")
        public String type;
    }

    public static class Location {

        @SerializedName("lat")
        public double lat;

        @SerializedName("lng")
        public double lng;

        public RSLatLng asLatLng() {
            return new RSLatLng(lat, lng);
        }
    }

    public static class Vehicle {

        @SerializedName("id")
        public String id;

        @SerializedName("lat")
        public double lat;

        @SerializedName("lng")
        public double lng;

        @SerializedName("minutes_away")
        public String minutesAway;

        public RSLatLng getLocation() {
            return new RSLatLng(lat, lng);
        }
    }

    public static class Driver {

        @SerializedName("driver_id")
        public String id;

        @SerializedName("driver_name")
        public String name;

        @SerializedName("image")
        public String image;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value into the wrong field.
     */
    TaxiStatus(final Parcel in) {
        dispatch.telephone = in.readString();
        dispatch.name = in.readString();
        dispatch.type = in.readString();
        driverName = in.readString();
        status = in.readString();
        image = in.readString();
        // Always creates pickupLocation and vehicle, so a status that had neither comes back with
        // both at (0.0, 0.0).
        pickupLocation = new Location();
        pickupLocation.lat = in.readDouble();
        pickupLocation.lng = in.readDouble();
        vehicle = new Vehicle();
        vehicle.lat = in.readDouble();
        vehicle.lng = in.readDouble();
        vehicle.id = in.readString();
        finalFare = in.readDouble();
    }

    public static final Creator<TaxiStatus> CREATOR = new Creator<TaxiStatus>() {
        @Override
        public TaxiStatus createFromParcel(Parcel parcel) {
            return new TaxiStatus(parcel);
        }

        @Override
        public TaxiStatus[] newArray(int i) {
            return new TaxiStatus[i];
        }
    };
}
