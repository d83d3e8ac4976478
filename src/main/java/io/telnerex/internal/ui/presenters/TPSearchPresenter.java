/*
 * Contract for a search screen that is opened for either a destination or a starting point and
 * reports chosen places or back navigation to its delegate.
 */
package io.telnerex.internal.ui.presenters;

import com.cynenix.rider.transit.api.models.Place;

/**
 * Search presenter contract
 */
public interface TPSearchPresenter extends TPBasePresenter {

    void show(boolean isDestination);

    public void setDelegate(TPSearchDelegate delegate);


    public interface TPSearchDelegate extends TPBaseDelegate {

        public void onAddressSelected(Place place);

        public void onBack();
    }
}
