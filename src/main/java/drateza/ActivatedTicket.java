/*
 * Holds a purchased ticket together with the data produced when it was activated: the expiration
 * text, the QR text, a location and a greyscale-rendering flag. It lets that bundle travel through
 * an Android Parcel, so writeToParcel and the Parcel constructor must handle the fields in the
 * same order. It also works out how many seconds are left before a blink window, measured from the
 * product's used time, runs out.
 */
package drateza;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.gallavo.utils.TimeUtils;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

/**
 * Wrapper class to store the activation parameters of a purchased ticket.
 */
public class ActivatedTicket implements Parcelable {

    /**
     * The Parcel framework uses this creator to rebuild instances, and it does so through the
     * protected Parcel constructor.
     */
    public static final Creator<ActivatedTicket> CREATOR = new Creator<ActivatedTicket>() {
        @Override
        public ActivatedTicket createFromParcel(Parcel in) {
            return new ActivatedTicket(in);
        }

        @Override
        public ActivatedTicket[] newArray(int size) {
            return new ActivatedTicket[size];
        }
    };
    private boolean renderGreyscale;
    private Location location;
    private PurchasedTicket purchasedTicket;
    private String expirationString;
    private String qrString;

    public ActivatedTicket(PurchasedTicket t, String expiration, String qrString, Location location, boolean renderGreyscale) {
        purchasedTicket = t;
        expirationString = expiration;
        this.qrString = qrString;
        this.location = location;
        this.renderGreyscale = renderGreyscale;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: ticket, expiration, QR
     * text, location, flag. If only one side's order changes, every field read after that point is
     * corrupted.
     */
    protected ActivatedTicket(Parcel in) {
        purchasedTicket = in.readParcelable(PurchasedTicket.class.getClassLoader());
        expirationString = in.readString();
        qrString = in.readString();
        location = in.readParcelable(Location.class.getClassLoader());

        // The flag was written as a one-element boolean array, so the array read back here must
        // also have length 1 to match.
        boolean[] b = new boolean[1];
        in.readBooleanArray(b);
        renderGreyscale = b[0];
    }

    public String getExpirationString() {
        return expirationString;
    }

    public Location getLocation() {
        return location;
    }

    public PurchasedTicket getPurchasedTicket() {
        return purchasedTicket;
    }

    public String getQrString() {
        return qrString;
    }

    /**
     * Takes the blink duration from an integer resource and the start time from the product's used
     * date-time, then hands both to the seconds calculation.
     */
    public int getTimeToBlink(final Context context) {
        int blinkTimeSeconds = context.getResources().getInteger(R.integer.ticket_blink_time_seconds);
        return getTimeToBlinkSeconds(Long.valueOf(purchasedTicket.getProduct().getUsedDateTime()), blinkTimeSeconds);
    }

    /**
     * Returns (used time + blink seconds) minus the current epoch time. For example, used 1000,
     * blink 30 and now 1010 gives 20; the result turns negative once the window has passed.
     */
    private int getTimeToBlinkSeconds(long lastUsedTimeStampUtcSeconds, int blinkTimeSeconds) {

        long endBlinkTime = lastUsedTimeStampUtcSeconds + blinkTimeSeconds;
        long epochTime = TimeUtils.epochTime();

        Timber.d("endBlinkTime: '%d'", endBlinkTime);
        Timber.d("epochTime: '%d'", epochTime);

        int timeToBlink = (TimeUtils.safeLongToInt(endBlinkTime - epochTime));
        Timber.i("timeToBlink: %d seconds", timeToBlink);
        return timeToBlink;
    }

    public boolean isRenderingGrayscale() {
        return renderGreyscale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the same order as the Parcel constructor: ticket, expiration, QR text,
        // location, flag.
        dest.writeParcelable(purchasedTicket, flags);
        dest.writeString(expirationString);
        dest.writeString(qrString);
        dest.writeParcelable(location, flags);

        // Parcel has no single-boolean write here, so the flag is wrapped in a one-element array
        // that the constructor unwraps.
        boolean[] b = new boolean[1];
        b[0] = renderGreyscale;
        dest.writeBooleanArray(b);
    }

}
