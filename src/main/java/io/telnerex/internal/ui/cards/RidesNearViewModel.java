/*
 * Wraps one nearby provider with its ride type and an optional selected ride. The selection starts
 * as null and changes only through setSelectedRide.
 */
package io.telnerex.internal.ui.cards;

import android.net.Uri;

import io.telnerex.internal.model.RidesNearby;
import io.telnerex.model.Provider;
import io.telnerex.model.Ride;

public class RidesNearViewModel {
    RidesNearby.Provider provider;
    Provider.Type rideType;
    Ride selectedRide;

    public RidesNearViewModel(Provider.Type rideType, RidesNearby.Provider provider) {
        this.selectedRide = null;
        this.rideType = rideType;
        this.provider = provider;
    }

    public String getName() {
        return provider.name;
    }

    public Provider.Type getType() {
        return rideType;
    }

    public RidesNearby.Provider getProvider() {
        return provider;
    }

    public String getProviderBundle() {
        // Parses provider.androidDownload as a URI and returns its "id" query parameter. For
        // example, "...details?id=com.example.app" yields "com.example.app"; the result is null
        // when there is no id parameter.
        Uri intent = Uri.parse(provider.androidDownload);
        return intent.getQueryParameter("id");

    }

    public Ride getSelectedRide() {
        return selectedRide;
    }

    public void setSelectedRide(Ride selectedRide) {
        this.selectedRide = selectedRide;
    }
}
