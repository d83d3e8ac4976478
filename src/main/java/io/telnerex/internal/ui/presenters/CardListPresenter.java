/*
 * Shows a list of trip options as cards, either as a vertical scrolling list or as a horizontal
 * row that snaps to each card. Tapping a card inflates a second card into an overlay container,
 * places it over the tapped card's screen rectangle, and animates it to an expanded, vertically
 * centred state with a delayed transition while the list is hidden. A back press reverses this:
 * the overlay returns to the saved rectangle, the list reappears, and the transition's end
 * listener tears down the expanded card's map. The fields previousRect, expandedPos,
 * expandedCardPresenter and isAnimating carry state between these steps, and setRides must run
 * before any card can be expanded.
 */
package io.telnerex.internal.ui.presenters;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cynenix.rider.transit.api.models.Trip;

import io.telnerex.R;
import io.telnerex.internal.model.Settings;
import io.telnerex.internal.ui.MODE;
import io.telnerex.internal.ui.cards.MapCardAdapter;
import io.telnerex.internal.ui.cards.RidesNearViewModel;
import io.telnerex.internal.ui.cards.ScrollEnabledLinearLayoutManager;
import io.telnerex.internal.ui.cards.SmoothScrollLayoutManager;
import io.telnerex.internal.ui.cards.SnapToScrollListener;
import io.telnerex.internal.ui.widgets.ExpandableListWidget;
import io.telnerex.internal.ui.widgets.MapWrapper;
import io.telnerex.internal.util.UIUtils;

import java.util.List;

public class CardListPresenter implements TPCardListPresenter {

    private static final String TAG = CardListPresenter.class.getCanonicalName();
    protected List<Trip> transitOptions;

    View tPCardView;
    protected RecyclerView recyclerView;

    protected MapCardAdapter mapCardAdapter;
    protected Activity activity;
    protected List<RidesNearViewModel> providersNearby;
    protected TPCardListPresenterDelegate delegate;
    protected ViewGroup expandedCardContainer;
    protected SnapToScrollListener snapToScrollListener;
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when either transition starts and cleared when it ends; a tap that arrives while it is
     * true is ignored.
     */
    private boolean isAnimating;
    /**
     * Non-null only from expand until the end of a shrink transition; onBackPressed uses this to
     * decide whether a card is expanded.
     */
    CardPresenter expandedCardPresenter;
    LinearLayoutManager layoutManager;

    /**
     * Values in dp, turned into pixels by getMargin and getCardOverlapWidth.
     */
    protected final int DEFAULT_MARGIN = 13, DEFAULT_OVERLAP = 26;
    private Settings settings;

    public CardListPresenter(View tPCardView, Activity activity) {
        this.tPCardView = tPCardView;
        recyclerView = tPCardView.findViewById(R.id.cards_view__recycler);
        expandedCardContainer = tPCardView.findViewById(R.id.expanded_card_container);
        this.activity = activity;
        this.mapCardAdapter = new MapCardAdapter(activity);
        setViewBelowSearch(true);
    }

    private void setViewBelowSearch(boolean belowSearch) {
        // Top margin is the sum of the search and button bar heights in pixels, for example 56 +
        // 48 = 104; passing false gives 0.
        int extraHeight = belowSearch ? (int) (activity.getResources().getDimension(R.dimen.search_wrapper_height) + activity.getResources().getDimension(R.dimen.buttons_wrapper_height)) : 0;
        UIUtils.setVerticalMargins(recyclerView, extraHeight, -1);
    }

