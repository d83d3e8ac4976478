/*
 * Java front end to a native ticket library that works out fare rules, fare durations and ticket
 * expiry from plan and fare codes. A static initializer loads the library once when the class is
 * first used; if loading fails it only logs the error. Native results arrive as plain ints and are
 * turned into the FareRuleType enum. TicketExpiration carries an expiry result as an immutable
 * value that can be passed through an Android Parcel.
 */
package com.gallavo.drateza;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class TicketUtilities {
    
    static {
        // A load failure is caught so that class initialization itself succeeds; any later native
        // method call will then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("gstickets");
        } catch (UnsatisfiedLinkError lError) {
            Log.d("TicketUtilities", "unable to load jni library", lError);
        }
    }

    /**
     * Each constant carries the int code used by the native side, and ER_INVALID (-1) stands for
     * any code not listed.
     */
    public enum FareRuleType {
        ER_SIMPLE(0), ER_END_OF_DAY(1), ER_END_OF_MONTH(2), ER_END_OF_YEAR(3), ER_SPECIAL_5_DAY(4), ER_INVALID(-1);
        
        public final int value;
        
        FareRuleType(int value) {
            this.value = value;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with a lookup by int code; unknown codes
         * such as 7 map to ER_INVALID rather than throwing.
         */
        public static FareRuleType valueOf(int value) {
            switch (value) {
            case 0:
                return ER_SIMPLE;
            case 1:
                return ER_END_OF_DAY;
            case 2:
                return ER_END_OF_MONTH;
            case 3:
                return ER_END_OF_YEAR;
            case 4:
                return ER_SPECIAL_5_DAY;
            default:
                return ER_INVALID;
            }
        }
    }
    
    public static final class TicketExpiration implements Parcelable {
        
        public final FareRuleType fareRuleType;
        public final long activationTime;
        public final long expirationTime;
        public final boolean hasExpired;
        public final boolean isValid;
        
        /**
         * Takes the rule as a raw int and converts it, so an unknown code becomes ER_INVALID.
         */
        private TicketExpiration(int fareRuleType, long activationTime, long expirationTime, boolean hasExpired, boolean isValid) {
            this.fareRuleType = FareRuleType.valueOf(fareRuleType);
            this.hasExpired = hasExpired;
            this.isValid = isValid;
            this.expirationTime = expirationTime;
            this.activationTime = activationTime;
        }
        
        @Override
        public String toString() {
            return String.format("{ type: %s, hasExpired: %s, isValid: %s, expirationTime: %d, activationTime: %d}", fareRuleType, Boolean.toString(hasExpired), Boolean.toString(isValid), expirationTime, activationTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here must match the order read in the Parcel constructor; booleans are
         * stored as the ints 1 and 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(fareRuleType.value);
            dest.writeLong(activationTime);
            dest.writeLong(expirationTime);
            dest.writeInt(hasExpired ? 1 : 0);
            dest.writeInt(isValid ? 1 : 0);
        }
        
        /**
         * Reads back in write order, and any nonzero int counts as true. ER_INVALID is written as
         * -1 and read back through valueOf(-1), so it round-trips unchanged.
         */
        private TicketExpiration(Parcel sParcel) {
            fareRuleType = FareRuleType.valueOf(sParcel.readInt());
            activationTime = sParcel.readLong();
            expirationTime = sParcel.readLong();
            hasExpired = sParcel.readInt() != 0;
            isValid = sParcel.readInt() != 0;
        }
        
        /**
         * Required by the Parcelable contract so Android can rebuild instances and arrays of them
         * from a Parcel.
         */
        public static final Parcelable.Creator<TicketExpiration> CREATOR = new Parcelable.Creator<TicketExpiration>() {
            public TicketExpiration createFromParcel(Parcel in) {
                return new TicketExpiration(in);
            }
    
            public TicketExpiration[] newArray(int size) {
                return new TicketExpiration[size];
            }
        };
    }
    
    // Returns FareRuleType
    private static native int getFareRuleType_impl(String strPlanCode);
    
    /**
     * Converts the native int result, so an unrecognized plan code yields ER_INVALID instead of
     * failing.
     */
    public static final FareRuleType getFareRuleType(String strPlanCode) {
        return FareRuleType.valueOf(getFareRuleType_impl(strPlanCode));
    }
    
    public static final native boolean initialize(int iLogLevel, String[] strVersionInfoStrings);

    /**
     * Forwards its single argument as the first parameter of the native initialize and passes null
     * as the version strings.
     */
    public static final boolean initialize(int iEndOfDayHour) { return initialize(iEndOfDayHour, null); }
    
    public static final native void shutdown();
    
    public static final native long getFareDuration(String strFareCode);
    
    public static final native TicketExpiration getTicketExpiration(String strFareCode, long tActivationTime);
}
