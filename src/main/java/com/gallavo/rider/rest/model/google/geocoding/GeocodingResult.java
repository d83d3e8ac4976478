/*
 * Gson target for a geocoding response; getAddresses turns each parsed result into an Android
 * Address. Each Address field is filled by scanning the result's address components for the first
 * one tagged with a given type. The private getters name the type and choose the long or short
 * form, and findAddressComponent does the scan. Results are visited in list order, and the loop
 * stops once the requested count is reached.
 */
package com.gallavo.rider.rest.model.google.geocoding;

import android.location.Address;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodingResult
{
    @SerializedName("results")
    public List<GeocodingData> results;

    @SerializedName("status")
    public String status;



    /**
     * Returns an empty list when results is null; each Address uses the default locale.
     */
    public List<Address> getAddresses(int count) {
        List<Address> addresses = new ArrayList<Address>();

        if (results != null) {
            for (GeocodingData result : results) {
                Address a = new Address(Locale.getDefault());

                // The street number and route are joined with one space, e.g. "1600" and "Main St"
                // give "1600 Main St"; if neither is found, the line is just " ".
                a.setAddressLine(0, getAddressLine(result));
                a.setLocality(getLocality(result));
                a.setAdminArea(getAdminArea(result));
                a.setSubAdminArea(getSubAdminArea(result));
                a.setCountryName(getCountryName(result));
                a.setCountryCode(getCountryCode(result));
                a.setPostalCode(getPostalCode(result));

                // Latitude and longitude are set only when both geometry and its location were
                // parsed, and otherwise are left unset on the Address.
                if (result.geometry != null && result.geometry.location != null) {
                    a.setLatitude(result.geometry.location.lat);
                    a.setLongitude(result.geometry.location.lng);
                }

                addresses.add(a);

                // a count of zero or less means no limit
                if (count > 0 && addresses.size() >= count) {
                    break;
                }
            }
        }

        return addresses;
    }

    private String getAddressLine(GeocodingData result) {
        return String.format("%s %s",
                findAddressComponent(result, "street_number"),
                findAddressComponent(result, "route"));
    }

    private String getLocality(GeocodingData result) {
        return findAddressComponent(result, "locality");
    }

    private String getAdminArea(GeocodingData result) {
        return findAddressComponent(result, "administrative_area_level_1");
    }

    private String getSubAdminArea(GeocodingData result) {
        return findAddressComponent(result, "administrative_area_level_2");
    }

    private String getCountryName(GeocodingData result) {
        return findAddressComponent(result, "country");
    }

    /**
     * Uses the same "country" component as getCountryName, but takes its short name instead of the
     * long one.
     */
    private String getCountryCode(GeocodingData result) {
        return findAddressComponent(result, "country", false);
    }

    private String getPostalCode(GeocodingData result) {
        return findAddressComponent(result, "postal_code");
    }

    private String findAddressComponent(GeocodingData result, String type) {
        return findAddressComponent(result, type, true);
    }

    /**
     * Returns the long or short name of the first component whose types include type, compared
     * ignoring case, and "" when no component matches.
     */
    private String findAddressComponent(
            GeocodingData result, String type, boolean longName)
    {
        for (AddressComponent c : result.addressComponents) {
            for (String t : c.types) {
                if (type.equalsIgnoreCase(t)) {
                    return longName ? c.longName : c.shortName;
                }
            }
        }

        return "";
    }

    public static class GeocodingData
    {
        @SerializedName("address_components")
        public List<AddressComponent> addressComponents;

        @SerializedName("formatted_address")
        public String formattedAddress;

        @SerializedName("geometry")
        public Geometry geometry;

        @SerializedName("types")
        public List<String> types;
    }

    public static class AddressComponent
    {
        @SerializedName("long_name")
        public String longName;

        @SerializedName("short_name")
        public String shortName;

        @SerializedName("types")
        public List<String> types;
    }

    public static class Geometry
    {
        @SerializedName("location")
        public LatLng location;

        @SerializedName("location_type")
        public String locationType;

        @SerializedName("viewport")
        public Viewport viewport;
    }

    public static class LatLng
    {
        @SerializedName("lat")
        public double lat;

        @SerializedName("lng")
        public double lng;
    }

    public static class Viewport
    {
        @SerializedName("northeast")
        public LatLng northeast;

        @SerializedName("southwest")
        public LatLng southwest;
    }
}
