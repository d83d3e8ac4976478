/*
 * Wraps the account-related API calls: favorite destinations and routes, trip and receipt history,
 * and account deletion. Each method builds its arguments, asks ApiService for an observable, and
 * returns that observable through the watcher's dispatch, without setting threads. Adding a
 * favorite wraps the single item in a FavoritesPostBody whose other list is empty. Updating a
 * favorite sends each field of the item as a separate argument.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.google.gson.Gson;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.ParameterBuilder;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.rest.model.Favorites;
import com.gallavo.rider.rest.model.Receipt;
import com.gallavo.rider.rest.model.Trip;
import com.gallavo.rider.rest.services.ApiService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@ApplicationScope
public class NetworkProvider extends RestClient {
    /**
     * Set by field injection after the constructor has run, so it is still null inside the
     * constructor.
     */
    @Inject
    Gson gson;

    @Inject
    public NetworkProvider(Context context, ApiService apiService) {
        super(context, apiService);
    }

    public Observable<Favorites> getFavorites(RequestWatcher<Favorites> watcher) {
        HashMap<String, String> params = new ParameterBuilder().build();
        // Collections.reverse reorders the routes list of the emitted object itself, so [A, B, C]
        // becomes [C, B, A]. routes must be non-null, or reverse throws.
        return watcher
                .dispatch(apiService.getFavorites(params))
                .doOnNext(favorites -> Collections.reverse(favorites.routes)); // reverse the order of the returned routes
    }

    public Observable<Favorites> addFavoriteDestination(RequestWatcher<Favorites> watcher, Destination destination) {
        List<Destination> dest = new ArrayList<Destination>();
        dest.add(destination);
        // The one-argument constructor gives the body one destination and an empty route list.
        FavoritesPostBody body = new FavoritesPostBody(dest);
        HashMap<String, String> params = new ParameterBuilder().build();
        return watcher.dispatch(apiService.addFavorite(params, body));
    }

    public Observable<Favorites> addFavoriteRoute(RequestWatcher<Favorites> watcher, Favorites.Route route) {
        List<Favorites.Route> routes = new ArrayList<Favorites.Route>();
        routes.add(route);
        // An explicit empty destination list is passed, so the body holds one route and no
        // destinations.
        FavoritesPostBody body = new FavoritesPostBody(new ArrayList<Destination>(), routes);
        HashMap<String, String> params = new ParameterBuilder().build();
        return watcher.dispatch(apiService.addFavorite(params, body));
    }

    public Observable<Favorites> removeFavorite(RequestWatcher<Favorites> watcher, String id) {
        HashMap<String, String> params = new ParameterBuilder().build();
        // The id is passed straight to removeFavorite alongside an otherwise empty parameter map.
        return watcher.dispatch(apiService.removeFavorite(params, id));
    }

    public Observable<Favorites> updateFavorite(RequestWatcher<Favorites> watcher, Destination destination, String originalName) {
        HashMap<String, String> params = new ParameterBuilder().build();
        // originalName is sent along with the destination's name, address, coordinates and
        // preferred flag, each as a separate argument.
        return watcher.dispatch(apiService.updateFavoriteDestination(params, originalName, destination.getName(), destination.getAddress(), destination.getLat(), destination.getLng(), destination.isPreferred()));
    }

    public Observable<Favorites> updateFavorite(RequestWatcher<Favorites> watcher, Favorites.Route route, String originalName) {
        HashMap<String, String> params = new ParameterBuilder().build();
        // For routes, originalName goes with the route's name, coordinates, route id, headsign and
        // agency label.
        return watcher.dispatch(apiService.updateFavoriteRoute(params, originalName, route.getName(), route.getLat(), route.getLng(), route.getRouteId(), route.getHeadsign(), route.getAgencyLabel()));
    }

    public Observable<List<Trip>> getTripHistory(RequestWatcher<List<Trip>> watcher) {
        HashMap<String, String> params = new ParameterBuilder().build();
        return watcher.dispatch(apiService.getTripHistory(params));
    }

    public Observable<List<Receipt>> getReceiptHistory(RequestWatcher<List<Receipt>> watcher) {
        // Unlike the other calls, this one builds no parameter map.
        return watcher.dispatch(apiService.getReceiptHistory());
    }

    public Observable<Boolean> deleteAccount(RequestWatcher<Boolean> watcher, String email) {
        // The email is the only parameter added.
        HashMap<String, String> params = new ParameterBuilder().add("email", email).build();
        return watcher.dispatch(apiService.deleteProfile(params));
    }

    /**
     * An inner class, not a static one, so each body holds a reference to its NetworkProvider. Its
     * fields have no getters and are set only by the constructors.
     */
    public class FavoritesPostBody {
        private List<Destination> locations;
        private List<Favorites.Route> routes;

        public FavoritesPostBody(List<Destination> locs) {
            // Delegates with a new empty route list, so routes is never null on this path.
            this(locs, new ArrayList<Favorites.Route>());
        }

        public FavoritesPostBody(List<Destination> locs, List<Favorites.Route> rts) {
            locations = locs;
            routes = rts;
        }
    }
}
