/*
 * Keeps the rider's favorite destinations and the currently selected travel options in the
 * BaseManager cache, under the keys "favorites" and "selectedDestination". The selection is first
 * built from the profile's default destination and, if that fails, falls back to the first
 * favorite that is not too close to the current location. The setters make sure the chosen
 * destination is in the remote favorites, adding it when its name is missing, before they cache
 * the new selection. Adding, removing and renaming favorites reload the favorites cache and then
 * reconcile the selection through ensureConsistentTravelOptions.
 */
package com.gallavo.rider.data.destinations;

import android.location.Location;
import android.util.Pair;

import com.gallavo.rider.data.BaseManager;
import com.gallavo.rider.exceptions.CouldNotFindSuggestedDestination;
import com.gallavo.rider.exceptions.NoFavoritesExistForUserException;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.ApiResponse;
import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.rest.model.Favorites;
import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.rest.providers.NetworkProvider;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.util.LocationUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@ApplicationScope
public class DestinationsManager extends BaseManager {

    /**
     * Threshold compared against the haversine distance in isDestinationTooClose; a favorite
     * nearer than this to the user's location is skipped when a destination is picked
     * automatically.
     */
    private static final double MINIMUM_PROVIDER_DISTANCE_KM = 0.3050;
    /**
     * These fields are set by the injector after construction, so they are still null inside the
     * constructor and may only be used from the methods below.
     */
    @Inject
    NetworkProvider networkProvider;
    @Inject
    SessionManager sessionManager;
    @Inject
    ILocationManager locationManager;

    /**
     * Empty on purpose: everything needed comes from field injection, and the class is scoped to
     * the application, so all callers share one cache.
     */
    @Inject
    public DestinationsManager() {
    }

    /**
     * Returns the current travel options, initializing them from the user's profile
     * and favorites when nothing is cached yet.
     *
     * @param profileWatcher
     * @param favoritesWatcher
     * @return
     */
    public Observable<TravelOptions> getCurrentTravelOptions(final RequestWatcher<Profile> profileWatcher,
                                                             final RequestWatcher<Favorites> favoritesWatcher) {
        // initCache gets a factory that is used only when "selectedDestination" has nothing cached
        // yet; it feeds initTravelOptions into updateCache under the same key, so later calls
        // reuse the stored result.
        return initCache("selectedDestination", () -> updateCache("selectedDestination", initTravelOptions(profileWatcher, favoritesWatcher)));
    }

    /**
     * This function sets the selected travel options given an object
     * of type TravelOptions described here.  This method will check to ensure
     * the object is valid, and if it's 'new', it will create the necessary favorites
     * entry for it.
     *
     * @param favoritesWatcher
     * @param travelOptions
     */
    public void setCurrentTravelOptions(final RequestWatcher<Favorites> favoritesWatcher,
                                        final RequestWatcher<Profile> profileWatcher,
                                        final TravelOptions travelOptions) {
        Timber.d("Trying to set travel options: '%s'", travelOptions.getDestination().getName());
        // A negative selected position means the options do not point into the favorites list, so
        // they are cached as they are, with no favorites check and no remote add.
        if (travelOptions.getSelectedPosition() < 0) {
            updateCache("selectedDestination", Observable.just(new ApiResponse<>(travelOptions)));
        } else {
            // The cache is updated only inside the callback, after the favorites have been checked
            // and the destination added when its name was missing.
            ensureDestinationExistsRemote(favoritesWatcher, profileWatcher, travelOptions.getDestination(),
                    new Action0() {
                        @Override
                        public void call() {
                            Timber.i("Set travel options: '%s'", travelOptions.getDestination());
                            ApiResponse<TravelOptions> response = new ApiResponse<>(travelOptions);
                            updateCache("selectedDestination", Observable.just(response));
                        }
                    });
        }
    }

