/*
 * Handles user actions on the saved places list of the profile screen, working on the view model
 * that the base class builds. A pin click sends an update of the destination's preferred flag. A
 * checkbox click records the place's name in the shared selection map. A remove click takes the
 * current decorated list once and sends a delete request for each enabled entry. Requests tie
 * their error alerts to the activity of the screen given to setView, and dispose drops that
 * screen.
 */
package com.gallavo.rider.ui.presenters.profile;

import android.content.Context;
import android.os.Bundle;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.ui.views.viewmodels.ProfileViewModel;
import com.gallavo.rider.ui.views.viewscreens.ProfileScreen;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;

/**
 * TripsPresenter - Presenter for Profile Options
 */
@ApplicationScope
public class TripsPresenter extends BaseProfilePresenter
{
    /**
     * This field hides the base class's sessionManager; both are injected, and code in each class
     * reads its own field.
     */
    @Inject
    SessionManager sessionManager;

    /**
     * Must be set by setView before any place action runs, because every request builder below
     * reads its activity.
     */
    ProfileScreen profileScreen;

    @Inject
    public TripsPresenter()
    {
    }

    public void setView(ProfileScreen screen)
    {
        profileScreen = screen;
    }

    public synchronized void onLoggedIn() {
    }

    @Override
    public void initialize(Context aContext, Bundle savedInstanceState) {
        // This only delegates; the view model is built on the first initialize call alone.
        super.initialize( aContext, savedInstanceState);
    }

    public void pause()
    {
    }

    public void resume()
    {
    }

    public void dispose()
    {
        profileScreen = null;
    }

    public void onPlacePinClicked(final ProfileViewModel.DestinationDecorated destination, boolean isPreferred)
    {
        // A null destination is ignored and no request is sent.
        if (destination == null)
            return;
        editDestinationPreferredStatus(destination, isPreferred);
    }

    public void onPlaceRemoveClicked()
    {
        // first takes only the current list and then unsubscribes, so later emissions of the
        // stream do not start more deletions.
        profileViewModel.getDecoratedObservable().first().subscribe(new Observer<List<ProfileViewModel.DestinationDecorated>>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onNext(List<ProfileViewModel.DestinationDecorated> destinations)
            {
                // Example: with A and C enabled among A, B and C, two remove requests go out, one
                // for A and one for C, and B is left alone.
                for (ProfileViewModel.DestinationDecorated destination : destinations)
                {
                    if(!destination.isEnabled())
                        continue;

                    // Each removal gets two fresh watchers tied to the screen's activity, so each
                    // failed request shows its own alert with retry.
                    destinationsManager.removeDestination((RequestWatcher) new RSRequest.RSRequestBuilder<>()
                            .withContext(profileScreen.getActivity())
                            .withErrorAlert()
                            .withRetryButton()
                            .build(), (RequestWatcher) new RSRequest.RSRequestBuilder<>()
                            .withContext(profileScreen.getActivity())
                            .withErrorAlert()
                            .withRetryButton()
                            .build(), destination);
                }
            }
        });
    }

    public void onPlaceChecked(ProfileViewModel.DestinationDecorated destination, boolean isChecked)
    {
        // Reads the current map once, changes it in place and pushes the same map back out, so the
        // combined stream in the base class rebuilds the list with this row's new state. Example:
        // checking Gym with true and then false leaves {Gym: false}.
        selectedDestinations.first().subscribe(stringBooleanHashMap -> {
            stringBooleanHashMap.put(destination.getName(), isChecked);
            selectedDestinations.onNext(stringBooleanHashMap);
        });
    }

    /**
     * Sets the flag on the passed object before sending it, so the local object already holds the
     * new value while the request is pending.
     */
    private void editDestinationPreferredStatus(Destination destination, boolean isPreferred)
    {
        destination.setPreferred(isPreferred);
        destinationsManager.updateDestination((RequestWatcher) new RSRequest.RSRequestBuilder<>()
                .withContext(profileScreen.getActivity())
                .withErrorAlert()
                .withRetryButton()
                .build(), (RequestWatcher) new RSRequest.RSRequestBuilder<>()
                .withContext(profileScreen.getActivity())
                .withErrorAlert()
                .withRetryButton()
                .build(), destination, destination.getName());
    }

    public void onPlaceHolderClicked(Destination destination)
    {

    }

    public enum PlacesToolbarState
    {
        NONE, DELETE_ONLY, EDIT_ONLY, ALL
    }
}
