/*
 * Builds the ProfileViewModel, held in a static field, from the session and destination request
 * streams, and attaches an error alert with a retry button to each request. The favourite places
 * stream is combined with a BehaviorSubject holding a map of checked place names. Whenever either
 * one emits, the list is rebuilt and each entry's enabled flag is taken from the map. Subclasses
 * update that map and read the combined list through the view model. The injected managers must be
 * set before initialize, and initialize must run before anything reads profileViewModel.
 */
package com.gallavo.rider.ui.presenters.profile;

import android.content.Context;
import android.os.Bundle;

import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.ui.views.viewmodels.ProfileViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class BaseProfilePresenter
{
    @Inject
    protected SessionManager sessionManager;
    /**
     * Package-private so the members injector in this package can assign it.
     */
    @Inject
    DestinationsManager destinationsManager;

    /**
     * Overwritten by every initialize call; createRetryWatcher reads it at the moment each watcher
     * is built.
     */
    protected Context context;

    /**
     * Built by the first initialize call of a screen; later calls reuse it and its streams until
     * ProfilePresenter.dispose clears it.
     */
    protected static ProfileViewModel profileViewModel;
    /**
     * Starts with an empty map, so the combined stream can emit as soon as favourites arrive
     * without waiting for a first check. The keys are destination names and the values are the
     * enabled state of each row.
     */
    protected static BehaviorSubject<HashMap<String, Boolean>> selectedDestinations = BehaviorSubject.create(new HashMap<>());
    /**
     * This initial subject never emits; initialize replaces it with the combined stream before the
     * view model is built.
     */
    protected static Observable<List<ProfileViewModel.DestinationDecorated>> decorated = BehaviorSubject.create();

    @Inject
    public BaseProfilePresenter()
    {
    }

    public void initialize(Context aContext, Bundle savedInstanceState)
    {
        context = aContext;

        // Only the first initialize of a screen sets up the streams; the context used for retry
        // dialogs is the one passed at that time.
        if (profileViewModel == null)
        {
            // combineLatest rebuilds the whole list each time either source emits, once both have
            // emitted at least once. For example, favourites [Home with lat 0, Gym] and the map
            // {Gym: true} give a single Gym entry with enabled set to true.
            decorated = Observable.combineLatest(
                    destinationsManager.getPrettyFavorites(createRetryWatcher()),
                    selectedDestinations,
                    (destinations, selectedDestinations) ->
                    {
                        List<ProfileViewModel.DestinationDecorated> output = new ArrayList<>();
                        for (Destination destination : destinations)
                        {
                            ProfileViewModel.DestinationDecorated toAdd = ProfileViewModel.DestinationDecorated.withDestination(destination);
                            Timber.v(toAdd.toString());
                            // Home and work places without a location are not listed
                            if ((toAdd.isHome() || destination.isWork()) && destination.getLat() == 0.0)
                                continue;

                            // A name absent from the map keeps the enabled state that
                            // withDestination gave it.
                            if (selectedDestinations.containsKey(destination.getName()))
                                toAdd.setEnabled(selectedDestinations.get(destination.getName()));
                            output.add(toAdd);
                        }
                        return output;
                    });

            // getCurrentTravelOptions takes two watchers. Both are built inline with raw types and
            // cast, so each one shows its own alert and retry button.
            profileViewModel = new ProfileViewModel(destinationsManager.getCurrentTravelOptions(
                    (RequestWatcher) new RSRequest.RSRequestBuilder<>().withContext(context).withErrorAlert().withRetryButton().build(),
                    (RequestWatcher) new RSRequest.RSRequestBuilder<>().withContext(context).withErrorAlert().withRetryButton().build()),
                    sessionManager.getTravelSettings(createRetryWatcher()),
                    sessionManager.getProfile(createRetryWatcher()),
                    sessionManager.getCreditCard(createRetryWatcher()),
                    decorated,
                    sessionManager.getReceiptsHistory(createRetryWatcher()));
        }
    }

    /**
     * Builds a fresh watcher per request, so each failure shows its own error alert with a retry
     * button in the current context; T is inferred from the call site.
     */
    protected <T> RequestWatcher<T> createRetryWatcher()
    {
        return new RSRequest.RSRequestBuilder<T>().withContext(context).withErrorAlert().withRetryButton().build();
    }
}
