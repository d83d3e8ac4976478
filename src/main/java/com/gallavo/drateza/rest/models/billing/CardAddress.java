/*
 * Holds the billing address of a card profile, with each field mapped to a JSON key through Gson's
 * SerializedName. An address can be built from all eight values or copied from another address. It
 * can be changed through setters and compared field by field with equals.
 */
package com.gallavo.drateza.rest.models.billing;

import com.google.gson.annotations.SerializedName;

public class CardAddress {

    /**
     * Part of equality, so two addresses with the same text but different profile ids are not
     * equal.
     */
    @SerializedName("profile_id")
    private int profileId;

    @SerializedName("name_line")
    private String nameLine;

    @SerializedName("thoroughfare")
    private String thoroughfare;

    @SerializedName("premise")
    private String premise;

    @SerializedName("locality")
    private String locality;

    @SerializedName("administrative_area")
    private String administrativeArea;

    @SerializedName("postal_code")
    private String postalCode;

    @SerializedName("country")
    private String country;

    public int getProfileId() {
        return profileId;
    }

    public String getNameLine() {
        return nameLine;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    public String getPremise() {
        return premise;
    }

    public String getLocality() {
        return locality;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setNameLine(String nameLine) {
        this.nameLine = nameLine;
    }

    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }

    public void setPremise(String premise) {
        this.premise = premise;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test rejects null, so equals(null) returns false, and it accepts
        // subclasses.
        if (!(o instanceof CardAddress)) return false;

        CardAddress that = (CardAddress) o;

        if (profileId != that.profileId) return false;
        // Each string field is compared so that two nulls match and a null never matches a
        // non-null value; the first mismatch returns false.
        if (nameLine != null ? !nameLine.equals(that.nameLine) : that.nameLine != null) return false;
        if (thoroughfare != null ? !thoroughfare.equals(that.thoroughfare) : that.thoroughfare != null)
            return false;
        if (premise != null ? !premise.equals(that.premise) : that.premise != null) return false;
        if (locality != null ? !locality.equals(that.locality) : that.locality != null)
            return false;
        if (administrativeArea != null ? !administrativeArea.equals(that.administrativeArea) : that.administrativeArea != null)
            return false;
        if (postalCode != null ? !postalCode.equals(that.postalCode) : that.postalCode != null)
            return false;
        // The last field compared. The double negation returns true only when the countries match
        // under the same null rule.
        return !(country != null ? !country.equals(that.country) : that.country != null);

    }

    /**
     * Copies every field through the getters of the given address, which must not be null. Setters
     * called later on either object leave the other one unchanged.
     */
    public CardAddress(CardAddress address) {
        this.profileId = address.getProfileId();
        this.nameLine = address.getNameLine();
        this.thoroughfare = address.getThoroughfare();
        this.premise = address.getPremise();
        this.locality = address.getLocality();
        this.administrativeArea = address.getAdministrativeArea();
        this.postalCode = address.getPostalCode();
        this.country = address.getCountry();
    }

    /**
     * Takes the values in the order the fields are declared; none of them is checked.
     */
    public CardAddress(int profileId, String nameLine, String thoroughfare, String premise, String locality, String administrativeArea, String postalCode, String country) {
        this.profileId = profileId;
        this.nameLine = nameLine;
        this.thoroughfare = thoroughfare;
        this.premise = premise;
        this.locality = locality;
        this.administrativeArea = administrativeArea;
        this.postalCode = postalCode;
        this.country = country;
    }

    @Override
    public String toString() {
        // Lists every field and quotes the strings, so a null field prints as 'null' and looks the
        // same as the text "null".
        return "CardAddress{" +
                "profileId=" + profileId +
                ", nameLine='" + nameLine + '\'' +
                ", thoroughfare='" + thoroughfare + '\'' +
                ", premise='" + premise + '\'' +
                ", locality='" + locality + '\'' +
                ", administrativeArea='" + administrativeArea + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
