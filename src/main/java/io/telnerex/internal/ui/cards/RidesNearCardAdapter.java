/*
 * Drives the ride-card pager. Position 0 keeps the base adapter's view type, and every later
 * position is a ride card backed by cardData shifted back by one. For ride cards, initView and
 * onCreateViewHolder inflate the pager card layout and build a RidesNearCardViewHolder; other
 * types go to the superclass. onBindViewHolder binds the model at position - 1. If no scroll
 * listener was registered before this bind, it also makes that card the interaction listener and
 * reports it as displayed.
 */
package io.telnerex.internal.ui.cards;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.telnerex.R;
import io.telnerex.internal.model.TelneRexConfig;

import java.util.List;

public class RidesNearCardAdapter extends CardDataAdapter<RidesNearViewModel> {
    /**
     * Returned for every position except 0, and used to pick the ride-card path in creation and
     * binding.
     */
    protected final static int RIDE_ITEM_TYPE = 1;

    public RidesNearCardAdapter(Activity activityContext, List<RidesNearViewModel> cardData, CardListener cardListener, SnapToScrollListener scrollListener, RefreshCardViewHolder.RefreshCardListener refreshCardListener, TelneRexConfig config) {
        super(activityContext, cardData, cardListener, scrollListener, refreshCardListener, config);
    }

    @Override
    public int getItemViewType(int position) {
        // Leaving position 0 to the base adapter shifts the data by one: adapter position 3 binds
        // cardData.get(2).
        if (position == 0) {
            return super.getItemViewType(position);
        } else {
            return RIDE_ITEM_TYPE;
        }
    }

    @Override
    View initView(ViewGroup parent, int viewType) {
        View view;
        if (viewType == RIDE_ITEM_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.telnerex__pager_card, parent, false);
            // initWidth runs each time a ride card view is inflated, after the view exists.
            initWidth();
        } else {
            view = super.initView(parent, viewType);
        }

        return view;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CardViewHolder cardViewHolder;

        if (viewType == RIDE_ITEM_TYPE) {
            View view = initView(viewGroup, viewType);
            cardViewHolder = new RidesNearCardViewHolder(view);
            // Each new ride holder gets the adapter's shared snapToScrollListener.
            cardViewHolder.setSnapToScrollListener(snapToScrollListener);
        } else {
            cardViewHolder = super.onCreateViewHolder(viewGroup, viewType);
        }

        return cardViewHolder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int position) {
        // Read before super registers this holder as a scroll listener.
        boolean noScrollListeners = snapToScrollListener.getScrollListenerCount() == 0;
        super.onBindViewHolder(cardViewHolder, position);

        if (cardViewHolder.getItemViewType() == RIDE_ITEM_TYPE) {
            ((RidesNearCardViewHolder)cardViewHolder).bind(activityContext, cardData.get(position - 1), cardListener);

            // This is true only when the count was zero before this bind. Later binds skip it, so
            // the card bound while no listeners existed becomes the one the dialog talks to and
            // logs as focused.
            if (noScrollListeners) {
                cardListener.setCardInteractionListener((RidesNearCardViewHolder) cardViewHolder);
                cardListener.onCardDisplayed(((RidesNearCardViewHolder)cardViewHolder).viewModel, ((TypedCardViewHolder) cardViewHolder).getHeaderText(false));
            }
        }
    }
}
