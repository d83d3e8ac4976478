package io.telnerex.internal.ui.presenters;

import com.cynenix.rider.transit.api.models.Place;

import io.telnerex.internal.model.Settings;

import java.util.Date;

/**
 * Shows the origin, destination, time and settings controls for a trip search.
 */
public interface TPOptionsPresenter extends TPBasePresenter {

    /**
     * Says which end of the trip the user wants to edit.
     */
    enum LocationChange {
        ORIGIN,
        DESTINATION
    }

    interface TPOptionsPresenterDelegate {

        /**
         * Tells the delegate that the date/time selections should be rendered
         *
         * @param date         the current time to render
         * @param searchMethod the current search method
         */
        void onTimeSettingsRequest(Date date, Settings.PreferredSearchMethod searchMethod);

        /**
         * Tells the delegate that the user wants to change the specified location
         *
         * @param locationChange which half of the search params you want to change
         */
        void onLocationChangeRequested(LocationChange locationChange);

        /**
         * Tells the delegate that the user wants to open the settings.
         */
        void onSettingsRequested();
    }

    /**
     * Sets the options delegate that will be contacted as necessary
     *
     * @param delegate the delegate
     */
    void setDelegate(TPOptionsPresenterDelegate delegate);

    /**
     * Shows the options for the given search locations
     *
     * @param origin      the origin of the search
     * @param destination the destination of the search
     */
    void show(Place origin, Place destination);

    /**
     * The origin last passed to show.
     */
    Place getOrigin();

    /**
     * The destination last passed to show.
     */
    Place getDestination();


    /**
     * Pass the data related to the date to this presenter to be checked. Sets the date and search
     * method within this presenter so that they can be used later.
     *
     * @param date   the date selected
     * @param method the search mode (arriving at or leaving at)
     */
    void setDate(Date date, Settings.PreferredSearchMethod method);
}
