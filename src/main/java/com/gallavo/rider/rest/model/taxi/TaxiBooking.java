/*
 * Holds a taxi booking response that Gson maps from JSON keys, with its confirmation nested, and
 * lets it travel through an Android Parcel. The parcel order is id, dispatch confirmation, then
 * trip key name. The writer and the reading constructor must keep that same order.
 */
package com.gallavo.rider.rest.model.taxi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TaxiBooking implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("confirmations")
    public Confirmation confirmation;

    public static class Confirmation {
        @SerializedName("dispatchconfirmation")
        public String dispatchConfirmation;

        @SerializedName("trip_key_name")
        public String tripKeyName;
    }

    public TaxiBooking() { }

    /**
     * Always builds a new Confirmation, so a booking written with a null confirmation comes back
     * with one holding two empty strings.
     */
    public TaxiBooking(final Parcel in) {
        id = in.readString();
        confirmation = new Confirmation();
        confirmation.dispatchConfirmation = in.readString();
        confirmation.tripKeyName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(confirmation == null ? "" : confirmation.dispatchConfirmation);
        parcel.writeString(confirmation == null ? "" : confirmation.tripKeyName);
    }

    public static final Creator<TaxiBooking> CREATOR = new Creator<TaxiBooking>() {
        @Override
        public TaxiBooking createFromParcel(Parcel parcel) {
            return new TaxiBooking(parcel);
        }

        @Override
        public TaxiBooking[] newArray(int i) {
            return new TaxiBooking[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
