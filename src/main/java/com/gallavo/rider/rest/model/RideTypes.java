/*
 * Groups the providers of a ride search into six category lists, which Gson fills from the
 * matching JSON keys. getRideCount and getProviderCount summarize the lists and treat a null list
 * as empty. The Parcel constructor and writeToParcel move all six lists in one fixed order.
 */
package com.gallavo.rider.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gallavo.rider.rest.model.biking.BCycleProvider;
import com.gallavo.rider.rest.model.driving.Car2GoProvider;
import com.gallavo.rider.rest.model.transit.TransitProvider;

import java.util.ArrayList;
import java.util.List;

public class RideTypes implements Parcelable {

    @SerializedName("driving")
    public List<Car2GoProvider> driving;

    @SerializedName("taxi")
    public List<TaxiProvider> taxi;

    @SerializedName("transit")
    public List<TransitProvider> transit;

    @SerializedName("rideshare")
    public List<Provider<Ride>> rideshare;

    @SerializedName("parking")
    public List<Provider<Ride>> parking;

    @SerializedName("biking")
    public List<BCycleProvider> biking;


    /**
     * Sums the list sizes, so it counts provider entries, not the rides inside them; a null list
     * adds 0. Example: driving with 2 entries, taxi with 3 and the rest null gives 5.
     */
    public int getRideCount() {
        int result = 0;

        if (driving != null) {
            result += driving.size();
        }
        if (taxi != null) {
            result += taxi.size();
        }
        if (transit != null) {
            result += transit.size();
        }
        if (rideshare != null) {
            result += rideshare.size();
        }
        if (parking != null) {
            result += parking.size();
        }
        if (biking != null) {
            result += biking.size();
        }
        return result;
    }

    /**
     * Adds 1 for each non-empty category, so the result lies between 0 and 6; the example above
     * gives 2.
     */
    public int getProviderCount() {
        int count = 0;

        if (driving != null) {
            count += (driving.size()>0?1:0);
        }
        if (taxi != null) {
            count += (taxi.size()>0?1:0);
        }
        if (transit != null) {
            count += (transit.size()>0?1:0);
        }
        if (rideshare != null) {
            count += (rideshare.size()>0?1:0);
        }
        if (parking != null) {
            count += (parking.size()>0?1:0);
        }
        if (biking != null) {
            count += (biking.size()>0?1:0);
        }
        return count;
    }

    /*
    Parcelable implementation
     */
    public RideTypes() {}

    /**
     * Each list is created before readList fills it, so after unparceling all six fields are
     * non-null, possibly empty. The read order (driving, taxi, transit, rideshare, parking,
     * biking) must match writeToParcel.
     */
    public RideTypes(Parcel in) {
        ClassLoader loader = RideTypes.class.getClassLoader();
        driving = new ArrayList<Car2GoProvider>();
        in.readList(driving, loader);
        taxi = new ArrayList<TaxiProvider>();
        in.readList(taxi, loader);
        transit = new ArrayList<TransitProvider>();
        in.readList(transit, loader);
        rideshare = new ArrayList<Provider<Ride>>();
        in.readList(rideshare, loader);
        parking = new ArrayList<Provider<Ride>>();
        in.readList(parking, loader);
        biking = new ArrayList<BCycleProvider>();
        in.readList(biking, loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the contract with the Parcel constructor. writeList writes each element by
        // its runtime type, so every entry must be a type that Parcel can write.
        out.writeList(driving);
        out.writeList(taxi);
        out.writeList(transit);
        out.writeList(rideshare);
        out.writeList(parking);
        out.writeList(biking);
    }

    public static final Creator<RideTypes> CREATOR = new Creator<RideTypes>() {
        @Override
        public RideTypes createFromParcel(Parcel parcel) {
            return new RideTypes(parcel);
        }

        @Override
        public RideTypes[] newArray(int i) {
            return new RideTypes[i];
        }
    };

}
