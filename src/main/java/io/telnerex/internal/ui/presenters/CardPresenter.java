/*
 * Drives one trip card: it binds a Trip to a header row of leg icons, a scrolling instruction
 * list, an embedded map and two overlay panels (stop details and service alerts), and sizes these
 * for each display mode. setMode and onAnimationEnd set the card's layout and listeners. In
 * EXPANDED mode, scrolling the instructions or tapping a header icon redraws the map with one leg
 * focused and rebuilds the header; tapping the map grows it to MAP_EXPANDED, and tapping its
 * border or pressing back shrinks it. The mode field, currentPos and the map object are shared by
 * these paths. setTripOption must come before any header or map rendering, and initializeMap
 * before any map method.
 */
package io.telnerex.internal.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.transition.ChangeBounds;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynenix.rider.transit.api.models.LatLng;
import com.cynenix.rider.transit.api.models.Trip;
import com.cynenix.rider.transit.api.models.TripLeg;

import io.telnerex.R;
import io.telnerex.internal.ui.MODE;
import io.telnerex.internal.ui.OnServiceAlertSelected;
import io.telnerex.internal.ui.OnStopSelectedListener;
import io.telnerex.internal.ui.adapters.InstructionsAdapter;
import io.telnerex.internal.ui.cards.ExpandableInstructions;
import io.telnerex.internal.ui.cards.SnapToScrollListener;
import io.telnerex.internal.ui.map.MAP_STYLE;
import io.telnerex.internal.ui.map.MapBoxMap;
import io.telnerex.internal.ui.map.RTLatLng;
import io.telnerex.internal.ui.map.TelneRexMap;
import io.telnerex.internal.ui.widgets.ExpandableListWidget;
import io.telnerex.internal.ui.widgets.MapWrapper;
import io.telnerex.internal.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CardPresenter implements TPCardPresenter {
    private static final String TAG = CardPresenter.class.getCanonicalName();
    private static final float POLYLINE_WIDTH = 20f;
    /**
     * Alpha for header items of legs other than the active one, and for every chevron.
     */
    private static float hiddenAlpha = 0.7f;
    /**
     * Alpha for the map polylines of legs other than the focused one, used only when a single leg
     * is focused.
     */
    private static float mapHiddenAlpha = 0.4f;
    private int width;
    private int cardOverlapWidth;
    private SnapToScrollListener snapToScrollListener;
    private MODE mode;
    private View cardView;
    private TextView titleTV;
    private ExpandableInstructions expandableInstructions;
    private MapWrapper mapWrapper;
    private Trip tripOption;
    private ViewGroup headerWrapper;
    private ViewGroup roundCornerWrapper;
    private ViewGroup headerScroll;
    private int activatedWalkingColor;
    private int activatedTransitColor;
    /**
     * The constructor replaces this default with the animation_duration integer resource, which
     * sets the length of the map resize transition in milliseconds.
     */
    private int animationDuration = 5000;
    private TelneRexMap telneRexMap;
    private int deactivatedColor;
    private ViewGroup stopInfoView;
    private ViewGroup alertView;
    private Activity activity;
    private int margin;
    /**
     * Leg index last passed to renderMap; -1 means the whole trip is drawn with no leg focused.
     * The scroll listener compares against it so the map and header are redrawn only when the
     * visible leg changes.
     */
    private int currentPos = -1;
    private MoreStopsPresenter moreStopsPresenter;
    private TextView actionButton;
    private TextView headerText;
    private HorizontalScrollView headerScrollWrapper;
    private ServiceAlertPresenter serviceAlertPresenter;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Installed on the map wrapper by onAnimationEnd; a tap while the card is EXPANDED grows the
     * map, and taps in any other mode are ignored.
     */
    private View.OnClickListener mapInteractionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mode == MODE.EXPANDED) {
                expandMap();
            }
        }
    };
    /**
     * Also installed by onAnimationEnd; a tap on the wrapper's border shrinks the map back into
     * the card, without checking the current mode.
     */
    private MapWrapper.OnBorderClickListener onBorderClickListener = new MapWrapper.OnBorderClickListener() {
        @Override
        public void onBorderClicked() {
            shrinkMap();
        }
    };
    private ExpandableInstructions.ScrolledToLegListener instructionScrollListener = new ExpandableInstructions.ScrolledToLegListener() {
        // Runs as the instruction list scrolls and keeps the map and header in step with the leg
        // now in view, but only in EXPANDED mode.
        @Override
        public void onScrolledToLeg(TripLeg leg, InstructionsAdapter.ViewType viewType) {
            if (mode == MODE.EXPANDED) {
                // indexOf returns -1 if the leg is not in this trip, which renderMap treats as the
                // whole trip with no leg dimmed.
                int pos = tripOption.getLegs().indexOf(leg);
                Log.d(TAG, String.format("rendering pos: %d, viewType: %s", pos, viewType));
                // An info cell makes renderMap fit the camera to all leg starts instead of
                // centring on the leg; the leg is still the one drawn at full opacity.
                boolean isInfoCell = viewType == InstructionsAdapter.ViewType.INFO_CELL;
                // Skipped while no map exists (before initializeMap or after destroyMap), so the
                // header is left unchanged then too.
                if (telneRexMap != null && currentPos != pos) {
                    renderMap(pos, isInfoCell);
                    setUpHeader(true, pos);
                    currentPos = pos;
                }
            }
        }
    };
    private OnStopSelectedListener onStopClickedListener = new OnStopSelectedListener() {
        @Override
        public void onStopSelected(TripLeg leg) {
            Log.d(TAG, String.format("Selected leg: " + leg.headsign));
            showStopsInfo(leg);
        }
    };
    private OnServiceAlertSelected onServiceAlertSelected = new OnServiceAlertSelected() {
        @Override
        public void onServiceAlertSelected(List<TripLeg.ServiceAlert> alertList) {
            Log.d(TAG, String.format("onServiceAlertSelected"));
            showAlertView(alertList);
        }
    };

    /**
     * Looks up each child view once and wires the instruction list to the listeners above. The
     * stop-info and alert layouts are inflated into their containers and wrapped in their
     * presenters, and both containers are sized to the full expanded card height. The activity is
     * kept for inflating header views and creating the map.
     */
    public CardPresenter(View cardView, Activity activity) {
        this.cardView = cardView;
        this.activity = activity;
        Resources resources = activity.getResources();

        actionButton = (TextView) cardView.findViewById(R.id.map_card__action);
        expandableInstructions = new ExpandableInstructions((ExpandableListWidget) cardView.findViewById(R.id.map_card__recycler));
        mapWrapper = (MapWrapper) cardView.findViewById(R.id.map_card__map_container);
        mapWrapper.setBorderHeight(R.dimen.trip_planner_expanded_map_bottom_border, activity);
        mapWrapper.setBorderColor(R.color.trip_planner_card_gray);
        mapWrapper.setClipPath(false);
        headerWrapper = (ViewGroup) cardView.findViewById(R.id.map_card__header);
        headerScroll = (ViewGroup) cardView.findViewById(R.id.map_card_header_scroll);
        headerScrollWrapper = (HorizontalScrollView) cardView.findViewById(R.id.map_card_header_scroll_wrapper);
        headerText = (TextView) cardView.findViewById(R.id.map_card__header_text);
        roundCornerWrapper = (ViewGroup) cardView.findViewById(R.id.telnerex__pager_card_layout);
        titleTV = (TextView) cardView.findViewById(R.id.map_card__title);
        activatedWalkingColor =  resources.getColor(R.color.trip_planner__light_blue);
        activatedTransitColor =  resources.getColor(R.color.trip_planner__light_blue);
        animationDuration = resources.getInteger(R.integer.animation_duration);
        deactivatedColor = resources.getColor(R.color.telnerex__light_gray);
        expandableInstructions.setScrolledToLegListener(instructionScrollListener);
        expandableInstructions.setOnStopSelectedListener(onStopClickedListener);
        expandableInstructions.setOnServiceAlertSelected(onServiceAlertSelected);
        // Starts with the instruction list anchored below the map; expandMap removes this rule and
        // shrinkMap restores it.
        setViewBelow(expandableInstructions.getView(), mapWrapper);
        stopInfoView = (ViewGroup) cardView.findViewById(R.id.stopInfoView);
        activity.getLayoutInflater().inflate(R.layout.stop_info_layout, stopInfoView);
        moreStopsPresenter = new MoreStopsPresenter(stopInfoView);
        UIUtils.setParams(stopInfoView, ViewGroup.LayoutParams.MATCH_PARENT, getExpandedHeight(activity));
        alertView = (ViewGroup) cardView.findViewById(R.id.alertView);
        activity.getLayoutInflater().inflate(R.layout.alert_view_layout, alertView);
        serviceAlertPresenter = new ServiceAlertPresenter(alertView);
        UIUtils.setParams(alertView, ViewGroup.LayoutParams.MATCH_PARENT, getExpandedHeight(activity));
    }

    @Override
    public void setSnapToScrollListener(SnapToScrollListener listener) {
        this.snapToScrollListener = listener;
    }

    @Override
    public void onAnimationStart() {}

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setCardOverlapWidth(int cardOverlapWidth) {
        this.cardOverlapWidth = cardOverlapWidth;
    }

    @Override
    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public void setTripOption(Trip tripOption) {
        this.tripOption = tripOption;
        // Rebuilds the header at once, so the trip must have at least one leg; icons become
        // clickable only if the card is already EXPANDED, with leg 0 active.
        setUpHeader(getMode() == MODE.EXPANDED, 0);
    }

    /**
     * The list renders from the trip set by setTripOption.
     */
    @Override
    public void renderInstructions() {
        Log.d(TAG, String.format("Rendering instructions..."));
        expandableInstructions.render(tripOption);
    }


    /**
     * Handles back in a fixed order: an enlarged map shrinks first; otherwise in EXPANDED mode the
     * stop-info panel closes before the alert panel, one per press. Returns false in every other
     * case so the caller can handle the press.
     */
    @Override
    public boolean onBackPressed() {
        MODE mode = getMode();
        if (mode == MODE.MAP_EXPANDED) {
            shrinkMap();
            return true;
        } else if (mode == MODE.EXPANDED) {
            if (stopInfoView.getVisibility() == View.VISIBLE) {
                hideStopsInfo();
                return true;
            } else if (alertView.getVisibility() == View.VISIBLE) {
                hideAlertView();
                return true;
            }
        }
        return false;
    }

    @Override
    public void show() {
        cardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        cardView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the header once a mode animation finishes, with leg 0 active when EXPANDED and
     * every leg active otherwise.
     */
    @Override
    public void onAnimationEnd() {
        setUpHeader(getMode() == MODE.EXPANDED, 0);
        // The wrapper's border and tap listeners are only set here, so expandMap and shrinkMap
        // become reachable only after an animation ends in EXPANDED mode.
        if (mode == MODE.EXPANDED) {
            mapWrapper.setOnBorderClickListener(onBorderClickListener);
            mapWrapper.enableMap(false);
            mapWrapper.setOnClickListener(mapInteractionListener);
        }
    }

    /**
     * Grows the map to fill the card below the header and title; needs a created map because it
     * renders and restyles telneRexMap.
     */
    private void expandMap() {
        mode = MODE.MAP_EXPANDED;
        mapWrapper.enableMap(true);
        // The transition is begun before the height and layout rule change, so ChangeBounds
        // animates from the current bounds to those of the next layout pass.
        setupMapTransition();
        mapWrapper.setClipPath(true);
        int roundSize = Math.round(activity.getResources().getDimension(R.dimen.card_standard_rounding));
        // only the bottom corners are rounded
        mapWrapper.setCornerRadius(new float[]{0, 0, 0, 0, roundSize, roundSize, roundSize, roundSize});
        // See getFullScreenMapHeight: the open map height plus the instruction height, minus the
        // bottom offset.
        mapWrapper.getLayoutParams().height = getFullScreenMapHeight(activity);
        // Dropping the BELOW rule detaches the instruction list from the map, so the list no
        // longer follows the map's new height.
        setViewBelow(expandableInstructions.getView(), null);
        // Shows all legs at full opacity and fits the camera to every leg start.
        renderMap(-1, true);
        // Header icons are not clickable while the map is enlarged, and all show as active.
        setUpHeader(false, 0);
        telneRexMap.setTyles(MAP_STYLE.EXPANDED_STYLE);
        cardView.requestLayout();
    }


    /**
     * Reverses expandMap: restores the open map height, square corners, no clipping and the BELOW
     * rule, then focuses the first leg. Needs a created map.
     */
    private void shrinkMap() {
        mode = MODE.EXPANDED;
        mapWrapper.enableMap(false);
        setViewBelow(expandableInstructions.getView(), mapWrapper);
        // Layout param and rule changes only apply on the next layout pass, so starting the
        // transition after setViewBelow still animates them.
        setupMapTransition();
        setUpHeader(true, 0);
        mapWrapper.setCornerRadius(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        mapWrapper.setClipPath(false);
        mapWrapper.getLayoutParams().height = Math.round(cardView.getResources().getDimension(R.dimen.trip_planer__open_map_height));
        mapWrapper.getParent().requestLayout();
        telneRexMap.setTyles(MAP_STYLE.LIGHT_STYLE);
        // Leg 0 is focused, matching the header rebuilt above with leg 0 active.
        renderMap(0, false);
    }


    /**
     * Anchors view below under, or clears the BELOW anchor when under is null, since
     * RelativeLayout stores 0 as no anchor. view must sit in a RelativeLayout, and the change
     * shows only after the next layout pass.
     */
    private void setViewBelow(View view, @Nullable View under) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, under == null ? 0 : under.getId());
    }

    /**
     * beginDelayedTransition records the card's current child bounds and animates them to those of
     * the next layout over animationDuration milliseconds.
     */
    private void setupMapTransition() {
        Transition transition = new ChangeBounds();
        transition.setDuration(animationDuration);
        TransitionManager.beginDelayedTransition((ViewGroup) cardView, transition);
    }


    /**
     * Rebuilds the header row from the trip's legs: every leg but the last gets a trailing
     * chevron, then the header text is refreshed for currentLeg. With navigate false all items
     * show at full alpha and none are clickable; with navigate true only the item at currentLeg is
     * full alpha and each icon, when tapped, focuses its leg on the map and in the list. Needs at
     * least one leg, since legCount-1 bounds the sublist.
     */
    private void setUpHeader(boolean navigate, int currentLeg) {
        headerScroll.removeAllViews();
        int legCount = tripOption.getLegCount();
        List<TripLeg> legs = tripOption.getLegs();
        // i counts every leg, including zero-length walking legs that addStepToHeader skips, so
        // each listener's index matches the leg's position in getLegs.
        int i = 0;
        for (TripLeg leg : legs.subList(0, legCount-1)) {
            // Example: with 3 legs, navigate true and currentLeg 1, only leg 1 is full alpha while
            // legs 0 and 2 show at hiddenAlpha.
            boolean active = currentLeg == i || !navigate;
            View.OnClickListener onClickListener = null;
            if (navigate) {
                // Copied into a final local so the anonymous listener can capture it.
                final int fCount = i;
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        renderMap(fCount, false);
                        // Rebuilding the header from its own click listener replaces the tapped
                        // view; navigation stays on only while the card is still EXPANDED.
                        setUpHeader(mode == MODE.EXPANDED, fCount);
                        expandableInstructions.scrollToPosition(fCount);
                    }
                };
            }
            addStepToHeader(leg, true, active, onClickListener);
            i++;
        }
        // The last leg is handled outside the loop only to omit its chevron; i now equals legCount
        // - 1.
        TripLeg leg = tripOption.getLegs().get(legCount - 1);
        boolean active = currentLeg == i || !navigate;
        View.OnClickListener onClickListener = null;
        if (navigate) {
            final int fCount = i;
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    renderMap(fCount, false);
                    setUpHeader(mode == MODE.EXPANDED, fCount);
                    expandableInstructions.scrollToPosition(fCount);
                }
            };
        }
        addStepToHeader(leg, false, active, onClickListener);
        // With currentLeg -1 the text reads leg 0's departure.
        headerText.setText(getHeaderText(currentLeg));
    }

    /**
     * Builds the header line for a leg position: the last position gives the trip's arrival time,
     * any other gives that leg's departure (leg 0 for -1) as a relative or clock time, with its
     * boarding stop.
     */
    private Spanned getHeaderText(int currentLegPos) {
        if (currentLegPos == tripOption.getLegs().size() - 1) {
            return new SpannableStringBuilder(String.format("ETA %s", UIUtils.getFormattedTime(tripOption.getArrivalTime())));
        }
        TripLeg nextLeg;
        if (currentLegPos == -1) {
            nextLeg = tripOption.getLeg(0);

        } else {
            nextLeg = tripOption.getLeg(currentLegPos);
        }
        // Departure times are in seconds, so they are scaled to milliseconds to compare with the
        // clock; diff is whole minutes, truncated toward zero.
        long start = nextLeg.getOnboardingDepartureTime() * 1000;
        long diff = (start - System.currentTimeMillis()) / 1000 / 60;
        String timeString;
        // Example: a departure 90 minutes away reads "at" plus the formatted clock time, while one
        // 5 minutes away reads "in 5 min".
        if (diff > 60) {
            timeString = String.format("at %s", UIUtils.getFormattedTime(nextLeg.getOnboardingDepartureTime()));
        } else {
            timeString = String.format(Locale.ENGLISH, "in %d min", diff);
        }
        // the extra spaces leave room for the realtime icon
        String separatorString = nextLeg.isRealTime() ? "     " : " ";
        String text = String.format(Locale.ENGLISH, "Departs %s%sfrom %s", timeString, separatorString, nextLeg.boardingStopName);
        // The text always starts with "Departs ", so start1 is 8; for "in 5 min", which has length
        // 8, end is 16.
        int start1 = text.indexOf(timeString);
        int end = start1 + timeString.length();
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        ForegroundColorSpan fc = new ForegroundColorSpan(0xFFFFFFFF);
        StyleSpan bs = new StyleSpan(Typeface.BOLD);
        Drawable dr = cardView.getContext().getResources().getDrawable(R.drawable.realtime);
        dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
        // With the five-space separator, positions end to end+4 are spaces and the icon replaces
        // the middle one (18 to 19 in the example above), leaving two spaces on each side.
        if (nextLeg.isRealTime()) {
            ImageSpan is = new ImageSpan(dr, ImageSpan.ALIGN_BASELINE);
            span.setSpan(is, end + 2, end + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Starting at start1+2 skips the two letters of "in" or "at", so only the space, number
        // and unit (for example " 5 min") turn white and bold.
        span.setSpan(fc, start1 + 2, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(bs, start1 + 2, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * Appends one leg's views to the header row: a walking icon with its minutes, or a bus or
     * train icon followed by the route name, plus a dimmed chevron when separator is true. Only
     * the icon receives the click listener.
     */
    private void addStepToHeader(TripLeg tripLeg, boolean separator, boolean active, View.OnClickListener onClickListener) {

        // Zero-length walking legs add nothing, not even their chevron.
        if (tripLeg.size() == 0 && tripLeg.mode == TripLeg.Mode.WALKING) {
            return;
        }
        // One params object is reused by the icon, the route label and the chevron, so all are
        // wrap-content and centred.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        ImageView icon = new ImageView(activity);
        icon.setLayoutParams(layoutParams);
        icon.setOnClickListener(onClickListener);
        icon.setAlpha(active ? 1f : hiddenAlpha);
        tripLeg.getStep(0);

        if (tripLeg.mode == TripLeg.Mode.WALKING) {
            icon.setImageResource(R.drawable.pedestrian_white);
            // Seconds are rounded to whole minutes, for example 150 s gives 3 and 89 s gives 1.
            long durationSec = Math.round(tripLeg.getDurationSeconds() / 60d);
            headerScroll.addView(addDurationToolTip(durationSec, icon, active));
        } else {
            // Any route type other than BUS gets the train icon.
            icon.setImageResource(tripLeg.routeType == TripLeg.RouteType.BUS ? R.drawable.cta_bus_white : R.drawable.cta_train_white);
            headerScroll.addView(icon);

            TextView routeName = new TextView(activity);
            routeName.setLayoutParams(layoutParams);
            routeName.setTextColor(Color.WHITE);
            routeName.setAlpha(active ? 1f : hiddenAlpha);
            routeName.setText(tripLeg.route);
            headerScroll.addView(routeName);
        }
        if (separator) {
            ImageView nextArrow = new ImageView(activity);
            nextArrow.setLayoutParams(layoutParams);
            // Chevrons always use hiddenAlpha, whether or not the leg is active; the padding is in
            // pixels.
            nextArrow.setAlpha(hiddenAlpha);
            nextArrow.setPadding(8, 0, 8, 0);
            nextArrow.setImageResource(R.drawable.chevron);
            headerScroll.addView(nextArrow);
        }
    }

    /**
     * Wraps the walking icon and its minute count side by side, bottom-aligned. The container's
     * alpha compounds with the icon's own, so an inactive walking icon ends up at 0.7 × 0.7 = 0.49
     * while its label is at 0.7.
     */
    private ViewGroup addDurationToolTip(long timeInMin, View icon, boolean active) {
        LinearLayout container = new LinearLayout(cardView.getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(activity);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.WHITE);
        textView.setText(String.valueOf(timeInMin));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        // The 20 px top padding, with bottom gravity, keeps the small number below the icon's top
        // edge.
        textView.setPadding(0, 20, 0, 0);
        container.addView(icon);
        container.addView(textView);
        container.setAlpha(active ? 1f : hiddenAlpha);
        return container;
    }

    /**
     * Stores the mode and resizes the card for it; instruction scrolling is turned off first and
     * back on only for EXPANDED. Any other mode, such as MAP_EXPANDED, only stores the mode and
     * leaves the layout unchanged. A null mode throws, since the switch reads it.
     */
    @Override
    public void setMode(MODE mode) {
        this.mode = mode;
        expandableInstructions.allowScrolling(false);
        expandableInstructions.setMode(mode);
        switch (mode) {
            case VERTICAL:
                setVerticalParams();
                break;
            case HORIZONTAL:
                setHorizontalParams();
                break;
            case EXPANDED:
                expandableInstructions.allowScrolling(true);
                setExpandedParams();
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        titleTV.setText(title);
    }

    @Override
    public MODE getMode() {
        return mode;
    }


    @Override
    public View getView() {
        return cardView;
    }

    /**
     * Returning true from onTouch consumes every touch so the map view never sees it, while false
     * passes touches on. Each call replaces the previous listener, and the map must already exist.
     */
    @Override
    public void enableMapInteraction(final boolean enableInteraction) {
        telneRexMap.getMapView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return !enableInteraction;
            }
        });
    }

    /**
     * Must run before showMap, expandMap, shrinkMap or enableMapInteraction, since each uses
     * telneRexMap. The map view is set to fill its parent.
     */
    @Override
    public void initializeMap() {
        telneRexMap = TelneRexMap.createMap(activity);
        telneRexMap.initialize();
        telneRexMap.getMapView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Attaches the map view only when the wrapper is empty, so repeated calls neither add the view
     * twice nor redraw. An expanded card fits the whole trip; otherwise leg 0 is focused.
     */
    @Override
    public void showMap(boolean isExpanded) {
        Log.d(TAG, String.format("showingMap for cv: %s", cardView));
        if (mapWrapper.getChildCount() == 0) {
            mapWrapper.addView(telneRexMap.getMapView());
            if (isExpanded) {
                renderMap(-1, true);
            } else {
                renderMap(0);
            }
        }
    }

    /**
     * Detaches the map view but keeps the map object, so a later showMap can reattach and redraw
     * it.
     */
    @Override
    public void hideMap() {
        if (mapWrapper.getChildCount() > 0) {
            mapWrapper.removeAllViews();
        }
    }

    @Override
    public void destroyMap() {
        Log.d(TAG, String.format("destroyingMap for cardView: %s", cardView));
        // The view is detached before the map is destroyed, so the wrapper holds no destroyed
        // view.
        mapWrapper.removeAllViews();
        // After this call telneRexMap is null, so the map-dependent methods need initializeMap
        // again before they are used.
        telneRexMap.destroy();
        telneRexMap = null;
    }

    private void renderMap(int pos) {
        renderMap(pos, false);
    }

    /**
     * Redraws every leg of the trip. pos is the leg to focus: the others are drawn at
     * mapHiddenAlpha, while -1 draws all at full opacity. With includeAll the camera fits all leg
     * start points; otherwise it centres on the focused leg's start, or leg 0's for -1. Example: 3
     * legs and pos 1 give legs 0 and 2 dimmed, centred on leg 1's start.
     */
    private void renderMap(int pos, boolean includeAll) {
        this.currentPos = pos;
        telneRexMap.clearMap();
        // The trip's start marker comes from leg 0, so the trip must have at least one leg.
        LatLng start = tripOption.getLegs().get(0).start;
        telneRexMap.addRideMarker("", "", start.getLat(), start.getLng(), R.drawable.map_direction_node);
        List<RTLatLng> tripPoints = new ArrayList<>();
        int i = 0;
        for (TripLeg leg : tripOption.getLegs()) {
            // Only leg starts are gathered for the includeAll fit, not leg ends or path points.
            tripPoints.add(new RTLatLng(leg.start.getLat(), leg.start.getLng()));
            List<RTLatLng> polylist = new ArrayList<>();
            if (leg.mode == TripLeg.Mode.WALKING) {
                for (LatLng latLng : leg.getLatLngList()) {
                    polylist.add(new RTLatLng(latLng.getLat(), latLng.getLng()));
                }
                // The destination marker is added only when the last leg is a walking leg, at that
                // leg's end.
                if (i == tripOption.getLegs().size() - 1) {
                    telneRexMap.addRideMarker("Destination", "", leg.end.getLat(), leg.end.getLng(), R.drawable.map_destination);
                }
                if (pos != i && pos != -1) {
                    telneRexMap.addPolyline(POLYLINE_WIDTH, activatedWalkingColor, true, mapHiddenAlpha, polylist);
                } else {
                    telneRexMap.addPolyline(POLYLINE_WIDTH, activatedWalkingColor, true, polylist);
                }

            } else {
                for (LatLng latLng : leg.getLatLngList()) {
                    polylist.add(new RTLatLng(latLng.getLat(), latLng.getLng()));
                }
                if (pos != i && pos != -1) {
                    telneRexMap.addPolyline(POLYLINE_WIDTH, leg.getColor(), false, mapHiddenAlpha, polylist);
                } else {
                    telneRexMap.addPolyline(POLYLINE_WIDTH, leg.getColor(), false, polylist);
                }
                // Transit legs also get a station marker at their start, titled with the headsign.
                telneRexMap.addRideMarker(leg.headsign, "", leg.start.getLat(), leg.start.getLng(), R.drawable.station_bus);
            }
            // A per-leg zoom happens only for the focused leg, not on MapBoxMap, not with
            // includeAll, and only if the path has at least two points; the centring after the
            // loop still runs.
            if (i == pos && !(telneRexMap instanceof MapBoxMap) && !includeAll && polylist.size() > 1) {
                telneRexMap.zoomToBoundingBox(telneRexMap.getBoundingRect(polylist), null);
            }
            i++;
        }
        if (includeAll) {
            // A single-leg trip yields one point, so the camera centres on it rather than fitting
            // a box.
            if (tripPoints.size() == 1) {
                telneRexMap.setCenter(tripPoints.get(0).getLatitude(), tripPoints.get(0).getLongitude());
            } else {
                telneRexMap.zoomToBoundingBox(telneRexMap.getBoundingRect(tripPoints), null);
            }
        } else {
            LatLng point = tripOption.getLegs().get(pos < 0 ? 0 : pos).start;
            telneRexMap.setCenter(point.getLat(), point.getLng());
        }

    }

    /**
     * Vertical cards hide the map, so their height covers only header, title and action row.
     */
    private void setVerticalParams() {
        mapWrapper.setVisibility(View.GONE);
        UIUtils.setParams(cardView, width, CardPresenter.getShrinkedHeight(cardView.getContext(), true));
    }

    /**
     * Horizontal cards show the map at its closed height and add that height to the card.
     */
    private void setHorizontalParams() {
        mapWrapper.setVisibility(View.VISIBLE);
        int w = width;
        UIUtils.setParams(mapWrapper, ViewGroup.LayoutParams.MATCH_PARENT, (int) cardView.getResources().getDimension(R.dimen.trip_planer__closed_map_height));
        UIUtils.setParams(cardView, w, CardPresenter.getShrinkedHeight(cardView.getContext(), false));
    }

    /**
     * Widens the card by cardOverlapWidth on each side and centres it with equal side margins.
     * Example: screen 1080, width 900 and overlap 40 give targetWidth 980 and margins of 50 each.
     * The map gets the open height and the card the full expanded height.
     */
    private void setExpandedParams() {
        int mapHeight = Math.round(cardView.getResources().getDimension(R.dimen.trip_planer__open_map_height));
        int targetWidth = width + cardOverlapWidth * 2;
        int margin = (UIUtils.getScreenSize(cardView.getContext()).x - targetWidth) / 2;
        UIUtils.setMargin(cardView, margin, margin);
        UIUtils.setParams(cardView, targetWidth, getExpandedHeight(activity));
        mapWrapper.setVisibility(View.VISIBLE);
        UIUtils.setParams(mapWrapper, ViewGroup.LayoutParams.MATCH_PARENT, mapHeight);
    }

    private void showStopsInfo(TripLeg leg) {
        moreStopsPresenter.render(leg);
    }

    private void showAlertView(List<TripLeg.ServiceAlert> alerts) {
        serviceAlertPresenter.render(alerts);
    }

    /**
     * Reached from onBackPressed only while the stopInfoView container is visible.
     */
    private void hideStopsInfo() {
        moreStopsPresenter.hide();
    }



    /**
     * Reached from onBackPressed only while the alertView container is visible and the stop-info
     * container is not.
     */
    private void hideAlertView() {
        serviceAlertPresenter.hide();
    }

    /**
     * Expanded card height minus header, title and bottom offset, which leaves the open map height
     * plus the instruction height minus the offset. Example: map 200, header 50, title 40,
     * instructions 300 and offset 20 give 590 − 90 − 20 = 480.
     */
    private int getFullScreenMapHeight(Context context) {
        return getExpandedHeight(context) - (Math.round(context.getResources().getDimension(R.dimen.trip_planer__header_height)) + Math.round(context.getResources().getDimension(R.dimen.card_title_height))) - Math.round(context.getResources().getDimension(R.dimen.trip_planner_expanded_map_bottom_offset));
    }


    /**
     * Sum of the open map, header, title and instruction heights, each rounded to pixels on its
     * own before summing. The constructor also uses it to size both overlay panels.
     */
    public static int getExpandedHeight(Context context) {
        int mapHeight = Math.round(context.getResources().getDimension(R.dimen.trip_planer__open_map_height));
        int headerHeight = Math.round(context.getResources().getDimension(R.dimen.trip_planer__header_height));
        int titleHeight = Math.round(context.getResources().getDimension(R.dimen.card_title_height));
        int instructionHeight = Math.round(context.getResources().getDimension(R.dimen.trip_planner__card_instructions_height));
        return mapHeight + headerHeight + titleHeight + instructionHeight;
    }

    /**
     * Header, title and action row heights, plus the closed map height unless vertical, each
     * rounded separately before summing.
     */
    public static int getShrinkedHeight(Context context, boolean vertical) {
        int headerHeight = Math.round(context.getResources().getDimension(R.dimen.trip_planer__header_height));
        int titleHeight = Math.round(context.getResources().getDimension(R.dimen.card_title_height));
        int actionHeight = Math.round(context.getResources().getDimension(R.dimen.trip_planner_action_height));
        return headerHeight + titleHeight + actionHeight + (vertical ? 0 : Math.round(context.getResources().getDimension(R.dimen.trip_planer__closed_map_height)));
    }
}
