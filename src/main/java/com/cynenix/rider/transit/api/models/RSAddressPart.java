/*
 * One labelled piece of an RSAddress, holding text and an id, made Parcelable so it can travel
 * inside its parent's parcel.
 */
package com.cynenix.rider.transit.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RSAddressPart implements Parcelable {

    @SerializedName("text")
    public String text;

    @SerializedName("id")
    public String id;

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public RSAddressPart(String text, String id) {
        this.text = text;
        this.id = id;
    }

    /**
     * String conversion yields only the text, not the id.
     */
    @Override
    public String toString() {
        return text;
    }

    /**
     * Must read in the same order writeToParcel writes: text first, then id; swapping either side
     * would mix the two fields.
     */
    protected RSAddressPart(Parcel in) {
        text = in.readString();
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * RSAddress uses this creator to rebuild its parts list.
     */
    public static final Parcelable.Creator<RSAddressPart> CREATOR = new Parcelable.Creator<RSAddressPart>() {
        @Override
        public RSAddressPart createFromParcel(Parcel in) {
            return new RSAddressPart(in);
        }

        @Override
        public RSAddressPart[] newArray(int size) {
            return new RSAddressPart[size];
        }
    };
}
