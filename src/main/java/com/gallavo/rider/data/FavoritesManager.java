/*
 * Wraps the favorites network calls so that reads go through a cache entry keyed "favorites", and
 * each successful add, remove or update triggers a new fetch that is handed to updateCache under
 * that same key. The public add methods funnel into private addFavorite overloads, which post the
 * item, start the refetch, run an optional follow-up action and then turn the response into true
 * or an error depending on whether the returned list is non-empty. Remove and update calls address
 * the server item by name and refetch afterwards. removeRoute and removeRoutes return an
 * Observable for the caller to subscribe, while removeDestination and updateDestination subscribe
 * themselves and only log failures. The injected NetworkProvider performs every request made here.
 */
package com.gallavo.rider.data;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.ApiResponse;
import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.rest.model.Favorites;
import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.rest.providers.NetworkProvider;
import com.gallavo.rider.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@ApplicationScope
public class FavoritesManager extends BaseManager {

    @Inject SessionManager sessionManager;
    /**
     * Source of every favorites request in this class; it is set by field injection after the
     * no-arg constructor runs, so it is null until injection finishes.
     */
    @Inject NetworkProvider networkProvider;
    @Inject ILocationManager locationManager;

    /**
     * All fields are filled by member injection after construction, so no method here may be
     * called before injection completes.
     */
    @Inject public FavoritesManager() {}

    /**
     * Gives initCache the key "favorites" and a supplier that builds the network fetch, wraps each
     * response in ApiResponse and passes the result to updateCache under the same key; the request
     * is built only when that supplier is invoked.
     */
    public Observable<Favorites> getFavorites(RequestWatcher<Favorites> apiWatcher) {
        Timber.d("Getting favorites");
        return this.initCache("favorites", () -> updateCache("favorites",
                networkProvider.getFavorites(apiWatcher)
                        .map(response -> new ApiResponse<>(response))));
    }

    /**
     * Add a favorite destination.
     */
    public Observable<Boolean> addFavoriteDestination(RequestWatcher<Favorites> apiWatcher, RequestWatcher<Profile> profileRequestWatcher, final Destination destination) {
        // Goes through the three-argument destination overload, which adds no post-success action.
        return addFavorite(apiWatcher, profileRequestWatcher, destination);
    }

    /**
     * Add a favorite route.
     */
    public Observable<Boolean> addFavoriteRoute(RequestWatcher<Favorites> apiWatcher, RequestWatcher<Profile> profileRequestWatcher, final Favorites.Route route) {
        return addFavorite(apiWatcher, profileRequestWatcher, route);
    }

