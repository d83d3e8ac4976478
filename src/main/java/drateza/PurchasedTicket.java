/*
 * Holds one purchased ticket's display and validity data so it can be sorted, shown and passed
 * between Android components as a Parcelable. A ticket is built either from a
 * TicketUtilities.TicketExpiration snapshot plus labels, or from raw values, which is the path
 * parcel reading takes. The display and sort labels come from the rider type and ticket type
 * strings. The full label and the rider and fare keys are read from the wrapped PurchasedProduct.
 * writeToParcel and CREATOR must stay in the same field order, because a Parcel is read back
 * strictly in sequence.
 */
package drateza;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallavo.drateza.Sortable;
import com.gallavo.drateza.TicketUtilities;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.utils.TimeUtils;

import timber.log.Timber;

public class PurchasedTicket implements Parcelable, Sortable {

    /**
     * Joins the display label and subtitle with a single space to form the sort key.
     */
    private final static String DISPLAY_LABEL_FMT = "%s %s";

    private String riderType;
    private String ticketType;
    private int pid;
    private PurchasedProduct product;
    private String abbreviation;
    /**
     * Times are compared against TimeUtils.epochTime() * 1000 in isExpired, so they must be in
     * that same scaled unit. An activation time of 0 marks a ticket that has not been activated.
     */
    private long expirationTime;
    private long activiationTime;
    private boolean isUsed;
    /**
     * These flags are snapshots taken at construction and are only read back through their getters
     * or carried through the parcel.
     */
    private boolean isValid;
    private boolean isExpired;
    private String prettyExpirationString;
    private String shortPrettyExpirationString;
    private boolean inGracePeriod;

    /**
     * Copies the four timing fields out of ticketExpiration once, so later changes to that object
     * are not seen here. A null ticketExpiration throws NullPointerException.
     */
    public PurchasedTicket(String riderType, String ticketType, int pid, PurchasedProduct product, String abbreviation,
                           TicketUtilities.TicketExpiration ticketExpiration, String prettyExpirationString, String shortPrettyExpirationString,
                           boolean inGracePeriod) {
        this.riderType = riderType;
        this.ticketType = ticketType;
        this.pid = pid;
        this.product = product;
        this.abbreviation = abbreviation;
        this.expirationTime = ticketExpiration.expirationTime;
        this.activiationTime = ticketExpiration.activationTime;
        this.isValid = ticketExpiration.isValid;
        this.isExpired = ticketExpiration.hasExpired;
        this.prettyExpirationString = prettyExpirationString;
        this.shortPrettyExpirationString = shortPrettyExpirationString;
        this.inGracePeriod = inGracePeriod;
    }

    /**
     * Field-by-field constructor that CREATOR uses to rebuild a ticket from a parcel without
     * needing a TicketExpiration.
     */
    public PurchasedTicket(String riderType, String ticketType, int pid, PurchasedProduct product, String abbreviation,
                           long expirationTime, long activiationTime, boolean isValid, boolean isExpired, String prettyExpirationString,
                           String shortPrettyExpirationString, boolean inGracePeriod) {
        this.riderType = riderType;
        this.ticketType = ticketType;
        this.pid = pid;
        this.product = product;
        this.abbreviation = abbreviation;
        this.expirationTime = expirationTime;
        this.activiationTime = activiationTime;
        this.isValid = isValid;
        this.isExpired = isExpired;
        this.prettyExpirationString = prettyExpirationString;
        this.shortPrettyExpirationString = shortPrettyExpirationString;
        this.inGracePeriod = inGracePeriod;
    }

    /**
     * For example, a rider type "Adult" and a ticket type "Monthly" give "Adult Monthly". A null
     * part is formatted as the text "null".
     */
    @Override
    public String getSortLabel() {
        return String.format(DISPLAY_LABEL_FMT, getDisplayLabel(), getDisplaySubtitle());
    }

    public String getRawLabel() {
        return product.getLabel();
    }

    public String getDisplayLabel() {
        return riderType;
    }

    public String getDisplaySubtitle() {
        return ticketType;
    }

    /**
     * Returns the same value as getRawLabel. Both throw NullPointerException when product is null.
     */
    public String getFullLabel() { return product.getLabel(); }

    @Override
    public int getId() {
        return pid;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public long getActiviationTime() {
        return activiationTime;
    }

    public boolean isValid() {
        return isValid;
    }

    public String getShortPrettyExpirationString() {
        return shortPrettyExpirationString;
    }

    /**
     * Computes the answer live from the stored times and the clock instead of returning the flag
     * captured at construction. A ticket with activiationTime 0 never counts as expired, whatever
     * its expiration time. With activation 5, expiration 1000 and now 2000, the method returns
     * true.
     */
    public boolean isExpired() {
        long currentTime = TimeUtils.epochTime() * 1000;
        Timber.v("activiationTime: %d, expirationTime: %d, now: %d", activiationTime, expirationTime, currentTime);
        return activiationTime != 0 && expirationTime < currentTime;
    }

    public boolean isInGracePeriod() {
        return inGracePeriod;
    }
    
    /**
     * Derived from the activation time alone, so any positive activation time marks the ticket as
     * used.
     */
    public boolean isUsed(){
        return activiationTime > 0;
    }

    public String getRiderType() {
        return riderType;
    }

    public String getTicketType() {
        return ticketType;
    }

    public int getPid() {
        return pid;
    }

    public PurchasedProduct getProduct() {
        return product;
    }

    public String getAbbreviation() {
        return abbreviation;
    }
    
    public String getRiderKey() {
        return product.getVid2();
    }
    
    public String getFareKey() {
        return product.getVid3();
    }

    public String getPrettyExpirationString() {
        return prettyExpirationString;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value into the wrong field.
     */
    public static final Creator<PurchasedTicket> CREATOR = new Creator<PurchasedTicket>() {
        @Override
        public PurchasedTicket createFromParcel(Parcel source) {
            String riderType = source.readString();
            String ticketType = source.readString();
            // Three flags are packed in one array, in the order isValid, isExpired, inGracePeriod.
            // The length here must match the written array, or readBooleanArray rejects it.
            boolean[] activeArray = new boolean[3];
            source.readBooleanArray(activeArray);
            boolean isValid = activeArray[0];
            boolean isExpired = activeArray[1];
            boolean inGracePeriod = activeArray[2];
            int pid = source.readInt();
            String abbreviation = source.readString();
            // Passes PurchasedProduct's class loader so the nested parcelable can be recreated in
            // a process where the default loader cannot find it.
            PurchasedProduct product = source.readParcelable(PurchasedProduct.class.getClassLoader());
            long expirationTime = source.readLong();
            long activiationTime = source.readLong();
            String prettyExpirationString = source.readString();
            String shortPrettyExpirationString = source.readString();

            return new PurchasedTicket(riderType, ticketType, pid, product, abbreviation, expirationTime, activiationTime,
                    isValid, isExpired, prettyExpirationString, shortPrettyExpirationString, inGracePeriod);
        }

        @Override
        public PurchasedTicket[] newArray(int size) {
            return new PurchasedTicket[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order set here is the wire format that createFromParcel depends on. Any field added must
     * be written and read at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(riderType);
        dest.writeString(ticketType);
        dest.writeBooleanArray(new boolean[] { isValid, isExpired, inGracePeriod });
        dest.writeInt(pid);
        dest.writeString(abbreviation);
        dest.writeParcelable(product, flags);
        dest.writeLong(expirationTime);
        dest.writeLong(activiationTime);
        dest.writeString(prettyExpirationString);
        dest.writeString(shortPrettyExpirationString);
    }
}