    /**
     * Sets the selected travel options given a position
     * in the favorites list.
     *
     * @param favoritesWatcher
     * @param profileWatcher
     * @param position
     */
    public void setCurrentTravelOptions(final RequestWatcher<Favorites> favoritesWatcher,
                                        final RequestWatcher<Profile> profileWatcher,
                                        final int position) {
        // The favorites are read through the cache; if that read fails, the error handler below
        // only logs it and the selection stays as it was.
        getFavoriteDestinations(favoritesWatcher.transform()).subscribe(favorites -> {
            final List<Destination> destinations = favorites.destinations;
            // An empty or null list, or a negative position, leaves the selection untouched; only
            // the lower bound is checked here, so the caller must pass a position below the list
            // size.
            if ((destinations != null) && (destinations.size() > 0) && (position >= 0)) {
                Timber.d("Trying to set travel options: '%s'", destinations.get(position).getName());
                ensureDestinationExistsRemote(favoritesWatcher, profileWatcher, destinations.get(position),
                        new Action0() {
                            @Override
                            public void call() {
                                Timber.i("Set travel options: '%s'", destinations.get(position));
                                // This caches the selected favorite as a TravelOptions object
                                // under "selectedDestination".
                                ApiResponse<TravelOptions> response = new ApiResponse<>(
                                        new TravelOptions(destinations.get(position), null, position));
                                // The new options keep the favorite's index as the selected
                                // position and start with a null DestinationTime.
                                updateCache("selectedDestination", Observable.just(response));
                            }
                        });
            }
        }, (Throwable e) -> {
            Timber.e("ERROR occurred when setting travelOptions, DestinationMgr: " +
                    e.getLocalizedMessage());
        });
    }

    public void setNewDestination(final RequestWatcher<Favorites> addWatcher,
                                  final RequestWatcher<Profile> profileWatcher,
                                  final Destination destination) {
        // first() takes only the first emission of the current options, so this runs once and does
        // not react to later cache updates.
        getCurrentTravelOptions(profileWatcher, addWatcher.transform()).first().subscribe(new Observer<TravelOptions>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e.getLocalizedMessage());
            }