    /**
     * Remove a destination
     */
    public void removeDestination(RequestWatcher<Favorites> apiWatcher, RequestWatcher<Profile> profileRequestWatcher, final Destination destination) {
        // The transformed watcher goes only to the remove request; the refresh in onNext receives
        // the original apiWatcher and transforms it again itself.
        final RequestWatcher<Favorites> watcher = apiWatcher.transform();

        // Subscribes here, so the caller gets no result. The request runs on the io scheduler and
        // callbacks arrive on the main thread whatever the order of the two operators, because
        // subscribeOn applies wherever it sits in the chain.
        networkProvider.removeFavorite(watcher, destination.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Favorites>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to remove destination");
                    }

                    @Override
                    public void onNext(Favorites response) {
                        // The refetch starts only after the server returns a response for the
                        // removal; onCompleted does nothing.
                        updateFavorites(apiWatcher, profileRequestWatcher, destination);
                    }
                });
    }

    /**
     * Remove routes
     */
    public Observable<Favorites> removeRoutes(RequestWatcher<Favorites> apiWatcher, RequestWatcher<Profile> profileRequestWatcher, final List<Favorites.Route> routes) {
        // Every per-route remove request below shares this one transformed watcher.
        final RequestWatcher<Favorites> watcher = apiWatcher.transform();

        List<Observable<Favorites>> observables = new ArrayList<>();
        // Builds one request per route. An empty list makes merge complete at once, which still
        // triggers the refetch.
        for (Favorites.Route route : routes) {
            observables.add(networkProvider.removeFavorite(watcher, route.getName())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()));
        }

        // Emits server responses in the order they finish, not in list order. The refetch runs
        // once, after every remove completes, and not at all if any remove fails, since merge then
        // ends with onError. Nothing is sent until the caller subscribes.
        return Observable.merge(observables)
                .doOnCompleted(() -> updateFavorites(apiWatcher, profileRequestWatcher));
    }

    /**
     * Remove a route
     */
    public Observable<Favorites> removeRoute(RequestWatcher<Favorites> apiWatcher, RequestWatcher<Profile> profileRequestWatcher, final Favorites.Route route) {
        final RequestWatcher<Favorites> watcher = apiWatcher.transform();

        // Nothing is sent until the caller subscribes; doOnNext starts the refetch before each
        // response reaches the subscriber.
        return networkProvider.removeFavorite(watcher, route.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(favorites -> this.updateFavorites(apiWatcher, profileRequestWatcher, route));
    }

    /**
     * Update a destination
     */
    public void updateDestination(RequestWatcher<Favorites> originalRequestWatcher, RequestWatcher<Profile> profileRequestWatcher, final Destination destination, String newName) {
        RequestWatcher<Favorites> watcher = originalRequestWatcher.transform();
        // There is no subscribeOn or observeOn here, so the request and callbacks run on whatever
        // scheduler the provider's Observable uses; the refetch follows only a successful
        // response.
        networkProvider.updateFavorite(originalRequestWatcher, destination, newName)
            .subscribe(new Observer<Favorites>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to update destination");
                }

                @Override
                public void onNext(Favorites response) {
                    updateFavorites(originalRequestWatcher, profileRequestWatcher, destination);
                }
            });
    }

    /**
     * Fetches favorites again and refreshes the cached copy.
     */
    private void updateFavorites(RequestWatcher<Favorites> watcher, RequestWatcher<Profile> profileRequestWatcher, final Destination destination) {
        // All three updateFavorites overloads run the same steps and differ only in their
        // parameter lists. The fetch goes to updateCache under "favorites", and the callback
        // passed with it does nothing.
        Timber.d("Attempting to update favorites");
        final RequestWatcher<Favorites> favoritesRequestWatcher = watcher.transform();
        updateCache("favorites", networkProvider.getFavorites(favoritesRequestWatcher)
                                        .map(response -> new ApiResponse<>(response)), next -> {});
    }

    /**
     * Route overload; addFavorite for routes calls it with a null route, so the cast there picks
     * this method.
     */
    private void updateFavorites(RequestWatcher<Favorites> watcher, RequestWatcher<Profile> profileRequestWatcher, final Favorites.Route route) {
        Timber.d("Attempting to update favorites");
        final RequestWatcher<Favorites> favoritesRequestWatcher = watcher.transform();
        updateCache("favorites", networkProvider.getFavorites(favoritesRequestWatcher)
                .map(response -> new ApiResponse<>(response)), next -> {});
    }

    /**
     * Used by removeRoutes, which has no single item to pass.
     */
    private void updateFavorites(RequestWatcher<Favorites> watcher, RequestWatcher<Profile> profileRequestWatcher) {
        Timber.d("Attempting to update favorites");
        final RequestWatcher<Favorites> favoritesRequestWatcher = watcher.transform();
        updateCache("favorites", networkProvider.getFavorites(favoritesRequestWatcher)
                .map(response -> new ApiResponse<>(response)), next -> {});
    }

    /**
     * Entry from addFavoriteDestination; the null action is checked by the four-argument form
     * before it is called.
     */
    private Observable<Boolean> addFavorite(final RequestWatcher<Favorites> apiWatcher, final RequestWatcher<Profile> profileRequestWatcher, final Destination destination) {
        return addFavorite(apiWatcher, profileRequestWatcher, destination, null);
    }

    private Observable<Boolean> addFavorite(final RequestWatcher<Favorites> apiWatcher, final RequestWatcher<Profile> profileRequestWatcher, final Destination destination, final Action0 postSuccessAction) {
        final RequestWatcher<Favorites> watcher = apiWatcher.transform();

        // Home and work destinations are marked preferred before sending, which changes the
        // caller's object; any other destination keeps the preferred flag it already has.
        if ((destination.isHome() || destination.isWork())) {
            destination.setPreferred(true);
        }

        // The add request receives apiWatcher itself, and the transformed watcher goes to the
        // refresh. first() takes only the first response and signals an error if the source
        // completes without emitting.
        Observable<Favorites> observable = networkProvider.addFavoriteDestination(apiWatcher, destination)
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // The cast to Destination picks the matching updateFavorites overload for the
                    // null literal. The refresh and the optional action run before the success
                    // check below, so they also run when the returned list is empty.
                    updateFavorites(watcher, profileRequestWatcher, (Destination) null);
                    if (postSuccessAction != null) {
                        postSuccessAction.call();
                    }
                });

        // Maps the single response to a success flag. For example, a response with 2 destinations
        // emits true and completes, while one with 0 destinations sends onError to the subscriber.
        return observable.switchMap(response -> {
            if (response.destinations.size() > 0) {
                return Observable.just(true);
            }
            else {
                return Observable.error(new RuntimeException("My error"));
            }
        });
    }

    private Observable<Boolean> addFavorite(final RequestWatcher<Favorites> apiWatcher, final RequestWatcher<Profile> profileRequestWatcher, final Favorites.Route route) {
        return addFavorite(apiWatcher, profileRequestWatcher, route, null);
    }

    private Observable<Boolean> addFavorite(final RequestWatcher<Favorites> apiWatcher, final RequestWatcher<Profile> profileRequestWatcher, final Favorites.Route route, final Action0 postSuccessAction) {
        final RequestWatcher<Favorites> watcher = apiWatcher.transform();

        // Same flow as the destination version. Success is judged by the routes list of the
        // response.
        Observable<Favorites> observable = networkProvider.addFavoriteRoute(apiWatcher, route)
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // The cast to Favorites.Route selects the route overload of updateFavorites
                    // for the null literal.
                    updateFavorites(watcher, profileRequestWatcher, (Favorites.Route) null);
                    if (postSuccessAction != null) {
                        postSuccessAction.call();
                    }
                });

        // A response whose routes list is empty ends in onError, even though the refresh above has
        // already been started.
        return observable.switchMap(response -> {
            if (response.routes.size() > 0) {
                return Observable.just(true);
            }
            else {
                return Observable.error(new RuntimeException("My error"));
            }
        });
    }
}
