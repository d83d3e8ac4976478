/*
 * Describes one past order as parsed from a response: id, number, total and date, all kept as
 * strings and filled by Gson from order_id, order_number, order_total and date. uid has no
 * serialized name, so Gson matches it by its field name, and setUid lets it be set after parsing.
 * The class is Parcelable so orders can move between Android components, with all five fields, uid
 * included, written and read in one fixed order.
 */
package com.gallavo.drateza.rest.models.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Order implements android.os.Parcelable {
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("order_number")
    private String orderNumber;

    @SerializedName("order_total")
    private String orderTotal;

    @SerializedName("date")
    private String date;

    /**
     * Carried through the parcel along with the server fields.
     */
    private String uid;

    public Order(String orderId, String orderNumber, String orderTotal, String date, String aUid) {
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.orderTotal = orderTotal;
        this.date = date;
        uid = aUid;
    }

    public void setUid(String aUid) {
        this.uid = aUid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // uid is left out of this text, and only date is wrapped in quotes.
        return "Order{" +
                "orderId=" + orderId +
                ", orderNumber=" + orderNumber +
                ", orderTotal=" + orderTotal +
                ", date='" + date + '\'' +
                '}';
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getDate() {
        return date;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        // Reads the five strings in the order writeToParcel wrote them, so the two methods must
        // change together.
        public Order createFromParcel(Parcel in) {
            final String orderId = in.readString();
            final String orderNumber = in.readString();
            final String orderTotal = in.readString();
            final String orderDate = in.readString();
            final String uid = in.readString();
            return new Order(orderId, orderNumber, orderTotal, orderDate, uid);
        }

        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    // Write the data to the parcel.
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        // The order here is id, number, total, date, uid, and it must match the reads in
        // createFromParcel.
        dest.writeString(orderId);
        dest.writeString(orderNumber);
        dest.writeString(orderTotal);
        dest.writeString(date);
        dest.writeString(uid);
    }

    public int describeContents() {
        return 0;
    }
}
