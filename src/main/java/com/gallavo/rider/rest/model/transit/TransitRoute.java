/*
 * Describes the routes serving one transit stop, read by Gson from JSON and passed between Android
 * components as a Parcel. A TransitRoute holds a list of RouteData, each with a route name, its
 * details and its stops, and each RouteDetails holds a FareInfo. Each class writes its fields in a
 * fixed order in writeToParcel and reads them back in that order in a package-private Parcel
 * constructor reached through its CREATOR. A field added to one side must therefore be added to
 * the other at the same position.
 */
package com.gallavo.rider.rest.model.transit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransitRoute implements Parcelable {

    @SerializedName("gallavo_simple_stop_key")
    public String simpleStopKey;

    @SerializedName("stop_id")
    public String stopId;

    /**
     * Package-private with no accessor here; the Parcel constructor always sets it to a list,
     * possibly empty.
     */
    @SerializedName("route_data")
    List<RouteData> routeData;

    public static class RouteDetails implements Parcelable {

        @SerializedName("route_type")
        public String routeType;

        @SerializedName("route_long_name")
        public String longName;

        @SerializedName("route_color")
        public String color;

        @SerializedName("route_headsigns")
        public String headsigns;

        @SerializedName("route_id")
        public String routeId;

        @SerializedName("fare_info")
        public FareInfo fareInfo;

        @SerializedName("route_desc")
        public String description;

        @SerializedName("route_short_name")
        public String shortName;

        /**
         * Reads fields in the order writeToParcel writes them: five strings, the FareInfo
         * parcelable, then description and short name.
         */
        RouteDetails(final Parcel in) {
            routeType = in.readString();
            longName = in.readString();
            color = in.readString();
            headsigns = in.readString();
            routeId = in.readString();
            // Uses the app's class loader so the fare class can be found.
            fareInfo = in.readParcelable(FareInfo.class.getClassLoader());
            description = in.readString();
            shortName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(routeType);
            parcel.writeString(longName);
            parcel.writeString(color);
            parcel.writeString(headsigns);
            parcel.writeString(routeId);
            // writeParcelable stores the class name before the data and writes a null marker for a
            // null fareInfo, so readParcelable can return null for it.
            parcel.writeParcelable(fareInfo, i);
            parcel.writeString(description);
            parcel.writeString(shortName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RouteDetails> CREATOR = new Creator<RouteDetails>() {
            @Override
            public RouteDetails createFromParcel(Parcel parcel) {
                return new RouteDetails(parcel);
            }

            @Override
            public RouteDetails[] newArray(int i) {
                return new RouteDetails[i];
            }
        };
    };

    /**
     * Fare terms carried per route as strings; a FareInfo is parcelled nested inside RouteDetails
     * through writeParcelable.
     */
    public static class FareInfo implements Parcelable {
        @SerializedName("origin_id")
        public String originId;

        @SerializedName("payment_method")
        public String paymentMethod;

        @SerializedName("price")
        public String price;

        @SerializedName("contains_id")
        public String contains;

        @SerializedName("currency_type")
        public String currencyType;

        @SerializedName("transfer_duration")
        public String transferDuration;

        @SerializedName("destination_id")
        public String destinationId;

        @SerializedName("transfers")
        public String transfers;

        /**
         * Reads the eight strings in the order writeToParcel writes them; a null string survives
         * the round trip as null.
         */
        FareInfo(final Parcel in) {
            originId = in.readString();
            paymentMethod = in.readString();
            price = in.readString();
            contains = in.readString();
            currencyType = in.readString();
            transferDuration = in.readString();
            destinationId = in.readString();
            transfers = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(originId);
            parcel.writeString(paymentMethod);
            parcel.writeString(price);
            parcel.writeString(contains);
            parcel.writeString(currencyType);
            parcel.writeString(transferDuration);
            parcel.writeString(destinationId);
            parcel.writeString(transfers);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FareInfo> CREATOR = new Creator<FareInfo>() {
            @Override
            public FareInfo createFromParcel(Parcel parcel) {
                return new FareInfo(parcel);
            }

            @Override
            public FareInfo[] newArray(int i) {
                return new FareInfo[i];
            }
        };
    };

    /**
     * One route at this stop, with its own list of stops and its details.
     */
    public static class RouteData implements Parcelable {

        @SerializedName("route")
        public String route;

        @SerializedName("stops")
        public List<TransitStop> stops;

        @SerializedName("details")
        public RouteDetails details;

        /**
         * Order is route, details, then stops, matching writeToParcel; details comes back null
         * when it was written as null.
         */
        RouteData(final Parcel in) {
            route = in.readString();
            final ClassLoader loader = RouteData.class.getClassLoader();
            // The details and the stops list share this loader, since both hold app classes.
            details = in.readParcelable(loader);
            stops = new ArrayList<>();
            // Stops are written with writeList and read with readList, so the encodings match.
            in.readList(stops, loader);
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(route);
            parcel.writeParcelable(details, i);
            // Each element is written with its type through writeValue, and readList rebuilds it
            // with the loader passed in the constructor.
            parcel.writeList(stops);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RouteData> CREATOR = new Creator<RouteData>() {
            @Override
            public RouteData createFromParcel(Parcel parcel) {
                return new RouteData(parcel);
            }

            @Override
            public RouteData[] newArray(int i) {
                return new RouteData[i];
            }
        };
    };

    /**
     * Reads the two strings and then the typed list, in the order writeToParcel writes them.
     */
    TransitRoute(final Parcel in) {
        simpleStopKey = in.readString();
        stopId = in.readString();
        // Starts empty so readTypedList has a list to fill.
        routeData = new ArrayList<>();
        in.readTypedList(routeData, RouteData.CREATOR);
    }

    /**
     * writeTypedList writes each RouteData through its own writeToParcel, which nests RouteDetails
     * and FareInfo, so one call parcels the whole tree.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(simpleStopKey);
        parcel.writeString(stopId);
        // Written as a typed list and read back with readTypedList.
        parcel.writeTypedList(routeData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild a TransitRoute; newArray only allocates and leaves each slot
     * null.
     */
    public static final Creator<TransitRoute> CREATOR = new Creator<TransitRoute>() {
        @Override
        public TransitRoute createFromParcel(Parcel parcel) {
            return new TransitRoute(parcel);
        }

        @Override
        public TransitRoute[] newArray(int i) {
            return new TransitRoute[i];
        }
    };
}
