package com.gallavo.drateza.rest.services.gamma.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a day code object. Contains an epoch and a word to fit that day.
 */
public class DayCode implements Parcelable {

    /**
     * Epoch time
     */
    @SerializedName("epoch")
    private String epoch;

    /**
     * Word
     */
    @SerializedName("day_code")
    private String dayCode;

    /**
     * Create a day code.
     * @param epoch Epoch.
     * @param dayCode Word/description of day
     */
    public DayCode(String epoch, String dayCode) {
        // Both values are stored as given; null is accepted for either.
        super();
        this.epoch = epoch;
        this.dayCode = dayCode;
    }

    /**
     * Get Epoch
     * @return Epoch
     */
    public String getEpoch() {
        return epoch;
    }

    /**
     * Get Epoch
     * @return Epoch
     */
    public Long getEpochLong() {
        // Throws NumberFormatException when the epoch is null or not a whole number.
        return Long.valueOf(epoch);
    }

    /**
     * Get day code
     * @return Day code word
     */
    public String getDayCode() {
        return dayCode;
    }

    /**
     * Creates day codes from a parcel.
     */
    public static final Parcelable.Creator<DayCode> CREATOR = new Parcelable.Creator<DayCode>() {
        // Reads fields in the same order writeToParcel writes them; swapping either side swaps
        // epoch and day code.
        @Override
        public DayCode createFromParcel(Parcel source) {
            String epoch = source.readString();
            String dayCode = source.readString();
            return new DayCode(epoch, dayCode);
        }

        @Override
        public DayCode[] newArray(int size) {
            return new DayCode[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write daycode to parcel
     * @param dest Destination parcel
     * @param flags Flags for parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order matched with createFromParcel.
        dest.writeString(epoch);
        dest.writeString(dayCode);
    }
}
