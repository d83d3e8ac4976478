/*
 * Models a trip returned by the server: loosely typed maps for start and provider data, a receipt,
 * and a reservation list. Parceling writes the plain fields directly. The two maps and the receipt
 * travel as JSON text through Gson, so the Parcel constructor must read values in the same order
 * writeToParcel writes them.
 */
package com.gallavo.rider.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Trip implements Parcelable {

    @SerializedName("trip_id")
    public String trip_id;

    @SerializedName("start")
    public Map<String, Object> start;

    @SerializedName("receipt")
    public TripReceipt payment;

    @SerializedName("user")
    public String user;

    @SerializedName("reservation")
    public List<Reservation> reservation;

    @SerializedName("provider_data")
    public Map<String, Object> providerData;

    @SerializedName("priced")
    public boolean priced;

    /**
     * Pairs an active flag with an untyped vehicle map. In the Parcel, a byte holding 1 or 0 comes
     * first, then the map as JSON text.
     */
    public static class ProviderData implements Parcelable {

        @SerializedName("active")
        public boolean active;

        @SerializedName("vehicle")
        public Map<String, Object> vehicle;

        public ProviderData() {}

        protected ProviderData(Parcel in) {
            active = in.readByte() != 0;
            vehicle = new Gson().fromJson(in.readString(), Map.class);
        }

        public static final Creator<ProviderData> CREATOR = new Creator<ProviderData>() {
            @Override
            public ProviderData createFromParcel(Parcel in) {
                return new ProviderData(in);
            }

            @Override
            public ProviderData[] newArray(int size) {
                return new ProviderData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (active ? 1 : 0));
            dest.writeString(new Gson().toJson(vehicle));
        }
    }


    //## Parcelable
    public Trip() {
    }

    /**
     * Reads user, reservation, providerData, priced, trip_id, start and payment, in
     * writeToParcel's order. Gson rebuilds the maps as untyped Maps, in which JSON numbers come
     * back as Double. The receipt is rebuilt from its JSON fields, not from its own Parcelable
     * form.
     */
    protected Trip(Parcel in) {
        user = in.readString();
        reservation = new ArrayList<Reservation>();
        in.readList(reservation, Reservation.class.getClassLoader());
        Gson gson = new Gson();
        providerData = gson.fromJson(in.readString(), Map.class);
        priced = (in.readByte() != 0);
        trip_id = in.readString();
        start = gson.fromJson(in.readString(), Map.class);
        payment = gson.fromJson(in.readString(), TripReceipt.class);
    }

    public static final Creator<Trip> CREATOR = new Creator<Trip>() {
        @Override
        public Trip createFromParcel(Parcel in) {
            return new Trip(in);
        }

        @Override
        public Trip[] newArray(int size) {
            return new Trip[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user);
        dest.writeList(reservation);
        // One Gson instance serializes all three JSON fields. A null field is written as the JSON
        // text null and reads back as null.
        Gson gson = new Gson();
        dest.writeString(gson.toJson(providerData));
        dest.writeByte((byte) (priced ? 1 : 0));
        dest.writeString(trip_id);
        dest.writeString(gson.toJson(start));
        dest.writeString(gson.toJson(payment));
    }
}
