package io.telnerex.internal.ui.presenters;

import android.view.View;

import com.cynenix.rider.transit.api.models.Trip;

import io.telnerex.internal.ui.MODE;
import io.telnerex.internal.ui.cards.SnapToScrollListener;

/**
 * Responsible for interacting with a single CardView, including mode, map, trip, etc
 */
public interface TPCardPresenter extends TPBasePresenter {


    void setTitle(String title);

    /**
     * Card width is derived from the screen width passed in.
     */
    void setWidth(int screenWidth);

    /**
     * sectionSize is how much of the neighbouring cards stays visible beside this one.
     */
    void setCardOverlapWidth(int sectionSize);

    void initializeMap();

    void setMode(MODE mode);

    MODE getMode();

    /**
     * Renders either the instructions or the list of stops, depending on the current mode.
     */
    void renderInstructions();

    /**
     * Sets the trip that should be rendered by this card
     *
     * @param trip the trip
     */
    void setTripOption(Trip trip);

    View getView();

    void enableMapInteraction(boolean enable);

    /**
     * Call when the card is discarded, to release the map it holds.
     */
    void destroyMap();

    /**
     * Paired with onAnimationEnd. Each start should be followed by an end so the card can restore
     * its state.
     */
    void onAnimationStart();

    void onAnimationEnd();

    void setSnapToScrollListener(SnapToScrollListener snapToScrollListener);

    void setMargin(int margin);

    void hideMap();

    void showMap(boolean showMap);

}
