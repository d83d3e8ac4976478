package io.telnerex.internal.ui.presenters;

import com.cynenix.rider.transit.api.models.Trip;

import io.telnerex.internal.model.Settings;
import io.telnerex.internal.ui.cards.RidesNearViewModel;

import java.util.List;

/**
 * Acts as a class that coordinates interaction with the card list.
 */
interface TPCardListPresenter extends TPBasePresenter {

    interface TPCardListPresenterDelegate {

        /**
         * Tells the delegate that the card got expanded
         *
         */
        void onCardExpanded();

        /**
         * Tells the delegate that the card closed
         *
         */
        void onCardShrank();

    }

    void setDelegate(TPCardListPresenterDelegate delegate);

    /**
     * changeView and settings decide how the list is re-laid out for the new rides.
     */
    void setRides(List<Trip> rides, List<RidesNearViewModel> rn_list, boolean changeView, Settings settings);

    void notifyDataSetChanged();

    /**
     * Turns on snapping the list to card positions while scrolling.
     */
    void turOnSnapToScroll();

    /**
     * Configures the list to be scrollable or not
     *
     * @param enable whether or not the list is scrollable
     */
    void enableScrolling(boolean enable);

}
