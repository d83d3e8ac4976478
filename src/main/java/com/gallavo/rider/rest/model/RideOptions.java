/*
 * Holds the result of a ride search: traffic text, weather, the providers grouped by category in
 * RideTypes, and providerOrder, a list of slugs that fixes each provider's display position.
 * Callers turn a position or a Ride into its Provider through getProvider, which checks
 * providerMap first and otherwise falls back to findProvider's linear scan of the categories.
 * findRide scans the same categories for a ride by its positionId. Instances come from Gson
 * through the annotated fields, from a Parcel, or from Builder, which fills only traffic, weather
 * and providers.
 */
package com.gallavo.rider.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gallavo.rider.rest.model.biking.BCycleProvider;
import com.gallavo.rider.rest.model.driving.Car2GoProvider;
import com.gallavo.rider.rest.model.transit.TransitProvider;
import com.gallavo.rider.rest.model.transit.TransitStop;
import com.gallavo.rider.util.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RideOptions implements Parcelable {

    @SerializedName("traffic")
    public String traffic;

    @SerializedName("weather")
    public Weather weather;

    @SerializedName("providers")
    public RideTypes providers;

    /**
     * Slugs in display order. getProvider(int) and getProviderPosition index straight into this
     * list, so it must be assigned before either is called; Builder does not set it.
     */
    @SerializedName("provider_order")
    public List<String> providerOrder;

    //cached providers map used in search
    private HashMap<String, Provider> providerMap = new HashMap<>();

    /**
     * Delegates to RideTypes.getRideCount, which sums the sizes of the category lists, and returns
     * 0 when providers is null.
     */
    public int getRideCount() {
        int result = 0;
        if (providers != null) {
            result += providers.getRideCount();
        }
        return result;
    }

    /**
     * Counts the categories that hold at least one provider, and returns 0 when providers is null.
     * For example, driving with 2 entries and taxi with 3 give 2 here and 5 from getRideCount.
     */
    public int getProviderCount(){
        int count = 0;
        if(providers != null){
            count += providers.getProviderCount();
        }
        return count;
    }

    /**
     * Reads the slug at pos, then returns the cached Provider or resolves it with findProvider and
     * caches the hit. A slug that no category contains returns null and is not cached, so every
     * such call repeats the scan. pos must be a valid index into providerOrder, or List.get
     * throws.
     */
    public Provider getProvider(int pos) {
        String slug = providerOrder.get(pos);
        Provider provider = providerMap.get(slug);
        if (provider == null) {
            provider = findProvider(slug);
            if (provider != null) {
                providerMap.put(slug, provider);
            }
        }
        return provider;
    }

    /**
     * Inverse of getProvider(int): returns the index of the provider's slug in providerOrder, or
     * -1 when the slug is absent.
     */
    public int getProviderPosition(Provider allAvailableRide) {
        return providerOrder.indexOf(allAvailableRide.slug);
    }

    /**
     * A TransitStop is keyed by its providerLabel, which findProvider matches against a transit
     * provider's transit.label as well as its slug. Other rides use providerSlug. Returns null for
     * a null ride, a null key or an unknown key. Hits share providerMap with getProvider(int).
     */
    public Provider getProvider(Ride ride){
        if (ride != null) {
            String slug=null;
            if (ride instanceof  TransitStop){
                slug = ((TransitStop) ride).providerLabel;
            }else{
                slug = ride.providerSlug;
            }

            if(slug!=null){
                Provider provider = providerMap.get(slug);
                if(provider == null){
                    provider = findProvider(slug);
                    if(provider!=null){
                        providerMap.put(slug, provider);
                    }
                }
                return provider;
            }
        }
        return null;
    }

    /**
     * Searches the categories in a fixed order (transit, driving, biking, taxi, rideshare,
     * parking) and returns the first provider whose slug equals the argument. Transit providers
     * also match on transit.label, and null transit entries are skipped. providers and all six of
     * its lists are iterated without null checks, so they must be set; an unparceled RideTypes
     * always has them.
     */
    public Provider findProvider(String slug){
        if( slug == null ){
            return null;
        }
        List<TransitProvider> transitProviders = providers.transit;
        for (TransitProvider transitProvider: transitProviders){
            if(transitProvider!=null){
                // A transit provider needs a non-null transit field.
                if(slug.equals( transitProvider.slug ) ||
                        (transitProvider.transit.label!=null && transitProvider.transit.label.equals( slug ))){
                    return transitProvider;
                }else{
                    if(transitProvider.slug != null && transitProvider.slug.equals( slug )){
                        return transitProvider;
                    }else {
                        if (slug.equals(transitProvider.slug)) return transitProvider;
                    }
                }
            }
        }

        List<? extends Provider> providerList = providers.driving;
        for (Provider provider: providerList){
            if( (provider.slug != null && provider.slug.equals( slug )) || slug.equals( provider.slug )){
                return (Car2GoProvider)provider;
            }
        }
        providerList = providers.biking;
        for (Provider provider: providerList){
            if( (provider.slug != null && provider.slug.equals( slug )) || slug.equals( provider.slug )){
                return (BCycleProvider)provider;
            }
        }
        providerList = providers.taxi;
        for (Provider provider: providerList){
            if( (provider.slug != null && provider.slug.equals( slug )) || slug.equals( provider.slug )){
                return provider;
            }
        }
        providerList = providers.rideshare;
        for (Provider provider: providerList){
            if( (provider.slug != null && provider.slug.equals( slug )) || slug.equals( provider.slug )){
                return provider;
            }
        }
        providerList = providers.parking;
        for (Provider provider: providerList){
            if( (provider.slug != null && provider.slug.equals( slug )) || slug.equals( provider.slug )){
                return provider;
            }
        }
        return null;
    }

    /**
     * Uses the same category order as findProvider and returns the first match, or null. A ride id
     * that appears in two categories resolves to the earlier one.
     */
    public Ride findRide(String rideId) {
        Ride transit = findRide(rideId, providers.transit);
        if (transit == null) {
            Ride driving = findRide(rideId, providers.driving);
            if (driving == null) {
                Ride biking = findRide(rideId, providers.biking);
                if (biking == null) {
                    Ride taxi = findRide(rideId, providers.taxi);
                    if (taxi == null) {
                        Ride rideshare = findRide(rideId, providers.rideshare);
                        if (rideshare == null) {
                            Ride parking = findRide(rideId, providers.parking);
                            return parking;
                        } else {
                            return rideshare;
                        }
                    } else {
                        return taxi;
                    }
                } else {
                    return biking;
                }
            } else {
                return driving;
            }
        } else {
            return transit;
        }

    }

    /**
     * Returns the first ride whose positionId equals rideId. Every provider needs a non-null rides
     * list and every ride a non-null positionId. A null rideId matches nothing.
     */
    public Ride findRide(String rideId, List<? extends Provider<? extends Ride>> rideList) {
        for (Provider<? extends Ride> provider : rideList) {
            for (Ride ride : provider.rides) {
                if (ride.positionId.equals(rideId)) {
                    return ride;
                }
            }

        }
        return null;
    }

    /*
    Parcelable implementation
     */
    public RideOptions() {}

    /**
     * Reads in exactly the order writeToParcel writes: traffic, weather, providers, providerOrder.
     * A change on one side only misreads every later field. providerMap is not parceled, so it
     * starts empty and refills on lookup.
     */
    RideOptions(Parcel in) {
        ClassLoader loader = RideOptions.class.getClassLoader();
        traffic = in.readString();
        weather = in.readParcelable(loader);
        providers = in.readParcelable(loader);
        providerOrder = new ArrayList<String>();
        in.readList(providerOrder, loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(traffic);
        out.writeParcelable(weather, flags);
        out.writeParcelable(providers, flags);
        out.writeList(providerOrder);
    }

    public static final Parcelable.Creator<RideOptions> CREATOR = new Parcelable.Creator<RideOptions>() {
        @Override
        public RideOptions createFromParcel(Parcel in) {
            return new RideOptions(in);
        }

        @Override
        public RideOptions[] newArray(int size) {
            return new RideOptions[size];
        }
    };

    /*
    Builder
     */
    public static final class Builder {
        private String traffic;
        private Weather weather;
        private RideTypes providers;

        public Builder traffic(String traffic) {
            this.traffic = traffic;
            return this;
        }

        public Builder weather(Weather weather) {
            this.weather = weather;
            return this;
        }

        public Builder providers(RideTypes providers) {
            this.providers = providers;
            return this;
        }

        public RideOptions build() {
            return new RideOptions(this);
        }
    }

    /**
     * Each of the three builder values must be non-null, and the message names the missing one.
     * providerOrder stays null here.
     */
    private RideOptions(Builder builder) {
        traffic = Preconditions.checkNotNull(builder.traffic, "traffic == null");
        weather = Preconditions.checkNotNull(builder.weather, "weather == null");
        providers = Preconditions.checkNotNull(builder.providers, "providers == null");
    }

}