    @Override
    public void setRides(List<Trip> transitOptions, List<RidesNearViewModel> providersNearby, boolean verticalMode, Settings settings) {
        this.transitOptions = transitOptions;
        this.providersNearby = providersNearby;
        this.settings = settings;
        int overlap = getCardOverlapWidth();
        mapCardAdapter.setTransitOptions(transitOptions);
        mapCardAdapter.setTitle(getTitle(settings));
        int margin = getMargin();
        // Vertical mode uses a list without snapping; horizontal mode spaces items by margin plus
        // overlap, for example 13 + 26 = 39 dp, which is 78 px at a density of 2.
        if (verticalMode) {
            layoutManager = new ScrollEnabledLinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mapCardAdapter.setSnapToScrollListener(null);
        } else {
            SmoothScrollLayoutManager smoothScrollLayoutManager = new SmoothScrollLayoutManager(activity);
            smoothScrollLayoutManager.setItemMargin(margin + overlap);
            layoutManager = smoothScrollLayoutManager;
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            snapToScrollListener = new SnapToScrollListener(activity, layoutManager);
            snapToScrollListener.setMargin(margin);
            snapToScrollListener.setCardOverlapWidth(overlap);
            mapCardAdapter.setSnapToScrollListener(snapToScrollListener);
            // Old listeners are cleared first so repeated setRides calls do not stack several snap
            // listeners on the list.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(snapToScrollListener);
        }
        recyclerView.setLayoutManager(layoutManager);
        mapCardAdapter.setMargin(margin);
        mapCardAdapter.setVerticalMode(verticalMode);
        mapCardAdapter.setCardOverlapWidth(getCardOverlapWidth());
        mapCardAdapter.setDelegate(new MapCardAdapter.MapCardAdapterDelegate() {
            @Override
            public void onCardExpanded(ViewGroup view) {
                if (!isAnimating) {
                    // The tapped card's screen rectangle is saved before expanding; expand uses it
                    // as the start position and shrink returns the overlay to it.
                    view.getGlobalVisibleRect(previousRect);
                    expand(view, new Runnable() {
                        @Override
                        public void run() {
                            if (delegate != null) {
                                delegate.onCardExpanded();
                            }
                            // The map is set up in this callback, which runs during the pre-draw
                            // pass right after the transition is begun, not when the transition
                            // ends.
                            expandedCardPresenter.initializeMap();
                            expandedCardPresenter.showMap(false);
                            expandedCardPresenter.enableMapInteraction(true);
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(mapCardAdapter);
        mapCardAdapter.notifyDataSetChanged();
    }

    Rect previousRect = new Rect();

    /**
     * Adapter position of the card last expanded, -1 before any expansion; the shrink listener
     * scrolls back to it.
     */
    int expandedPos = -1;

    private void expand(View view, Runnable runAfterAnimation) {
        // The container holds one expanded card at a time, so any earlier one is removed before
        // inflating a new one.
        expandedCardContainer.removeAllViews();
        View tPCardView2 = LayoutInflater.from(activity).inflate(R.layout.trip_planner__map_card, expandedCardContainer);
        expandedCardPresenter = new CardPresenter(tPCardView2, activity);
        expandedCardPresenter.setMargin(getMargin());
        expandedCardPresenter.setCardOverlapWidth(getCardOverlapWidth());
        // Screen width minus four margins and two overlaps; for a 1080 px screen with a 26 px
        // margin and a 52 px overlap this gives 1080 - 104 - 104 = 872.
        int extraWidth = UIUtils.getScreenSize(activity).x - 2 * 2 * getMargin() - 2 * getCardOverlapWidth();
        expandedCardPresenter.setWidth(extraWidth);
        // The layout position is used as an index into transitionOptions, so the list's items must
        // follow the same order as that list.
        expandedPos = layoutManager.getPosition(view);
        expandedCardPresenter.setTripOption(transitOptions.get(expandedPos));
        expandedCardPresenter.setMode(layoutManager.getOrientation() == LinearLayoutManager.VERTICAL ? MODE.VERTICAL : MODE.HORIZONTAL);
        // Only the card at position 0 gets the sorting title, the rest an empty one.
        expandedCardPresenter.setTitle(expandedPos == 0 ? getTitle(settings) : "");
        // The overlay is placed over the tapped card before it becomes visible, so the transition
        // starts from that spot.
        matchPosition(previousRect, expandedCardContainer);
        expandedCardContainer.setVisibility(View.VISIBLE);
        // Waiting for the pre-draw pass lets the overlay lay out at its start position; the
        // listener removes itself so this runs once per expansion.
        expandedCardContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                expandedCardContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                expandedCardPresenter.onAnimationStart();
                expandedCardPresenter.renderInstructions();
                // The transition is begun before the list is hidden and the margins and mode
                // change, so those changes are the ones that get animated.
                setUpTransitions(expansionAnimationListener);
                recyclerView.setVisibility(View.GONE);
                // Centres the expanded card vertically; for a 1600 px view and a 1200 px card the
                // top margin is 200, and a card taller than the view gets 0.
                int topMargin = Math.max(0, (tPCardView.getHeight() - CardPresenter.getExpandedHeight(activity)) / 2);
                UIUtils.setVerticalMargins(expandedCardContainer, topMargin, 0);
                expandedCardPresenter.setMode(MODE.EXPANDED);
                runAfterAnimation.run();
                // Returning false skips this frame, so the next frame is drawn with the transition
                // already in place.
                return false;
            }
        });
    }

    /**
     * Starts a delayed bounds and fade transition on the card view.
     * Map views and expandable lists are excluded from the animation.
     *
     * @param listener listener added to the transition, if not null
     */
    private void setUpTransitions(@Nullable Transition.TransitionListener listener) {
        TransitionSet set = new TransitionSet();
        Transition changeBounds = new ChangeBounds();
        set.addTransition(changeBounds);
        Fade fadeIn = new Fade(Fade.IN);
        set.addTransition(fadeIn);
        Fade fadeOut = new Fade(Fade.OUT);
        set.addTransition(fadeOut);
        // Map wrappers and expandable lists, with their children, are neither moved nor faded by
        // the transition.
        set.excludeTarget(MapWrapper.class, true);
        set.excludeChildren(MapWrapper.class, true);
        set.excludeTarget(ExpandableListWidget.class, true);
        set.excludeChildren(ExpandableListWidget.class, true);
        set.setDuration(getAnimationDuration());
        if(listener != null){
            set.addListener(listener);
        }
        // The transition animates the changes made to the card view's hierarchy before the next
        // frame; the cast requires that view to be a ViewGroup.
        TransitionManager.beginDelayedTransition((ViewGroup) tPCardView, set);
    }


    Transition.TransitionListener expansionAnimationListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(@NonNull Transition transition) {
            isAnimating = true;
        }

        @Override
        public void onTransitionEnd(@NonNull Transition transition) {
            expandedCardPresenter.onAnimationEnd();

            isAnimating = false;
        }

        @Override
        public void onTransitionCancel(@NonNull Transition transition) {

        }

        @Override
        public void onTransitionPause(@NonNull Transition transition) {

        }

        @Override
        public void onTransitionResume(@NonNull Transition transition) {

        }
    };

    Transition.TransitionListener shrinkAnimationListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(@NonNull Transition transition) {
            isAnimating = true;
        }

        @Override
        public void onTransitionEnd(@NonNull Transition transition) {
            // Once shrinking ends, the expanded card's map is hidden and destroyed, the overlay is
            // hidden, the list scrolls back to the expanded card, and clearing the presenter makes
            // later back presses return false.
            expandedCardPresenter.onAnimationEnd();
            expandedCardPresenter.hideMap();
            expandedCardPresenter.destroyMap();
            expandedCardContainer.setVisibility(View.GONE);
            recyclerView.scrollToPosition(expandedPos);
            expandedCardPresenter = null;
            isAnimating = false;
        }

        @Override
        public void onTransitionCancel(@NonNull Transition transition) {

        }

        @Override
        public void onTransitionPause(@NonNull Transition transition) {

        }

        @Override
        public void onTransitionResume(@NonNull Transition transition) {

        }
    };

    private void shrink(Runnable runAfterAnimation) {
        expandedCardPresenter.onAnimationStart();
        setUpTransitions(shrinkAnimationListener);
        // Moves the overlay back to the saved rectangle and restores the list's orientation mode
        // inside the same transition that shows the list again.
        matchPosition(previousRect, expandedCardContainer);
        expandedCardPresenter.setMode(layoutManager.getOrientation() == LinearLayoutManager.VERTICAL
                ? MODE.VERTICAL : MODE.HORIZONTAL);
        recyclerView.setVisibility(View.VISIBLE);
        runAfterAnimation.run();
    }

    @NonNull
    private String getTitle(Settings settings) {
        // Each of the three sorting types maps to a fixed title; any other type falls through to
        // an empty string.
        switch (settings.getActiveSortingPreference().getSortingPreferenceType()) {
            case TRIP_TIME:
                return "Fastest";
            case WALKING_DISTANCE:
                return "Least Walking";
            case NUMBER_OF_TRANSFERS:
                return "Fewest Transfers";
        }
        return "";
    }

    private void matchPosition(Rect globalVisibleRect, View view) {
        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
        // The status bar height is subtracted from the global top before it is used as a margin; a
        // top of 300 with a 60 px bar gives 240.
        params.topMargin = globalVisibleRect.top - UIUtils.getStatusBarHeight(activity);
        params.leftMargin = globalVisibleRect.left;
        view.setLayoutParams(params);
    }

    private int getAnimationDuration() {
        return activity.getResources().getInteger(R.integer.animation_duration);
    }

    @Override
    public void turOnSnapToScroll() {
        // Adds the listener built by the last horizontal setRides call.
        recyclerView.addOnScrollListener(snapToScrollListener);
    }

    @Override
    public void setDelegate(TPCardListPresenterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The cast expects the ScrollEnabledLinearLayoutManager that setRides installs in vertical
     * mode.
     */
    @Override
    public void enableScrolling(boolean enabled) {
        ((ScrollEnabledLinearLayoutManager)recyclerView.getLayoutManager()).setScrollEnabled(enabled);
    }

    @Override
    public void notifyDataSetChanged() {
        mapCardAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressed() {
        // The expanded card first gets a chance to handle the press; if it declines, the card
        // shrinks and the press is still consumed, and with no expanded card false is returned.
        if (mapCardAdapter != null && expandedCardPresenter != null) {
            if (expandedCardPresenter.onBackPressed()) {
                return true;
            }
            shrink(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onCardShrank();
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        tPCardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        tPCardView.setVisibility(View.GONE);
    }

    private int getMargin() {
        // Converts the fixed dp margin to pixels for the current screen.
        return UIUtils.convertDPtoPixels(DEFAULT_MARGIN, activity);
    }

    private int getCardOverlapWidth() {
        return UIUtils.convertDPtoPixels(DEFAULT_OVERLAP, activity);
    }
}
