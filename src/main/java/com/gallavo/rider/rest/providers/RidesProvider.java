/*
 * Builds query parameter maps for listing cities, checking whether a location is supported and
 * finding nearby rides. Each ApiService Observable is passed through the caller's RequestWatcher,
 * and the result is returned. For nearby rides, a doOnEach side effect then edits the emitted
 * RideOptions in place. It gives a default feature to particular driving, transit and biking
 * providers whose feature list arrives empty or null. Subscribers see the edited objects because
 * doOnEach runs its action before passing each value on.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.ParameterBuilder;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.City;
import com.gallavo.rider.rest.model.Provider;
import com.gallavo.rider.rest.model.ProviderCity;
import com.gallavo.rider.rest.model.RideOptions;
import com.gallavo.rider.rest.model.biking.BCycleProvider;
import com.gallavo.rider.rest.services.ApiService;

import io.telnerex.model.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Notification;
import rx.Observable;
import rx.functions.Action1;

@ApplicationScope
public class RidesProvider extends RestClient {

    /**
     * Keys and a value used only by getSupportedCities, which asks for cities sorted by name in
     * ascending order.
     */
    private static final String NAME = "name";
    private static final String DIRECTION = "direction";
    private static final String ASC = "asc";
    private static final String SORT = "sort";

    @Inject
    public RidesProvider(Context context, ApiService apiService) {
        super(context, apiService);
    }

    public Observable<List<City>> getSupportedCities(RequestWatcher<List<City>> watcher) {
        HashMap<String, String> params = new ParameterBuilder()
                .add(SORT, NAME)
                .add(DIRECTION, ASC)
                .build();
        // Returns whatever Observable the watcher's dispatch builds around the raw service call.
        return watcher.dispatch(apiService.getSupportedCities(params));
    }

    public Observable<ProviderCity> isLocationSupported(RequestWatcher<ProviderCity> watcher, double lat, double lng) {
        HashMap<String, String> params = new ParameterBuilder()
                .add("lat", lat)
                .add("lng", lng)
                .build();
        return watcher.dispatch(apiService.isLocationSupported(params));
    }

    /**
     * Same request as the overload below, plus a provider_slug filter. Both overloads send limit
     * 500 and attach updateRideFeatures.
     */
    public Observable<RideOptions> fetchRidesNearBy(RequestWatcher<RideOptions> watcher, double lat, double lng, String providerSlug) {

        HashMap<String, String> params = new ParameterBuilder()
                .add("lat", lat)
                .add("lng", lng)
                .add("provider_slug", providerSlug)
                .add("limit", 500)
                .build();

        // doOnEach sits after dispatch, so the feature edits apply to each notification the
        // watcher's Observable emits.
        return watcher.dispatch(apiService.ridesNearBy(params))
                .doOnEach(updateRideFeatures());
    }

    public Observable<RideOptions> fetchRidesNearBy(RequestWatcher<RideOptions> watcher, double lat, double lng) {

        HashMap<String, String> params = new ParameterBuilder()
                .add("lat", lat)
                .add("lng", lng)
                .add("limit", 500)
                .build();

        return watcher.dispatch(apiService.ridesNearBy(params))
                .doOnEach(updateRideFeatures());
    }

    /**
     * Returns the action run on each notification of the ride stream. Completion and error
     * notifications carry no value, so getValue is null and the action returns early. Only onNext
     * values are edited.
     */
    private Action1<Notification<? super RideOptions>> updateRideFeatures() {
        return new Action1<Notification<? super RideOptions>>() {
            @Override
            public void call(Notification<? super RideOptions> notification) {
                RideOptions ro = (RideOptions) notification.getValue();
                if (ro == null) return;

                // A single handler instance is attached to every feature created during this call.
                Feature.RequestHandler requestHandler = new Feature.RequestHandler() {
                    @Override
                    public void handleRequest(Feature feature) {

                    }
                };

                // Stops at the first driving provider that has the matching slug and a null or
                // empty feature list. A provider with that slug that already has features is left
                // unchanged, and the search goes on.
                for (Provider provider : ro.providers.driving) {
                    if ("car2go".equals(provider.slug) && (provider.features == null || provider.features.size() == 0)) {
                        provider.features = new ArrayList<>();
                        // The URI is stored with its two %s placeholders still unformatted.
                        provider.features.add(new Feature.Builder()
                                .setType(Feature.Type.BOOKING_CREATE)
                                .setUri("car2go://vehicle/%s?location=%s")
                                .setName("Reserve")
                                .setRequestHandler(requestHandler)
                                .build());
                        break;
                    }
                }

                // For the matching transit slug, a null or empty feature list first gets a
                // TICKET_PURCHASE feature with no URI. The TICKET_PURCHASE feature, new or
                // existing, then gets its uri set and the loop ends. If existing features hold no
                // feature of that type, getFeature returns null and the loop moves to the next
                // provider.
                for (com.gallavo.rider.rest.model.transit.TransitProvider provider : ro.providers.transit) {
                    if ("capital-metro".equals(provider.slug)) {
                        if (provider.features == null || provider.features.size() == 0) {
                            provider.features = new ArrayList<>();
                            provider.features.add(new Feature.Builder()
                                    .setType(Feature.Type.TICKET_PURCHASE)
                                    .setName("Tickets")
                                    .setRequestHandler(requestHandler)
                                    .build());
                        }
                        Feature ticketPurchase = provider.getFeature(Feature.Type.TICKET_PURCHASE);
                        if (ticketPurchase != null) {
                            // Assigned on every emission, so any URI the server sent for this
                            // feature is replaced.
                            ticketPurchase.uri = "btmk-cmta://x-callback-url/buy?product_filter_type=route_id&product_filter_value=%s&source_client_id=YOUR_CLIENT_ID&source_type=MOBILE_APP";
                            break;
                        }
                    }
                }

                // Same pattern as the driving loop, but the BOOKING_CREATE feature is added
                // without a URI.
                for (BCycleProvider provider : ro.providers.biking) {
                    if ("bcycle".equals(provider.slug) && (provider.features == null || provider.features.size() == 0)) {
                        provider.features = new ArrayList<>();
                        provider.features.add(new Feature.Builder()
                                .setType(Feature.Type.BOOKING_CREATE)
                                .setName("BOOK")
                                .setRequestHandler(requestHandler)
                                .build());
                        break;
                    }
                }
            }
        };
    }
}
