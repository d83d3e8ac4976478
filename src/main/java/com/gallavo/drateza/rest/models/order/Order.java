/*
 * Holds one product id and quantity, which Gson writes as product_id and qty and which Android can
 * pass between components as a Parcelable.
 */
package com.gallavo.drateza.rest.models.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Order implements android.os.Parcelable {
    @SerializedName("product_id")
    int productId;

    @SerializedName("qty")
    int qty;

    public Order(int productId, int aQty) {
        this.productId = productId;
        qty = aQty;
    }

    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        public Order createFromParcel(Parcel in) {
            // Reads back the two ints in the same order writeToParcel wrote them, product id first
            // and then quantity.
            final Integer pid = in.readInt();
            final Integer aQty = in.readInt();
            return new Order(pid, aQty);
        }

        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    // Write the data to the parcel.
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        // The write order must match createFromParcel exactly. Swapping these lines without
        // changing the reads would silently exchange product id and quantity.
        dest.writeInt(productId);
        dest.writeInt(qty);
    }

    public int describeContents() {
        return 0;
    }
}
