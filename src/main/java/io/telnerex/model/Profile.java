/*
 * Holds a user's profile as read from JSON: names, contact data, a refresh token, saved payment
 * cards and an identification map. It can be passed between Android components as a Parcelable.
 * Helper methods derive display values: a name that falls back to the phone number, a default card
 * chosen from the list, and an identification line built from two map entries. The Parcel
 * constructor and writeToParcel must keep the same field order, and the nested CreditCard follows
 * the same pattern for each saved card.
 */
package io.telnerex.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Profile implements Parcelable {

    /**
     * One saved payment card; dflt marks the card to prefer when several are stored.
     */
    public static class CreditCard implements Parcelable {

        @SerializedName("masked_number") public String maskedNumber;
        @SerializedName("expiration_date") public String expirationDate;
        @SerializedName("image") public String image;
        @SerializedName("type") public String type;
        @SerializedName("token") public String token;
        @SerializedName("default") public boolean dflt;

        public String getMaskedNumber() {
            return maskedNumber;
        }

        public void setMaskedNumber(String maskedNumber) {
            this.maskedNumber = maskedNumber;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isDflt() {
            return dflt;
        }

        public void setDflt(boolean dflt) {
            this.dflt = dflt;
        }

        public CreditCard() {
        }


        /**
         * Reads fields in the order writeToParcel writes them; the boolean travels as a byte, and
         * any nonzero value means true.
         */
        protected CreditCard(Parcel in) {
            maskedNumber = in.readString();
            expirationDate = in.readString();
            image = in.readString();
            type = in.readString();
            token = in.readString();
            dflt = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(maskedNumber);
            dest.writeString(expirationDate);
            dest.writeString(image);
            dest.writeString(type);
            dest.writeString(token);
            dest.writeByte((byte) (dflt ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator CREATOR = new Creator() {
            @Override
            public CreditCard createFromParcel(Parcel in) {
                return new CreditCard(in);
            }

            @Override
            public CreditCard[] newArray(int size) {
                return new CreditCard[size];
            }
        };
    }

    @SerializedName("first_name") public String firstName;
    @SerializedName("last_name") public String lastName;
    @SerializedName("image") public String image;
    @SerializedName("refresh_token") public String refreshToken;
    @SerializedName("email") public String email;
    @SerializedName("phone_number") public String phone;
    @SerializedName("payment_data") public List<Profile.CreditCard> paymentData;
    @SerializedName("os_id") public String osId;
    @SerializedName("has_pin") public boolean hasPin;
    @SerializedName("identification") public HashMap<String,Object> identification;

    /**
     * CreditCard does not override equals, so only the same card object is removed; a null list is
     * left alone.
     */
    public void remove(CreditCard creditCard) {
        if (paymentData != null) {
            paymentData.remove(creditCard);
        }
    }

    public boolean hasPaymentMethod() {
        return paymentData != null && paymentData.size() > 0;
    }

    /**
     * Returns the first card with dflt set, or else the first card in the list. For cards A, B
     * (flagged) and C it returns B; with none flagged it returns A; for a null or empty list it
     * returns null.
     */
    public CreditCard getDefaultCard() {
        if (paymentData != null && paymentData.size() > 0) {
            CreditCard defaultCard = paymentData.get(0);
            for (CreditCard cc : paymentData) {
                if (cc.isDflt()) {
                    defaultCard = cc;
                    break;
                }
            }
            return defaultCard;
        }

        return null;
    }

    /**
     * Needs both registered_state and expiration: with state S and expiration E it returns "S E
     * Exp.", and if either is missing it returns null. The casts throw ClassCastException when an
     * entry is not a String.
     */
    public String getIdentification() {
        if (identification == null || identification.isEmpty()) {
            return null;
        }

        String expiration = (String)identification.get("expiration");
        String state = (String)identification.get("registered_state");
        if (state != null && expiration != null) {
            return String.format("%s %s Exp.", state, expiration);
        }
        return null;
    }

    /**
     * True only when getIdentification built its formatted line, which needs both map entries.
     */
    public boolean hasIdentification() {
        String id = getIdentification();
        return id != null && id.length() > 0;
    }

    /**
     * An absent or empty map gives an empty string, but a map that lacks the key gives null.
     */
    public String getIdentificationState() {
        if (identification == null || identification.isEmpty()) {
            return "";
        }

        return (String)identification.get("registered_state");
    }
    public String getIdentificationExpiration() {
        if (identification == null || identification.isEmpty()) {
            return "";
        }

        return (String)identification.get("expiration");
    }

    /**
     * Joins the non-empty parts with one space, so Ann and Lee give "Ann Lee" and only Lee gives
     * "Lee". When both are empty it returns phone, which may itself be null.
     */
    public String getName() {
        String name = "";
        if (!TextUtils.isEmpty(firstName)) {
            name += firstName;
        }

        if (!TextUtils.isEmpty(lastName)) {
            if (!TextUtils.isEmpty(name)) {
                name += " ";
            }
            name += lastName;
        }

        if (TextUtils.isEmpty(name)) {
            return phone;
        }

        return name;
    }

    public String getEmail() {
        return email;
    }

    public Profile() {
    }


    /**
     * paymentData is a fresh list filled by readList; Profile's class loader is passed so the
     * CreditCard entries can be recreated.
     */
    protected Profile(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        image = in.readString();
        refreshToken = in.readString();
        email = in.readString();
        phone = in.readString();
        paymentData = new ArrayList<>();
        in.readList(paymentData, Profile.class.getClassLoader());
        osId = in.readString();
        hasPin = in.readByte() != 0;
        identification = in.readHashMap(Profile.class.getClassLoader());
    }

    /**
     * Each card in paymentData is written through its own Parcelable methods; the field order must
     * match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(image);
        dest.writeString(refreshToken);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeList(paymentData);
        dest.writeString(osId);
        dest.writeByte((byte) (hasPin ? 1 : 0));
        dest.writeMap(identification);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
