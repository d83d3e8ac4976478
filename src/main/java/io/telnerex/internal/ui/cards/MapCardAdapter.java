/*
 * Adapter for a RecyclerView of cards in which trip planner trips come first as map cards and
 * nearby ride providers follow as ride cards, so every position is split by the size of the trip
 * list. Callers configure it through the setters; onCreateViewHolder inflates a card layout,
 * computes the shared card width from the screen size and builds the matching holder, while
 * onBindViewHolder pushes layout values into the holder, sets its margins and fills in data. It
 * remembers the expanded card so onBackPressed can shrink it, and creates or destroys each map
 * card's map as the card enters or leaves the window. Taps on cards are reported to the delegate
 * while the list is idle.
 */
package io.telnerex.internal.ui.cards;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cynenix.rider.transit.api.models.Trip;

import io.telnerex.R;
import io.telnerex.internal.ui.presenters.TPCardPresenter;
import io.telnerex.internal.util.RecyclerClickGestureDectetor;
import io.telnerex.internal.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Given a set of trip planner trips and nearby ride providers,
 * produces cards that go through a recycler view.
 * <p>
 * Usage example:
 * <ul>
 * <li>{@link MapCardAdapter#MapCardAdapter(Activity)}</li>
 * <li>{@link MapCardAdapter#setVerticalMode(boolean)}</li>
 * <li>{@link MapCardAdapter#setDelegate(MapCardAdapterDelegate)}</li>
 * <li>{@link MapCardAdapter#setMargin(int)}</li>
 * <li>{@link MapCardAdapter#setCardOverlapWidth(int)}</li>
 * <li>{@link MapCardAdapter#setTransitOptions(List)}</li>
 * <li>{@link MapCardAdapter#setProvidersNearby(List)}</li>
 * </ul>
 */
public class MapCardAdapter extends RecyclerView.Adapter<CardViewHolder> {
    private final static String TAG = MapCardAdapter.class.getCanonicalName();

    /**
     * View type codes returned by getItemViewType and switched on in initView and
     * createViewHolder; any other value throws IllegalArgumentException.
     */
    public final static int MAP_TYPE = 1;
    public final static int RIDE_TAP_TYPE = 2;

    /**
     * The setters replace these lists rather than copy them, and do not call any notify method.
     */
    List<Trip> transitOptions = new ArrayList<>();
    List<RidesNearViewModel> providersNearby = new ArrayList<>();
    /**
     * Shown only on the map card at position 0; every other map card gets an empty title.
     */
    String title = "";

    private boolean verticalMode;
    private int margin = 17;  //pixels
    private int cardOverlapWidth = 35; //pixels
    /**
     * Card width shared by every holder, recomputed each time a card view is created.
     */
    private int width;
    Activity activityContext;

    /**
     * At most one card of each kind is remembered as expanded; onBackPressed shrinks the ride card
     * first when both are set.
     */
    private RidesNearCardViewHolder expandedTelneRexCard;
    private MapCardViewHolder expandedTripPlannerCard;

    private SnapToScrollListener snapToScrollListener;
    private RecyclerView recyclerView;
    private RecyclerClickGestureDectetor gestureDectetor;

    private MapCardAdapterDelegate delegate;

    /**
     * Constructor
     *
     * @param activityContext Context
     */
    public MapCardAdapter(Activity activityContext) {
        this.activityContext = activityContext;
        gestureDectetor = new RecyclerClickGestureDectetor(activityContext);
    }

    /**
     * Set so that cards snap to selected mode
     *
     * @param snapToScrollListener listener (optional)
     */
    public void setSnapToScrollListener(@Nullable SnapToScrollListener snapToScrollListener) {
        this.snapToScrollListener = snapToScrollListener;
    }

    /**
     * Set trip planner transitOptions, if any.
     *
     * @param transitOptions trip options near the user.
     */
    public void setTransitOptions(List<Trip> transitOptions) {
        this.transitOptions = transitOptions;
    }

    /**
     * Set nearby ride providers, if any.
     *
     * @param providersNearby nearby providers
     */
    public void setProvidersNearby(List<RidesNearViewModel> providersNearby) {
        this.providersNearby = providersNearby;
    }

    /**
     * Optionally specify a title to be displayed.
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerticalMode(boolean verticalMode) {
        this.verticalMode = verticalMode;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setCardOverlapWidth(int cardOverlapWidth) {
        this.cardOverlapWidth = cardOverlapWidth;
    }

    public void setDelegate(MapCardAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean onBackPressed() {
        // Returning false tells the caller the back press was not consumed because no card is
        // expanded.
        if (expandedTripPlannerCard == null && expandedTelneRexCard == null) return false;
        if (expandedTelneRexCard != null) {
            // The field is not cleared here; it is reset to null only in the onCardShrink callback
            // set in onBindViewHolder.
            expandedTelneRexCard.onShrink();
            return true;
        }
        expandedTripPlannerCard.shrink();
        return true;
    }

    @Override
    public int getItemCount() {
        // Example: 3 trips and 2 providers give 5 items, positions 0 to 2 being map cards and 3 to
        // 4 ride cards.
        return transitOptions.size() + providersNearby.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < transitOptions.size() ? MAP_TYPE : RIDE_TAP_TYPE;
    }

    /**
     * Make view for given card type.
     *
     * @param parent   parent container
     * @param viewType card type
     * @return initialized view
     */
    View initView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case MAP_TYPE:
                View mapCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_planner__map_card, parent, false);
                // The single-argument overload recomputes the shared width before the view is
                // returned.
                initView(mapCard);
                return mapCard;
            case RIDE_TAP_TYPE:
                View telnerexCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.telnerex__pager_card, parent, false);
                initView(telnerexCard);
                return telnerexCard;
            default:
                throw new IllegalArgumentException(String.format("No such view type (%s)", viewType));
        }
    }

    /**
     * Associate the view with the correct view holder.
     *
     * @param view     a card
     * @param viewType type of card
     * @return view holder corresponding to card
     */
    CardViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case MAP_TYPE:
                MapCardViewHolder mapCardViewHolder = new MapCardViewHolder(view, activityContext);
                mapCardViewHolder.setSnapToScrollListener(snapToScrollListener);
                return mapCardViewHolder;
            case RIDE_TAP_TYPE:
                RidesNearCardViewHolder ridesNearCardViewHolder = new RidesNearCardViewHolder(view);
                ridesNearCardViewHolder.setSnapToScrollListener(snapToScrollListener);
                return ridesNearCardViewHolder;
            default:
                throw new IllegalArgumentException(String.format("No such view type (%s)", viewType));
        }
    }

    /**
     * Computes the card width and logs the view margins.
     *
     * @param view card view
     */
    protected void initView(View view) {
        // Width leaves room for the margins and the neighbouring cards' edges: on a 1080 px screen
        // with margin 17 and overlap 35 it is 1080 - 68 - 70 = 942 px. A later margin or overlap
        // change affects the width only once another view is created.
        this.width = UIUtils.getScreenSize(activityContext).x - 4 * margin - 2 * cardOverlapWidth;
        // The cast needs MarginLayoutParams; inflating with the parent gives the view the
        // RecyclerView's layout params, which extend that type.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        Log.d(TAG, String.format("view margins: top %d, bot %d, left %d, right %d", mlp.topMargin, mlp.bottomMargin, mlp.leftMargin, mlp.rightMargin));
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout for the type, then wraps it in the matching holder.
        return createViewHolder(initView(parent, viewType), viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for hit-testing taps and for the layout request made after each bind.
        this.recyclerView = recyclerView;
        recyclerView.addOnItemTouchListener(itemClickedListener);
    }


    @Override
    public void onBindViewHolder(final CardViewHolder viewHolder, int position) {
        Log.d(TAG, String.format("onBindViewHolder: pos%d (%s)", position, viewHolder));

        // Layout values are pushed on every bind because holders are reused across positions and
        // the adapter's values may have changed since the holder was created.
        viewHolder.bind(activityContext);
        viewHolder.setMargin(margin);
        viewHolder.setCardOverlapWidth(cardOverlapWidth);
        viewHolder.setWidth(width);
        viewHolder.setMode(verticalMode ? CardViewHolder.MODE_VERTICAL : CardViewHolder.MODE_HORIZONTAL);

        // Each bound holder is registered; onViewRecycled removes it again.
        if (snapToScrollListener != null)
            snapToScrollListener.addScrollListener(viewHolder);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        if (verticalMode) {
            // Vertical mode centres the card, e.g. a 1080 px screen and width 942 give 69 px on
            // each side.
            mlp.leftMargin = (UIUtils.getScreenSize(activityContext).x - width) / 2;
            mlp.rightMargin = mlp.leftMargin;
        } else {
            // Horizontal mode widens the outer margins so edge cards can still be centred: with
            // margin 17 and overlap 35 the first card gets 17 * 2 + 35 = 69 px on the left.
            mlp.leftMargin = (position == 0 ? margin * 2 + cardOverlapWidth : margin);
            // The wider right margin goes on the last map card, position transitOptions.size() -
            // 1, e.g. position 2 with 3 trips, whatever follows it.
            mlp.rightMargin = (position == transitOptions.size() - 1 ? margin * 2 + cardOverlapWidth : margin);
        }
        viewHolder.itemView.setLayoutParams(mlp);


        if (viewHolder instanceof MapCardViewHolder) {
            MapCardViewHolder myViewHolder = (MapCardViewHolder) viewHolder;
            // Map holders are only created for positions below the trip count, so this index is in
            // range.
            myViewHolder.setTripOption(transitOptions.get(position));
            myViewHolder.setTitle(position == 0 ? title : "");

        } else {
            final RidesNearCardViewHolder ridesNearCardViewHolder = (RidesNearCardViewHolder) viewHolder;
            // Ride positions are offset by the trip count: with 3 trips, position 4 reads provider
            // index 1.
            ridesNearCardViewHolder.bind(activityContext, providersNearby.get(position - transitOptions.size()), new CardListener<RidesNearViewModel>() {
                @Override
                public void onActionClick(RidesNearViewModel ridesNearViewModel, String actionId) {
                    // nothing
                }

                @Override
                public void onCardExpanded(String cardName) {
                    // Expansion is reported to the delegate, and the holder is remembered so a
                    // back press can shrink it.
                    if (delegate != null) {
                        delegate.onCardExpanded((ViewGroup) ((RidesNearCardViewHolder) viewHolder).itemView);
                    }
                    expandedTelneRexCard = ridesNearCardViewHolder;
                }

                @Override
                public void onCardShrink(String cardName) {
                    expandedTelneRexCard = null;
                }

                @Override
                public void onCardDisplayed(RidesNearViewModel ridesNearViewModel, String cardName) {
                    // nothing
                }

                @Override
                public void setCardInteractionListener(CardListDialog.CardInteractionListener cardInteractionListener) {
                    // nothing
                }
            });
        }

        recyclerView.requestLayout();

    }

    /**
     * Make sure that the snappy scroller is not still holding onto cards that are not visible (spurious cards).
     *
     * @param holder view holder
     */
    @Override
    public void onViewRecycled(CardViewHolder holder) {
        super.onViewRecycled(holder);
        // Unregisters by the holder's view, the same view the holder returns from
        // getScrollNotificationView.
        if (snapToScrollListener != null)
            snapToScrollListener.removeScrollListener(holder.itemView);
    }

    @Override
    public void onViewAttachedToWindow(CardViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof MapCardViewHolder) {
            // Each map card's map is created when the card enters the window and shown with
            // interaction off, and destroyed when it leaves, so detached cards hold no map.
            TPCardPresenter presenter = ((MapCardViewHolder) holder).presenter;

            presenter.initializeMap();
            presenter.enableMapInteraction(false);
            presenter.showMap(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(CardViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof MapCardViewHolder) {
            TPCardPresenter presenter = ((MapCardViewHolder) holder).presenter;
            presenter.hideMap();
            presenter.destroyMap();
        }
    }

    RecyclerView.OnItemTouchListener itemClickedListener = new RecyclerView.OnItemTouchListener() {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // The gesture detector decides whether the event counts as a tap; only then is the
            // event intercepted and consumed, so the card itself does not get it.
            if (childView != null && gestureDectetor.onTouchEvent(e)) {
                // A tap while the list is still scrolling is consumed but not reported to the
                // delegate.
                if (delegate != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d(TAG, String.format("onTouched %s.", childView));
                    delegate.onCardExpanded((ViewGroup) childView);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };


    /**
     * Listen to events relevant to card expansion. Use this e.g. to disable other parts of the UI when a card is expanded.
     */
    public interface MapCardAdapterDelegate {
        void onCardExpanded(ViewGroup card);
    }

}