            @Override
            public void onNext(TravelOptions travelOptions) {
                final RequestWatcher<Favorites> favoritesRequest = addWatcher.transform();
                getFavoriteDestinations(favoritesRequest).subscribe(favorites -> {
                    // indexOf relies on Destination.equals; if the destination is not in the
                    // favorites, the position becomes -1 and setCurrentTravelOptions then caches
                    // it directly, without adding it as a favorite.
                    int position = favorites.destinations.indexOf(destination);
                    // The emitted TravelOptions object itself is changed here, unlike setNewTime,
                    // which works on a clone.
                    travelOptions.setSelectedPosition(position);
                    travelOptions.setDestination(destination);
                    travelOptions.setDestinationTime(new DestinationTime(new Date(), TimeMode.DEPART_AT));
                    // The departure time is reset to now with DEPART_AT whenever a new destination
                    // is chosen, so an earlier time choice does not carry over.
                    setCurrentTravelOptions(addWatcher, profileWatcher.transform(), travelOptions);
                });
            }
        });
    }

    /**
     * Sets the selected time as the departure time of the current travel options.
     *
     * @param selectedTime
     */
    public void setNewTime(final RequestWatcher<Favorites> addWatcher,
                           final RequestWatcher<Profile> profileWatcher,
                           final RequestWatcher<Favorites> favoritesWatcher,
                           final Date selectedTime) {

        // first() limits this to the options available now; the selected time is then applied
        // once.
        getCurrentTravelOptions(profileWatcher, favoritesWatcher).first().subscribe(new Observer<TravelOptions>() {

            @Override
            public void onCompleted() {
                // nothing to complete
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e.getLocalizedMessage());
            }

            @Override
            public void onNext(TravelOptions travelOptions) {
                RequestWatcher<Favorites> favoritesRequest1 = addWatcher.transform();
                getFavoriteDestinations(favoritesRequest1).subscribe(favorites -> {
                    // Changing a clone keeps the object just emitted unchanged until
                    // setCurrentTravelOptions caches the replacement.
                    TravelOptions newTravelOptions = travelOptions.clone();
                    newTravelOptions.setDestinationTime(new DestinationTime(selectedTime, TimeMode.DEPART_AT));
                    setCurrentTravelOptions(addWatcher, profileWatcher.transform(), newTravelOptions);
                });
            }
        });
    }

    /**
     * Checks whether a destination with the same name as @param: destinationToEnsure is
     * in the favorites list, requests adding it if not, and then runs @param: postAction.
     * <p/>
     * This is effectively a pre-hook for @see getCurrentTravelOptions
     *
     * @param destinationToEnsure
     */

    private void ensureDestinationExistsRemote(final RequestWatcher<Favorites> addWatcher,
                                               final RequestWatcher<Profile> profileWatcher,
                                               final Destination destinationToEnsure,
                                               final Action0 postAction) {
        // Runs each time the favorites observable emits; onNext checks the list and onError only
        // logs, so postAction does not run when loading the favorites fails.
        getFavoriteDestinations(addWatcher.transform()).subscribe(new Observer<Favorites>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "setCurrentTravelOptions");
            }

            @Override
            public void onNext(Favorites favorites) {
                boolean doesExistInFavorites = false;
                // Names are compared ignoring case, so "home" and "Home" count as the same
                // favorite.
                for (Destination destination : favorites.destinations) {
                    if (destination.getName().equalsIgnoreCase(destinationToEnsure.getName())) {
                        doesExistInFavorites = true;
                        break;
                    }
                }
                // The add is fire-and-forget: its result is only logged on failure, and it goes
                // through addFavorite, which also reloads the favorites cache.
                if (!doesExistInFavorites) {
                    addFavorite(addWatcher, profileWatcher, destinationToEnsure, postAction)
                            .subscribe(added -> {
                            }, e -> Timber.w(e, "Failed to add favorite"));
                }
                // postAction runs right after the check, whether or not a destination was missing,
                // and without waiting for the add request.
                postAction.call();
            }

        });
    }

    /**
     * Initialize the travel options provided the user's profile and favorites list.
     *
     * @param profileWatcher
     * @param favoritesWatcher
     */
    private Observable<ApiResponse<TravelOptions>> initTravelOptions(RequestWatcher<Profile> profileWatcher,
                                                                     RequestWatcher<Favorites> favoritesWatcher) {
        // Only the first profile is used; switchMap turns it into the travel-option lookup.
        return sessionManager.getProfile(profileWatcher).first().switchMap(profile -> {
            // With no profile or no default destination name there is nothing to look up, so the
            // error goes straight to the subscribers of getCurrentTravelOptions with no fallback.
            if (profile == null || profile.destination == null) {
                // This error is raised outside the onExceptionResumeNext branch, so
                // getFirstFavoriteOrNone is not tried for users without a default destination.
                return Observable.error(new NoFavoritesExistForUserException());
            } else {
                // Try to get the default destination from the user's favorites.
                // If we can't find it, then just return the first favorite we have.
                return tryGetDefaultDestination(favoritesWatcher, profile.destination)
                        .onExceptionResumeNext(getFirstFavoriteOrNone(favoritesWatcher.transform()));
            }
        });
    }

    /**
     * Gets the index of a destination from the list of all destinations.
     *
     * @param favorites
     * @param destinationName
     * @return
     */
    private int getPositionOfDestination(List<Destination> favorites,
                                         String destinationName) {
        int i = 0;
        for (Destination d : favorites) {
            if (d.getName().equalsIgnoreCase(destinationName)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Returns true if the destination is within a set number of kilometers of the given @param: location
     *
     * @param destination
     * @param userLocation
     * @return
     */
    private boolean isDestinationTooClose(final Destination destination, final Location userLocation) {
        // Haversine distance between the user's position and the destination's coordinates; the
        // log line treats the result as kilometers.
        double calculatedDistance =
                LocationUtils.haversine(userLocation.getLatitude(),
                        userLocation.getLongitude(),
                        destination.getLat(), destination.getLng());
        Timber.v("destination: '%s' is '%f' kilometers away.", destination.getName(), calculatedDistance);
        // Written as a negated >=, so a NaN distance also counts as too close. Example: 0.2 is
        // below the threshold, so true; 1.5 is not, so false.
        return !(calculatedDistance >= MINIMUM_PROVIDER_DISTANCE_KM);
    }

    /**
     * Returns an object of type TravelOptions which represents the selected item from the users
     * list of favorites.  If the user has no favorites, this has an implied value of -1, and the
     * Destination object will be an empty Destination within the TravelOptions object.
     *
     * @return
     */
    private Observable<ApiResponse<TravelOptions>> getFirstFavoriteOrNone(RequestWatcher<Favorites> favoritesWatcher) {
        // zip pairs the current location with the favorites, so nothing is chosen until both have
        // emitted.
        return Observable.zip(locationManager.getCurrentLocation(),
                getFavoriteDestinations(favoritesWatcher),
                (location, favorites) -> new Pair<>(location, favorites))
                .switchMap(pair -> {
                    Location currentLocation = pair.first;
                    List<Destination> favorites = pair.second.destinations;
                    // Starts as an empty Destination with position -1; for an empty or null
                    // favorites list, this placeholder is returned unchanged.
                    final TravelOptions option = new TravelOptions(new Destination(), null, -1);
                    ApiResponse<TravelOptions> response = new ApiResponse<>(option);
                    if (favorites == null || favorites.size() == 0) {
                        return Observable.just(response);
                    }
                    // Counts the favorites skipped so far, so that on the first favorite far
                    // enough away it equals that favorite's index in the list.
                    int currentPosition = 0;
                    for (Destination favorite : favorites) {
                        option.setDestination(favorite);
                        // Example: favorites [A at 0.1, B at 2.0] give A too close, position 1,
                        // then B is picked with selected position 1.
                        if (isDestinationTooClose(favorite, currentLocation)) {
                            currentPosition++;
                        } else {
                            option.setSelectedPosition(currentPosition);
                            return Observable.just(new ApiResponse<>(option));
                        }
                    }
                    // Every favorite was too close, so a fresh placeholder with position -1 is
                    // returned rather than the option, which by now holds the last favorite.
                    return Observable.just(new ApiResponse<>(new TravelOptions(new Destination(), null, -1)));
                });
    }

    /**
     * Attempts to find the default destination in a user's favorites.  If it is not in their
     * favorites list, or is too close, this emits a CouldNotFindSuggestedDestination error.
     *
     * @param defaultDestinationName
     * @return
     */
    private Observable<ApiResponse<TravelOptions>> tryGetDefaultDestination(RequestWatcher<Favorites> favoritesWatcher,
                                                                            String defaultDestinationName) {
        // first() keeps only the first location and favorites pair, so a later location update
        // does not trigger a second lookup.
        return Observable.zip(locationManager.getCurrentLocation(),
                getFavoriteDestinations(favoritesWatcher),
                (location, favorites) -> new Pair<>(location, favorites))
                .first()
                .switchMap(pair -> {
                    Location currentLocation = pair.first;
                    List<Destination> favorites = pair.second.destinations;
                    // Stays at position -1 unless a matching favorite far enough away is found,
                    // and that -1 is what the check below turns into an error.
                    TravelOptions option = new TravelOptions(new Destination(), null, -1);
                    if (favorites != null && favorites.size() > 0) {
                        int index = -1;
                        for (Destination destination : favorites) {
                            index++;
                            // The name match here is case-sensitive, unlike the ignore-case
                            // comparisons elsewhere in this class.
                            if (destination.getName().equals(defaultDestinationName)) {
                                // The search stops at the first name match even when that favorite
                                // is too close; later favorites with the same name are not tried.
                                if (!isDestinationTooClose(destination, currentLocation)) {
                                    option = new TravelOptions(destination, null, index);
                                }
                                break;
                            }
                        }
                    }
                    // Example: favorites [Work, Gym] with default "Gym" 5 km away give index 1 and
                    // a result; if Gym were too close, or missing, the error here makes
                    // initTravelOptions fall back to getFirstFavoriteOrNone.
                    if (option.getSelectedPosition() == -1) {
                        return Observable.error(new CouldNotFindSuggestedDestination(defaultDestinationName));
                    }
                    return Observable.just(new ApiResponse<>(option));
                });
    }

    /**
     * Get the user's favorites.
     *
     * @param favoritesWatcher
     * @return
     */
    public Observable<Favorites> getFavoriteDestinations(final RequestWatcher<Favorites> favoritesWatcher) {
        Timber.d("Getting destinations");
        // The network request is only made when "favorites" has nothing cached yet; each Favorites
        // response is wrapped in an ApiResponse before it is stored.
        return initCache("favorites", () ->
                updateCache("favorites",
                        networkProvider.getFavorites(favoritesWatcher)
                                .map(obj -> new ApiResponse<Favorites>(obj))));
    }

    private void updateFavorites(final RequestWatcher<Favorites> favoritesWatcher,
                                 final RequestWatcher<Profile> profileWatcher,
                                 final Destination addedDestination) {
        Timber.d("Attempting to update favorites");
        final RequestWatcher<Favorites> favoritesTransformed = favoritesWatcher.transform();
        // Always makes a fresh network request and stores the result under "favorites", skipping
        // the initCache check that getFavoriteDestinations uses.
        updateCache("favorites", networkProvider.getFavorites(favoritesTransformed)
                .map(obj -> new ApiResponse<Favorites>(obj)), response -> {
            // The selection is reconciled only when a destination was added, removed or renamed; a
            // plain reload passes null and skips this step.
            if (addedDestination != null) {
                ensureConsistentTravelOptions(favoritesWatcher, profileWatcher, addedDestination);
            }
        });
    }

    /**
     * Reloads the user's favorites into the cache.
     *
     * @param favoritesWatcher
     * @param profileWatcher
     */
    public void updateFavorites(final RequestWatcher<Favorites> favoritesWatcher,
                                final RequestWatcher<Profile> profileWatcher) {
        // Passing null means the favorites are reloaded without any reconciliation of the selected
        // travel options.
        updateFavorites(favoritesWatcher, profileWatcher, null);
    }

    /**
     * Ensure that when set, the current travel options are
     * actually what the user currently has as their selected
     * destination; we dont want any desync between our actual
     * application content and what the user has selected in the UI.
     *
     * @param favoritesWatcher
     * @param profileWatcher
     * @param destination
     */
    private void ensureConsistentTravelOptions(final RequestWatcher<Favorites> favoritesWatcher,
                                               final RequestWatcher<Profile> profileWatcher,
                                               final Destination destination) {
        // The favorites read and the travel-options read each get their own transform() of the
        // watcher.
        final RequestWatcher<Favorites> favoritesRequest1 = favoritesWatcher.transform();
        final RequestWatcher<Favorites> favoritesRequest = favoritesWatcher.transform();
        // Reads the cached favorites and the current selection together; first() takes one pair,
        // and onErrorResumeNext turns any error into an empty stream, so this check quietly does
        // nothing when a read fails.
        Observable.zip(getFavoriteDestinations(favoritesRequest1),
                getCurrentTravelOptions(profileWatcher, favoritesRequest), (favorites1, travelOptions) ->
                        new TravelOptionsAndFavorites(favorites1, travelOptions))
                .first()
                .onErrorResumeNext(error -> Observable.empty())
                .subscribe(favorites -> {
                    if (favorites.travelOptions.getDestination() != null &&
                            favorites.travelOptions.getDestination().getName() != null &&
                            !favorites.travelOptions.getDestination().getName().equalsIgnoreCase(destination.getName())) {
                        return;
                    } else if (favorites.travelOptions != null && favorites.travelOptions.getSelectedPosition() == -1) {
                        // With no favorite selected (position -1), the changed destination becomes
                        // the new selection with its departure time set to now.
                        setNewDestination(favoritesWatcher, profileWatcher, destination);
                        return;
                    }

                    // The selected destination matches the changed one by name, so the selection
                    // is rebuilt from the profile and favorites to pick up the new favorites data.
                    initTravelOptions(profileWatcher.transform(), favoritesRequest1.transform())
                            .subscribe(new Observer<ApiResponse<TravelOptions>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.d(e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(ApiResponse<TravelOptions> result) {
                                    final TravelOptions currentTravelOptions = result.getResult();
                                    // Rebuilt options carry no time, so one is filled in as now
                                    // with DEPART_AT before they are cached.
                                    if (currentTravelOptions.getDestinationTime() == null) {
                                        DestinationTime time = new DestinationTime(new Date(), TimeMode.DEPART_AT);
                                        currentTravelOptions.setDestinationTime(time);
                                    }

                                    // Goes through the TravelOptions setter, so the rebuilt
                                    // destination is again checked against the favorites before it
                                    // is cached.
                                    setCurrentTravelOptions(favoritesWatcher,
                                            profileWatcher.transform(),
                                            currentTravelOptions);
                                }
                            });
                }, (e) -> Timber.d(e.getLocalizedMessage()));
    }

    /**
     * Returns an ordered list composed of as follows: Home (first), Work (second), and the rest follow after in their list order.
     * This method will always return a list consisting of {HOME, WORK, x, y, z ... etc}
     *
     * @param favoritesWatcher
     * @return
     */
    public Observable<List<Destination>> getPrettyFavorites(final RequestWatcher<Favorites> favoritesWatcher) {
        // Derived from the cached favorites, so a fresh list is built on each emission and the
        // cached list itself is not reordered.
        return getFavoriteDestinations(favoritesWatcher).map(result -> {
            final List<Destination> newDestinations = new ArrayList<>();
            /* add home as first element if set, or create an empty home with no lat/lng */
            int size = result.destinations.size();
            for (int i = 0; i < size; i++) {
                Destination destination = result.destinations.get(i);
                if (destination.isHome()) {
                    // Each home favorite is put at the front; with one home the list is [home].
                    newDestinations.add(0, destination);
                }
            }
            if (newDestinations.size() == 0) {
                // Without any home favorite a default home is inserted, so index 0 always holds a
                // home entry before the work step runs.
                newDestinations.add(0, Destination.createDefaultHomeDestination());
            }
            boolean isWorkIncluded = false;
            /* add work set as second element, or create an empty work with no lat/lng */
            for (int i = 0; i < size; i++) {
                Destination destination = result.destinations.get(i);
                if (destination.isWork()) {
                    // Each work favorite goes into index 1, right after the entry at the front.
                    newDestinations.add(1, destination);
                    isWorkIncluded = true;
                }
            }
            if (isWorkIncluded == false) {
                // Without any work favorite a default work entry takes index 1. Example: favorites
                // [Gym, Work] with no home give [default home, Work, Gym].
                newDestinations.add(1, Destination.createDefaultWorkDestination());
            }
            /* add the rest */
            for (int i = 0; i < size; i++) {
                Destination destination = result.destinations.get(i);
                // The remaining favorites are appended in their original order after the home and
                // work entries.
                if (destination.isHome() == false && destination.isWork() == false) {
                    newDestinations.add(destination);
                }
            }
            return newDestinations;
        });
    }

    /**
     * Adds a destination to the user's favorites.
     *
     * @param favoritesWatcher
     * @param profileWatcher
     * @param destination
     * @return
     */
    public Observable<Boolean> addFavoriteDestination(final RequestWatcher<Favorites> favoritesWatcher,
                                                      final RequestWatcher<Profile> profileWatcher,
                                                      final Destination destination) {
        // Public entry point; the add runs without a follow-up action.
        return addFavorite(favoritesWatcher, profileWatcher, destination);
    }

    /**
     * Adds a destination to the user's favorites without a follow-up action.
     *
     * @param favoritesWatcher
     * @param profileWatcher
     * @param destination
     * @return
     */
    private Observable<Boolean> addFavorite(final RequestWatcher<Favorites> favoritesWatcher,
                                            final RequestWatcher<Profile> profileWatcher,
                                            final Destination destination) {
        return addFavorite(favoritesWatcher, profileWatcher, destination, null);
    }

    private Observable<Boolean> addFavorite(final RequestWatcher<Favorites> favoritesWatcher,
                                            final RequestWatcher<Profile> profileWatcher,
                                            final Destination destination,
                                            final Action0 postAction) {
        final RequestWatcher<Favorites> favoritesRequest2 = favoritesWatcher.transform();
        // Home and work destinations are marked preferred before they are sent, so the request
        // carries that flag.
        if (destination.isHome() || destination.isWork()) {
            destination.setPreferred(true);
        }

        // The request runs on the io scheduler, and its result is delivered on the Android main
        // thread; only its first emission is used.
        return networkProvider.addFavoriteDestination(favoritesWatcher, destination)
                .first().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(favorites -> {
                    // The favorites cache is reloaded after the add response arrives, without
                    // reconciliation, and only then is the follow-up action run.
                    updateFavorites(favoritesRequest2, profileWatcher);
                    if (postAction != null) {
                        postAction.call();
                    }
                }).switchMap(result -> {
                    // A response with at least one favorite counts as success and emits true; an
                    // empty list is turned into an error for the subscriber.
                    if (result.destinations.size() > 0) {
                        return Observable.just(true);
                    } else {
                        return Observable.<Boolean>error(new RuntimeException("My error"));
                    }
                });
    }

    /**
     * Remove a destination from the users favorites.
     *
     * @param requestWatcher
     * @param profileWatcher
     * @param destination
     */
    public void removeDestination(final RequestWatcher<Favorites> requestWatcher,
                                  final RequestWatcher<Profile> profileWatcher,
                                  final Destination destination) {
        final RequestWatcher<Favorites> favoritesRequest = requestWatcher.transform();
        // Removal is by name; the response is handled on the main thread.
        networkProvider.removeFavorite(favoritesRequest, destination.getName())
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
                    public void onNext(Favorites favorites) {
                        // Passing the removed destination makes the reload also reconcile the
                        // selection, so a selection that pointed at it gets rebuilt.
                        updateFavorites(requestWatcher, profileWatcher, destination);
                    }
                });
    }

    /**
     * @param requestWatcher
     * @param profileWatcher
     * @param toUpdate
     * @param newName
     */
    public void updateDestination(final RequestWatcher<Favorites> requestWatcher,
                                  final RequestWatcher<Profile> profileWatcher,
                                  final Destination toUpdate,
                                  final String newName) {
        requestWatcher.transform();
        // The destination passed on to updateFavorites is the one before renaming, so
        // reconciliation compares the selection against the old name.
        networkProvider.updateFavorite(requestWatcher, toUpdate, newName).subscribe(new Observer<Favorites>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to update destination");
            }

            @Override
            public void onNext(Favorites favorites1) {
                updateFavorites(requestWatcher, profileWatcher, toUpdate);
            }
        });
    }

    /**
     * Pairs the favorites and the travel options in the zip of ensureConsistentTravelOptions, so
     * both can be checked together in one subscriber.
     */
    class TravelOptionsAndFavorites {

        private Favorites favorites;
        private TravelOptions travelOptions;

        public TravelOptionsAndFavorites(Favorites favorites, TravelOptions travelOptions) {
            this.favorites = favorites;
            this.travelOptions = travelOptions;
        }
    }
}
