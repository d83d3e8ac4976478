/*
 * A purchased ticket record that travels three ways: Gson reads it through the field annotations,
 * PurchasedProductSerializer writes it back under the same keys, and writeToParcel with CREATOR
 * passes it between Android components. Ticket state is held as strings in which "0" means not
 * yet: isUsed, isDownloadSynced, isUsedSynced and hasDownloadDateTime each test against "0", and
 * the boolean setters write "1" or "0". getLabel and getPid are overridden to return ticketTitle
 * and productId, while the inherited equals and hashCode still read Product's own pid field.
 * copyNonSerialized merges a second copy of the same ticket into this one.
 */
package com.gallavo.drateza.rest.models.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import com.couchbase.lite.internal.database.util.TextUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.gallavo.drateza.rest.models.catalog.Product;

import java.lang.reflect.Type;

public class PurchasedProduct extends Product implements Parcelable {
    public static final Creator<PurchasedProduct> CREATOR = new Creator<PurchasedProduct>() {
        // Reads values in exactly the order writeToParcel writes them; changing one side without
        // the other shifts every later field. Price is not parceled, so the rebuilt object has
        // price 0.0, a null productMeta, and productId passed in as the inherited pid too.
        public PurchasedProduct createFromParcel(Parcel in) {
            String label = in.readString();
            int productId = in.readInt();
            int ticketId = in.readInt();
            String serialNumber = in.readString();
            String usedDateTime = in.readString();
            String orderId = in.readString();
            String downloadSynced = in.readString();
            String usedSynced = in.readString();
            String downLoadDateTime = in.readString();
            String vid2 = in.readString();
            String vid3 = in.readString();
            String uid = in.readString();
            return new PurchasedProduct(productId, 0.0D, label, productId, ticketId, serialNumber, usedDateTime, orderId, downloadSynced, usedSynced, downLoadDateTime,vid2,vid3,uid);
        }

        public PurchasedProduct[] newArray(int size) {
            return new PurchasedProduct[size];
        }
    };
    /**
     * Gson uses these keys when reading JSON into the fields; PurchasedProductSerializer writes
     * the same keys by hand, so a rename has to be made in both places.
     */
    @SerializedName("product_id")
    private int productId = 0;
    @SerializedName("ts_id")
    private int ticketId = 0;
    @SerializedName("ts_serial")
    private String serialNumber = "";
    @SerializedName("order_id")
    private String orderId = "";
    @SerializedName("download_synced")
    private String downloadSynced = "";
    @SerializedName("used_synced")
    private String usedSynced = "";
    @SerializedName("download_date_time")
    private String downloadDateTime = "";
    @SerializedName("ticket_title")
    private String ticketTitle = "";
    @SerializedName("vid2")
    private String vid2 = "";
    @SerializedName("vid3")
    private String vid3 = "";

    @SerializedName("used_date_time")
    protected String usedDateTime;

    @SerializedName("uid")
    private String uid;

    public PurchasedProduct(int pid, double price, String label, int productId, int ticketId, String serialNumber, String usedDateTime, String orderId, String downloadSynced, String usedSynced, String downloadDateTime, String vid2, String vid3, String uid) {
        super(pid, price, label);
        this.ticketTitle = "";
        // The label goes both to Product's label and to ticketTitle; getLabel, toString, the
        // parcel and the serializer all use ticketTitle.
        this.ticketTitle = label;
        this.productId = productId;
        this.ticketId = ticketId;
        this.serialNumber = serialNumber;
        this.usedDateTime = usedDateTime;
        this.orderId = orderId;
        this.downloadSynced = downloadSynced;
        this.usedSynced = usedSynced;
        this.downloadDateTime = downloadDateTime;
        this.vid2 = vid2;
        this.vid3 = vid3;
        this.uid = uid;
    }

