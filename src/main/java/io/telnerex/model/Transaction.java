/*
 * Wraps a single transaction ID string so it can be passed between Android components as a
 * Parcelable.
 */
package io.telnerex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Transaction implements Parcelable {

    public final String transactionID;

    public Transaction(String transactionID) {
        this.transactionID = transactionID;
    }

    public static final Parcelable.Creator<Transaction> CREATOR
            = new Parcelable.Creator<Transaction>() {

        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in.readString());
        }

        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transactionID);
    }
}
