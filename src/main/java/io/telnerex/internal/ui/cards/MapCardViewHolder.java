/*
 * Map card holder that hands layout values and trip data to a CardPresenter created in its
 * constructor, which renders the trip and its map. Each overridden setter updates the base field
 * and then the presenter, so both hold the same values after the adapter rebinds.
 */
package io.telnerex.internal.ui.cards;

import android.app.Activity;
import android.view.View;

import com.cynenix.rider.transit.api.models.Trip;

import io.telnerex.internal.ui.MODE;
import io.telnerex.internal.ui.presenters.CardPresenter;
import io.telnerex.internal.ui.presenters.TPCardPresenter;

class MapCardViewHolder extends CardViewHolder {

    TPCardPresenter presenter;

    MapCardViewHolder(View itemView, Activity activityContext) {
        super(itemView);
        presenter = new CardPresenter(itemView, activityContext);
        // The base fields still hold their defaults here, 0 for width, overlap and margin, so the
        // presenter gets zeros until bind pushes real values.
        presenter.setWidth(width);
        presenter.setCardOverlapWidth(cardOverlapWidth);
        presenter.setMargin(margin);
    }

    public void setTitle(String title) {
        presenter.setTitle(title);
    }

    void setTripOption(Trip option) {
        presenter.setTripOption(option);
        // Setting a new trip re-renders the instructions at once.
        presenter.renderInstructions();
    }

    @Override
    public void setSnapToScrollListener(SnapToScrollListener listener) {
        super.setSnapToScrollListener(listener);
        presenter.setSnapToScrollListener(listener);
    }

    @Override
    public void setCardOverlapWidth(int cardOverlapWidth) {
        super.setCardOverlapWidth(cardOverlapWidth);
        presenter.setCardOverlapWidth(cardOverlapWidth);
    }

    @Override
    public void setMargin(int margin) {
        super.setMargin(margin);
        presenter.setMargin(margin);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        presenter.setWidth(width);
    }

    void shrink() {
        presenter.onBackPressed();
    }

    public TPCardPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setMode(int mode) {
        super.setMode(mode);
        // Any value other than MODE_HORIZONTAL is treated as vertical.
        if (mode == MODE_HORIZONTAL)
            presenter.setMode(MODE.HORIZONTAL);
        else
            presenter.setMode(MODE.VERTICAL);
    }
}
