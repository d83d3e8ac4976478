package com.gallavo.rider.ui.views.viewmodels.onboarding;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the users' address, supporting parcelable for android so it can be serialized
 */
public class UserAddress implements Parcelable {

    /**
     * May be null; check isValid before using getAddress.
     */
    private Address address = null;

    public UserAddress(Address address) {
        this.address = address;
    }

    protected UserAddress(Parcel in) {
        // Must read the same single parcelable that writeToParcel writes, in the same order.
        address = in.readParcelable(Address.class.getClassLoader());
    }

    /**
     * Gets this users' address
     * @return the users address. It might be null.
     */
    public Address getAddress() {
        return address;
    }

    /**
     * Checks to see if this address is null-safe
     * @return true if the address is not null
     */
    public boolean isValid() {
        return this.address != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null address is written and read back as null, so isValid stays false after a round
        // trip.
        dest.writeParcelable(address, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}