    public int getTicketId() {
        return this.ticketId;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    /**
     * Used unless the timestamp is null or the literal "0"; an empty string counts as used.
     */
    public boolean isUsed() {
        return this.usedDateTime != null && !this.usedDateTime.equals("0");
    }

    public String getUsedDateTime() {
        return this.usedDateTime;
    }

    public String getOrderId() {
        return this.orderId;
    }


    /**
     * Synced unless the flag is exactly "0", so a null or empty flag reads as synced; isUsedSynced
     * follows the same rule.
     */
    public boolean isDownloadSynced() {
        return !"0".equals(this.downloadSynced);
    }

    public boolean isUsedSynced() {
        return !"0".equals(this.usedSynced);
    }

    public String getDownloadDateTime() {
        return this.downloadDateTime;
    }

    public String getVid2() {
        return this.vid2;
    }

    public String getVid3() {
        return this.vid3;
    }

    /**
     * Returns ticketTitle, not the inherited label, which copyNonSerialized may overwrite from
     * another ticket.
     */
    public String getLabel() {
        return this.ticketTitle;
    }


    /**
     * User store ID
     */
    public String getUid() {
        return uid;
    }

    public void setUsedDateTime(String usedDateTime) {
        this.usedDateTime = usedDateTime;
    }

    /**
     * False for null, empty or "0"; any other string counts as a recorded download time.
     */
    public boolean hasDownloadDateTime( ){
        return (!TextUtils.isEmpty(this.downloadDateTime) && this.downloadDateTime.compareTo("0") != 0);
    }

    public void setDownloadDateTime(String downloadDateTime) {
        this.downloadDateTime = downloadDateTime;
    }

    /**
     * Stores the flag as "1" or "0" so it reads back through isDownloadSynced and goes out
     * unchanged in JSON and parcels.
     */
    public void setDownloadSynced(boolean isSynced) {
        if (isSynced)
            this.downloadSynced = "1";
        else
            this.downloadSynced = "0";
    }

    public void setUsedSynced(boolean isSynced) {
        if (isSynced)
            this.usedSynced = "1";
        else
            this.usedSynced = "0";
    }

    /**
     * Unique product ID
     */
    public int getPid() {
        // Returns productId, whereas Product.equals and hashCode compare the inherited pid field,
        // which the constructor takes as a separate argument.
        return this.productId;
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PurchasedProduct{productId=").append(this.productId).
            append(", ticketId=").append(this.ticketId).
            append(", serialNumber=").append(this.serialNumber).
            append(", usedDateTime=\'").append(this.usedDateTime).append('\'').
            append(", orderId=\'").append(this.orderId).append('\'').
            append(", downloadSynced=\'").append(this.downloadSynced).append('\'').
            append(", usedSynced=\'").append(this.usedSynced).append('\'').
            append(", downloadDateTime=\'").append(this.downloadDateTime).append('\'').
            append(", ticketTitle=\'").append(this.ticketTitle).append('\'').
            append(", vid2=\'").append(this.vid2).append('\'').
            append(", vid3=\'").append(this.vid3).append('\'');
        builder.append('}');
        return builder.toString();
    }

    /**
     * Requires the same runtime class, the same inherited pid via super.equals, then equal
     * productId, ticketId, usedDateTime, orderId and downloadSynced, with two nulls counting as
     * equal; serialNumber, usedSynced, ticketTitle, vid2, vid3, uid and downloadDateTime are
     * ignored.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            if(!super.equals(o)) {
                return false;
            } else {
                PurchasedProduct that = (PurchasedProduct)o;
                if(this.productId != that.productId) {
                    return false;
                } else if(this.ticketId != that.ticketId) {
                    return false;
                } else {
                    if(this.usedDateTime != null) {
                        if(!this.usedDateTime.equals(that.usedDateTime)) {
                            return false;
                        }
                    } else if(that.usedDateTime != null) {
                        return false;
                    }

                    if(this.orderId != null) {
                        if(!this.orderId.equals(that.orderId)) {
                            return false;
                        }
                    } else if(that.orderId != null) {
                        return false;
                    }

                    if(this.downloadSynced != null) {
                        if(!this.downloadSynced.equals(that.downloadSynced)) {
                            return false;
                        }
                    } else if(that.downloadSynced != null) {
                        return false;
                    }
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Mixes exactly the fields equals compares, starting from pid, so equal objects hash
        // alike; for example pid 7, productId 7, ticketId 3 and three null strings give
        // ((7*31+7)*31+3)*31*31*31 = 206958077.
        int result = super.hashCode();
        result = 31 * result + this.productId;
        result = 31 * result + this.ticketId;
        result = 31 * result + (this.usedDateTime != null?this.usedDateTime.hashCode():0);
        result = 31 * result + (this.orderId != null?this.orderId.hashCode():0);
        result = 31 * result + (this.downloadSynced != null?this.downloadSynced.hashCode():0);
        return result;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes ticketTitle first and uid last, in the order CREATOR reads them; price, productMeta
     * and the inherited pid and label are not written.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.ticketTitle);
        out.writeInt(this.productId);
        out.writeInt(this.ticketId);
        out.writeString(this.serialNumber);
        out.writeString(this.usedDateTime);
        out.writeString(this.orderId);
        out.writeString(this.downloadSynced);
        out.writeString(this.usedSynced);
        out.writeString(this.downloadDateTime);
        out.writeString(this.vid2);
        out.writeString(this.vid3);
        out.writeString(this.uid);
    }


    /**
     * Takes Product's fields plus orderId, vid2, vid3, downloadSynced and downloadDateTime from
     * ticket, while this object keeps its own productId, ticketId, serialNumber, usedDateTime,
     * usedSynced, ticketTitle and uid.
     */
    public void copyNonSerialized(PurchasedProduct ticket) {
        this.pid = ticket.pid;
        this.price = ticket.price;
        this.label = ticket.label;
        this.productMeta = ticket.productMeta;

        this.orderId = ticket.orderId;
        this.vid2 = ticket.vid2;
        this.vid3 = ticket.vid3;
        this.downloadSynced = ticket.downloadSynced;
        this.downloadDateTime = ticket.downloadDateTime;

        // If this copy is marked used and the other is not, usedSynced is set to "0" so
        // isUsedSynced reports false; every other combination leaves it as it was.
        if (this.isUsed() && !ticket.isUsed())
            this.setUsedSynced(false);
    }

    /**
     * Builds the JSON object field by field with the same keys as the annotations, so none of
     * Product's fields (pid, price, label, productMeta) appear in the output.
     */
    public static class PurchasedProductSerializer implements JsonSerializer<PurchasedProduct> {

        @Override
        public JsonElement serialize(PurchasedProduct src, Type typeOfSrc, JsonSerializationContext context) {

            JsonObject result = new JsonObject();
            result.add("product_id", context.serialize(src.productId));
            result.add("ts_id", context.serialize(src.ticketId));
            result.add("ts_serial", context.serialize(src.serialNumber));
            result.add("used_date_time", context.serialize(src.usedDateTime));
            result.add("order_id", context.serialize(src.orderId));
            result.add("download_synced", context.serialize(src.downloadSynced));
            result.add("used_synced", context.serialize(src.usedSynced));
            result.add("download_date_time", context.serialize(src.downloadDateTime));
            result.add("ticket_title", context.serialize(src.ticketTitle));
            result.add("vid2", context.serialize(src.vid2));
            result.add("vid3", context.serialize(src.vid3));
            result.add("uid", context.serialize(src.uid));

            return result;
        }
    }

}
