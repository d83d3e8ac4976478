/*
 * Gson-mapped place prediction that can be passed through a Parcel as four strings. toString
 * returns the description, so converting a prediction to text shows that description.
 */
package com.gallavo.rider.rest.model.google.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Prediction implements Parcelable
{
    /**
     * Filled from the JSON key "provider_id", not "id".
     */
    @SerializedName("provider_id")
    public String id;

    @SerializedName("reference")
    public String reference;

    @SerializedName("place_id")
    public String placeId;

    @SerializedName("description")
    public String description;

    public Prediction() {

    }

    public Prediction(String description) {
        this.description = description;
    }

    @Override
    public String toString()
    {
        // Returns null when the no-argument constructor was used and nothing set description.
        return description;
    }

    public static final Parcelable.Creator<Prediction> CREATOR = new Parcelable.Creator<Prediction>() {
        @Override
        public Prediction createFromParcel(Parcel source) {
            Prediction p = new Prediction();
            p.description = source.readString();
            p.id = source.readString();
            p.reference = source.readString();
            p.placeId = source.readString();

            return p;
        }

        @Override
        public Prediction[] newArray(int size) {
            return new Prediction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as "", so after a parcel round trip they come back as empty
        // strings, not null; the sequence description, id, reference, placeId must match
        // createFromParcel.
        dest.writeString( description == null ? "" : description);
        dest.writeString( id == null ? "" : id);
        dest.writeString( reference == null ? "" : reference);
        dest.writeString( placeId == null ? "" : placeId);
    }
}
