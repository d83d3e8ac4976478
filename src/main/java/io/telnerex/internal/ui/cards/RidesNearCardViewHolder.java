/*
 * Fetches the device's first location fix, asks RidesManager for rides near it for the card's
 * provider, and shows them as a list and as map markers on an expandable card. bind creates a
 * fresh RidesListAdapter, and the action button starts getRidesNear. The results flow through the
 * RidesNearby overload of setRidesNearby, which flattens them, and then the List overload, which
 * fills the adapter, map and empty state. Tapping a ride either expands a zipcar parent into child
 * rows, with the parent pinned in listHeader, or goes to onCheckDownloadAction. That method routes
 * to a download prompt or to the card listener. The fields rides, activatedRide and
 * ridesNearSubscription carry state between fetch, selection and shrink, and onShrink clears them
 * in stages.
 */
package io.telnerex.internal.ui.cards;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;

import io.telnerex.Configuration;
import io.telnerex.R;
import io.telnerex.di.Injectioner;
import io.telnerex.internal.managers.LocationManager;
import io.telnerex.internal.managers.RidesManager;
import io.telnerex.internal.model.RidesNearby;
import io.telnerex.internal.ui.animations.LayoutAnimation;
import io.telnerex.internal.ui.map.RTLatLng;
import io.telnerex.internal.ui.map.RTLatLngBounds;
import io.telnerex.internal.ui.widgets.RSDraweeView;
import io.telnerex.internal.util.AnimationHelper;
import io.telnerex.internal.util.ApplicationUtils;
import io.telnerex.internal.util.UIUtils;
import io.telnerex.internal.util.Utils;
import io.telnerex.model.ChildRide;
import io.telnerex.model.Ride;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Card for one rides provider; the provider, its type and the selected ride live in the
 * RidesNearViewModel given to bind.
 */
public class RidesNearCardViewHolder extends TypedCardViewHolder<RidesNearViewModel> {

    private static final float SCROLLING_DELAY_FACTOR = 3.0f;
    /**
     * Cap on the total number of rides shown, counted across all provider groups in the
     * RidesNearby overload of setRidesNearby.
     */
    private static final int MAX_RIDE_LIST = 3;
    /**
     * White is the marker foreground by default, and becomes the marker background when a ride
     * asks for reversed colors.
     */
    private static final int DEFAULT_FOREGROUND = Color.WHITE;

    /**
     * Given to the layout manager as its smooth-scroll speed, which governs the scroll that
     * animateSelection triggers.
     */
    private static final float RIDES_LIST_MILLISECONDS_PER_INCH_SCROLL_SPEED = 100.0f;
    private static final String TAG = RidesNearCardViewHolder.class.getCanonicalName();
    LinearLayout downloadLayout;
    ImageView downloadIcon;
    RelativeLayout notAvailableWrapper;
    TextView notAvailableTitle;
    TextView notAvailableDetails;
    RelativeLayout ridesWrapper;
    ImageView ridesLoader;
    RecyclerView ridesRecyclerView;
    RidesListAdapter ridesAdapter;
    /**
     * Last list passed to the List overload of setRidesNearby; resetList rebuilds the adapter from
     * it.
     */
    List<Ride> rides;
    /**
     * Non-null while an expandable ride is opened and its row is pinned in listHeader; onShrink
     * and a header tap clear it and its isActivated flag together.
     */
    Ride activatedRide;
    /**
     * Holds a pinned copy of the activated ride's row, inflated on selection and emptied by
     * resetList.
     */
    ViewGroup listHeader;

    @Inject
    Configuration configuration;

    @Inject
    ApplicationUtils applicationUtils;
    /**
     * Starts empty so onShrink can unsubscribe before any fetch has run; each getRidesNear
     * replaces it.
     */
    Subscription ridesNearSubscription = Subscriptions.empty();

    public RidesNearCardViewHolder(View itemView) {
        super(itemView);
        // Injection runs before init and before any bind, because configuration and
        // applicationUtils are read by later callbacks.
        Injectioner.getInstance().getTelneRexComponent().inject(this);
        init();
    }

    @Override
    protected void init() {
        super.init();
        downloadLayout = (LinearLayout) itemView.findViewById(R.id.telnerex__download_wrapper);
        downloadIcon = (ImageView) itemView.findViewById(R.id.telnerex__download_button);
        notAvailableWrapper = (RelativeLayout) itemView.findViewById(R.id.telnerex__rides_not_found_wrapper);
        notAvailableTitle = (TextView) itemView.findViewById(R.id.telnerex__rides_not_found_title);
        notAvailableDetails = (TextView) itemView.findViewById(R.id.telnerex__rides_not_found_details);
        ridesWrapper = (RelativeLayout) itemView.findViewById(R.id.telnerex__rides_wrapper);
        ridesLoader = (ImageView) itemView.findViewById(R.id.telnerex__rides_loader);
        ridesRecyclerView = (RecyclerView) itemView.findViewById(R.id.telnerex__recycler_rides_list);
        listHeader = (ViewGroup) itemView.findViewById(R.id.telnerex__list_header);

        // Layout Manager
        ScrollEnabledLinearLayoutManager manager = new ScrollEnabledLinearLayoutManager(itemView.getContext());
        manager.setScrollEnabled(true);
        manager.setScrollingSpeed(RIDES_LIST_MILLISECONDS_PER_INCH_SCROLL_SPEED);
        // The scroll speed set on the manager only matters once it is attached here as the list's
        // layout manager.
        ridesRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void bind(Activity ctx, RidesNearViewModel viewModel, CardListener<RidesNearViewModel> cardListener) {
        super.bind(ctx, viewModel, cardListener);

        // The provider color is parsed from the view model, so the view model must be set by
        // super.bind before this line.
        int cardColor = getCardAccentColor();
        downloadLayout.setBackgroundColor(cardColor);
        // The download panel stays hidden until showDownload, and animateDown checks its
        // visibility to pick which panel to hide.
        downloadLayout.setVisibility(View.GONE);

        // A new adapter is built on every bind. Its listener receives non-expandable rides and
        // child rows, records the selection on the view model, then checks install state.
        ridesAdapter = new RidesListAdapter(viewModel.getProvider(), new CardActionListener<Ride>() {
            @Override
            public void onClick(Ride ride) {
                viewModel.setSelectedRide(ride);
                onCheckDownloadAction();
            }
        }, ridesRecyclerView);

        ridesRecyclerView.setAdapter(ridesAdapter);
        ridesRecyclerView.setVerticalScrollBarEnabled(false);

        ridesWrapper.setBackgroundColor(cardColor);
        // The rides area stays hidden until animateUp shows it when the card opens.
        ridesWrapper.setVisibility(View.GONE);
    }

    /**
     * Swaps the map and list for the download panel and turns the action button into a Download
     * button. Because the panel is now visible, the next press of that button passes
     * onCheckDownloadAction's visibility test and runs onAction even if the app is still not
     * installed.
     */
    protected void showDownload() {
        hideMap();
        ridesWrapper.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.VISIBLE);

        // Update Card Attributes for Download
        LayoutAnimation shrinkAnimation = new LayoutAnimation(cardTopContainer, ViewGroup.LayoutParams.MATCH_PARENT, ICON_HEIGHT, animationDuration, margin);
        cardTopContainer.setAnimation(shrinkAnimation);
        actionButton.setText("Download");
        actionButton.setVisibility(View.VISIBLE);
        UIUtils.setParams(actionButton, ViewGroup.LayoutParams.MATCH_PARENT, ACTION_HEIGHT);

        // The contents area is animated to its closed height so the download panel and action
        // button fit.
        LayoutAnimation expandAnimation = new LayoutAnimation(contentsWrapper, ViewGroup.LayoutParams.MATCH_PARENT, ClOSED_CONTENT_HEIGHT, animationDuration, margin);
        contentsWrapper.startAnimation(expandAnimation);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckDownloadAction();
            }
        });
    }

    @Override
    protected void initActionButton() {
        // hasRidesNear returns true unconditionally, so this branch always installs a listener
        // that fetches rides with the expand animation.
        if (hasRidesNear()) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRidesNear(true, null);
                }
            });
        } else {
            super.initActionButton();
        }
    }

    @Override
    public void onExpand() {
        super.onExpand();
        if (!hasRidesNear()) {
            // This text only applies when there are no nearby rides; with hasRidesNear true the
            // button keeps the superclass text.
            actionButton.setText("Download");
        }
    }

    @Override
    public void onShrink() {
        // Cancels any fetch in flight so a late result cannot repopulate a card that is
        // collapsing.
        ridesNearSubscription.unsubscribe();
        // With the download panel showing, the selection is cleared here first, so the null check
        // below shrinks the card in the same call.
        if (downloadLayout.getVisibility() == View.VISIBLE && activatedRide != null) {
            activatedRide.isActivated = false;
            activatedRide = null;
            resetList();
        }
        // With no selection the card really shrinks. With a ride expanded in the list and no
        // download panel, this call only collapses the selection and the card stays open; a second
        // call then shrinks it.
        if (activatedRide == null) {
            super.onShrink();
            resetActionButtonText();
        } else {
            activatedRide.isActivated = false;
            activatedRide = null;
            resetList();
        }
    }

    @Override
    protected String getActionButtonText() {
        // A custom actionTitle wins. Otherwise the text comes from the provider type, and any type
        // other than the three listed, TRANSIT included, throws.
        if (!TextUtils.isEmpty(viewModel.getProvider().actionTitle)) {
            return viewModel.getProvider().actionTitle;
        } else {
            switch (viewModel.provider.type) {
                case RIDESHARE:
                    return "Request " + viewModel.provider.name;
                case DRIVING:
                    return "Rent or Reserve";
                case BIKING:
                    return "Rent " + viewModel.provider.name;
                default:
                    throw new IllegalArgumentException("Provider Type not supported");
            }
        }
    }

    @Override
    protected int getCardAccentColor() {
        // The provider color is stored without a leading hash, so "3366FF" becomes "#3366FF".
        // Color.parseColor throws IllegalArgumentException on a malformed value.
        return Color.parseColor("#" + viewModel.getProvider().color);
    }

    @Override
    protected String getDetailsText() {
        return viewModel.getProvider().description;
    }

    @Override
    protected String getIconUrl() {
        return viewModel.provider.icon;
    }

    @Override
    protected String getHeaderText(boolean isTop) {
        // The top header prefers actionTitle, then reads "Request a X" for rideshare or "Choose a
        // X" for the rest. The non-top form is the bare name, which onAction passes to the
        // listener.
        String text;
        if (isTop) {
            if (!TextUtils.isEmpty(viewModel.getProvider().actionTitle)) {
                text = viewModel.getProvider().actionTitle;
            } else {
                switch (viewModel.getType()) {
                    case RIDESHARE:
                        text = String.format("Request a %s", viewModel.getName());
                        break;
                    default:
                        text = String.format("Choose a %s", viewModel.getName());
                        break;
                }
            }
        } else {
            text = viewModel.getName();
        }
        return text;
    }

    @Override
    protected String getTitleText() {
        // Only three provider types have a title; TRANSIT throws here even though other methods
        // handle it.
        switch (viewModel.provider.type) {
            case RIDESHARE:
                return "Rideshare";
            case DRIVING:
                return "Car Rental";
            case BIKING:
                return "Bikeshare Rental";
            default:
                throw new IllegalArgumentException("Provider Type not supported");
        }
    }

    protected void onCheckDownloadAction() {
        // onAction has two ways in: the provider's app is installed, or the download panel is
        // already visible and the user pressed Download. Any other case shows the download prompt
        // first.
        if (applicationUtils.isAppInstalled(viewModel.getProviderBundle()) || downloadLayout.getVisibility() == View.VISIBLE) {
            onAction();
        } else {
            showDownload();
        }
    }

    @Override
    protected void onAction() {
        // The listener is optional; without one the card still shrinks.
        if (cardListener != null) {
            cardListener.onActionClick(viewModel, getHeaderText(false));
        }
        // Shrinking after the action also clears any expanded ride and cancels a pending fetch.
        onShrink();
    }

    @Override
    protected boolean shouldCardExpand() {
        // The card only expands when the provider's app is installed on the device.
        return applicationUtils.isAppInstalled(viewModel.getProviderBundle());
    }

    private boolean hasRidesNear() {
        return true;
    }

    /**
     * With animate true the card is expanded before the request; onRefresh passes false because
     * the card is already open. The callback runs after either the result or the error handler.
     */
    private void getRidesNear(boolean animate, final Runnable onCompleteCallback) {
        if (animate)
            onExpand();

        // first() keeps only one location fix, so one tap causes one rides request.
        ridesNearSubscription = LocationManager.getCurrentLocationObservable(activityContext, 0, 0)
                .first()
                .switchMap(new Func1<Location, Observable<Pair<RidesNearby, Location>>>() {
                    @Override
                    public Observable<Pair<RidesNearby, Location>> call(final Location location) {
                        // The provider slug selects which provider's rides the service returns.
                        return RidesManager.getInstance(null).getRidesNear(location.getLatitude(), location.getLongitude(), viewModel.getProvider().slug)
                                .switchMap(new Func1<RidesNearby, Observable<? extends Pair<RidesNearby, Location>>>() {
                                    @Override
                                    public Observable<? extends Pair<RidesNearby, Location>> call(RidesNearby ridesNearby) {
                                        // Each result is paired with the location it was fetched
                                        // for, so the subscriber can use that point to frame the
                                        // map.
                                        return Observable.just(new Pair<>(ridesNearby, location));
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<RidesNearby, Location>>() {
                               @Override
                               public void call(Pair<RidesNearby, Location> ridesNearbyLocationPair) {
                                   setRidesNearby(ridesNearbyLocationPair.second, ridesNearbyLocationPair.first);
                                   if (onCompleteCallback != null)
                                       onCompleteCallback.run();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Any failure, of the location or of the rides request, shows
                                   // the empty state. The configured default location is used when
                                   // there is one, and null otherwise.
                                   Location defaultLocation;
                                   if (configuration.defaultLocation != null) {
                                       defaultLocation = configuration.defaultLocation.asLocation();
                                   } else {
                                       defaultLocation = null;
                                   }
                                   // An empty list sends setRidesNearby into its not-found branch.
                                   setRidesNearby(defaultLocation, new ArrayList<Ride>());
                                   if (onCompleteCallback != null)
                                       onCompleteCallback.run();
                               }
                           }

                );
    }

    private void setRidesNearby(Location location, RidesNearby ridesNearby) {
        List<Ride> ridesList = new ArrayList<>();
        List<RidesNearby.Provider> ridesNearbyList = null;
        // The card's type selects one provider group. A type outside these four leaves the list
        // null, which yields an empty ride list.
        switch (viewModel.getType()) {
            case RIDESHARE:
                ridesNearbyList = ridesNearby.providers.rideshare;
                break;
            case DRIVING:
                ridesNearbyList = ridesNearby.providers.driving;
                break;
            case BIKING:
                ridesNearbyList = ridesNearby.providers.biking;
                break;
            case TRANSIT:
                ridesNearbyList = ridesNearby.providers.transit;
        }
        if (ridesNearbyList != null) {
            // Take at most MAX_RIDE_LIST rides in total, filling from the providers in order
            int rideCount = 0;
            for (int i = 0; rideCount < MAX_RIDE_LIST && i < ridesNearbyList.size(); i++) {
                for (Ride ride : ridesNearbyList.get(i).rides) {
                    ridesList.add(ride);
                    rideCount++;
                    if (rideCount >= MAX_RIDE_LIST)
                        break;
                }
            }
        }
        // The list overload is called even when nothing was found, so the loader always stops.
        setRidesNearby(location, ridesList);

    }

    /**
     * Builds the marker label. The details key depends on the type, and biking nests the name
     * inside a "bikeshare" map. A missing name becomes an empty string.
     */
    private String getRideName(Ride ride) {
        String description = null;
        switch (viewModel.getType()) {
            case RIDESHARE:
                description = (String) ride.details.get("display_name");
                break;
            case DRIVING:
                description = (String) ride.details.get("name");
                break;
            case BIKING:
                Map<String, Object> bikeDetails = (Map<String, Object>) ride.details.get("bikeshare");
                description = (String) bikeDetails.get("name");
                break;
            case TRANSIT:
                description = (String) ride.details.get("stop_name");
                break;
            default:
                description = viewModel.getName();
        }
        return description != null ? description : "";
    }

    /**
     * Stops the loader, then either fills the list, installs the selection delegate and plots
     * markers and camera, or shows the not-found message with the action button.
     */
    private void setRidesNearby(Location location, List<Ride> rideList) {
        rides = rideList;
        ridesLoader.clearAnimation();
        ridesLoader.setVisibility(View.GONE);
        if (rides.size() > 0) {
            notAvailableWrapper.setVisibility(View.GONE);
            ridesRecyclerView.setVisibility(View.VISIBLE);
            ridesAdapter.setRides(rides);
            // The adapter calls this delegate about 300 ms after an expandable ride is tapped,
            // once the list holds only that ride's child rows.
            ridesAdapter.setDelegate(new RidesListAdapter.RidesAdapterDelegate() {
                @Override
                public void onRideClicked(final Ride ride, final int position) {
                    activatedRide = ride;
                    listHeader.setVisibility(View.VISIBLE);
                    final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                    // attachToRoot is true so the row becomes a child of listHeader. resetList
                    // removes all views, so rows from repeated selections do not pile up.
                    inflater.inflate(R.layout.telnerex__ride_list_view, listHeader, true);
                    // The position is passed as the index so the pinned row keeps the number it
                    // had in the list.
                    ridesAdapter.createRideViewHolder(ride, listHeader, position);
                    // Tapping the pinned header collapses the selection and restores the flat
                    // list, leaving the card open.
                    listHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activatedRide.isActivated = false;
                            activatedRide = null;
                            resetList();
                        }
                    });
                }
            });

            // A null location falls back to the configured default, which may itself be null, in
            // which case no point is added for the user.
            RTLatLng currentLocation;
            if (location == null) {
                currentLocation = configuration.defaultLocation;
            } else {
                currentLocation = new RTLatLng(location.getLatitude(), location.getLongitude());
            }
            List<RTLatLng> points = new ArrayList<>();
            if (currentLocation != null) {
                points.add(currentLocation);
            }
            telneRexMap.clearMap();
            for (int i = 0; i < rides.size(); i++) {
                Ride ride = rides.get(i);
                // A ride at exactly 0,0 is treated as having no coordinates and gets no marker.
                // Marker index i matches the ride's list position.
                if (ride.lat != 0 || ride.lng != 0) {
                    String displayName = getRideName(ride);
                    telneRexMap.addRideMarker(displayName, "", ride.lat, ride.lng, i, getBackGroundColor(ride), getForeGroundColor(ride));
                    points.add(new RTLatLng(ride.lat, ride.lng));
                }
            }

            // Two or more points, say the user plus one ride, are framed by a bounding box. A
            // single point is centred on, and with no points the camera is left alone.
            if (points.size() > 1) {
                RTLatLngBounds box = telneRexMap.getBoundingRect(points);
                telneRexMap.zoomToBoundingBox(box, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } else if (currentLocation != null) {
                telneRexMap.setCenter(currentLocation.getLatitude(), currentLocation.getLongitude());
            }
            itemView.requestLayout();
        } else {
            // Empty state: the action button reappears at full width so the user can go straight
            // to the provider.
            actionButton.setVisibility(View.VISIBLE);
            setParams(actionButton, ViewGroup.LayoutParams.MATCH_PARENT, ACTION_HEIGHT);
            ridesRecyclerView.setVisibility(View.GONE);
            AnimationHelper.fadeIn(notAvailableWrapper);
            notAvailableTitle.setText(String.format(activityContext.getString(R.string.telnerex__rides_not_found_title_fmt), viewModel.getName()));
            notAvailableDetails.setText(String.format(activityContext.getString(R.string.telnerex__rides_not_found_details_fmt), viewModel.getName(), viewModel.getName()));

            actionButton.setText(String.format(activityContext.getString(R.string.telnerex__go_to_provider_fmt), viewModel.getName()));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckDownloadAction();
                }
            });
            // The contents area is reduced by the button height so the open card makes room for
            // the action button.
            contentsWrapper.getLayoutParams().height = OPEN_CONTENTS_HEIGHT - ACTION_HEIGHT;
            itemView.requestLayout();
        }
    }

    /**
     * Callers clear isActivated before calling this, so setRides puts no child rows back and the
     * list returns to its flat parent rows.
     */
    private void resetList() {
        ridesAdapter.setRides(rides);
        listHeader.setVisibility(View.GONE);
        listHeader.removeAllViews();
    }

    private int getBackGroundColor(Ride ride) {
        // Reversed rides swap the two colors: white background with the provider's secondary color
        // on top.
        if (shouldReverse(ride)) {
            return DEFAULT_FOREGROUND;
        }
        return Color.parseColor("#" + viewModel.getProvider().getSecondaryColor());
    }

    private int getForeGroundColor(Ride ride) {
        if (shouldReverse(ride)) {
            return Color.parseColor("#" + viewModel.getProvider().getSecondaryColor());
        }
        return DEFAULT_FOREGROUND;
    }

    private boolean shouldReverse(Ride ride) {
        // The reverse_colors value must be a Boolean; only a present key that is true reverses the
        // colors.
        return ride.details != null && ride.details.containsKey("reverse_colors") && (Boolean) ride.details.get("reverse_colors");
    }

    @Override
    protected void animateUp() {
        super.animateUp();
        Animation ridesLoadingAnim = AnimationUtils.loadAnimation(activityContext, R.anim.telnerex__rotate_360);
        ridesLoader.setVisibility(View.VISIBLE);
        ridesLoader.startAnimation(ridesLoadingAnim);
        ridesWrapper.setVisibility(View.VISIBLE);
        notAvailableWrapper.setVisibility(View.GONE);
        displayMap();
    }

    @Override
    protected void animateDown() {
        // The panel to hide is chosen before super.animateDown runs, and the download panel takes
        // precedence when it is showing.
        View target = downloadLayout.getVisibility() == View.VISIBLE ? downloadLayout : ridesWrapper;
        super.animateDown();
        target.setVisibility(View.GONE);
        hideMap();
    }

    @Override
    public void onRefresh(Runnable onCompleteCallback) {
        // Refresh reloads the list in place. The list is set to INVISIBLE rather than GONE so it
        // keeps its space while the loader spins.
        Animation ridesLoadingAnim = AnimationUtils.loadAnimation(activityContext, R.anim.telnerex__rotate_360);
        ridesLoader.setVisibility(View.VISIBLE);
        ridesLoader.startAnimation(ridesLoadingAnim);

        ridesRecyclerView.setVisibility(View.INVISIBLE);
        notAvailableWrapper.setVisibility(View.GONE);

        getRidesNear(false, onCompleteCallback);
    }

    public void showLockHeader(boolean animateMap) {
    }

    /**
     * Flattens rides into parent rows and ChildRide rows. The row type is decided by instanceof
     * ChildRide, and clicks route either to expansion or to the card's listener.
     */
    static class RidesListAdapter extends RecyclerView.Adapter<RidesListAdapter.ExpandableRideViewHolder> {

        private static final int PARENT = 0;
        private static final int CHILD = 1;
        private RecyclerView recyclerView;
        private RidesNearby.Provider provider;
        private List<Ride> rides;
        private CardActionListener<Ride> listener;
        @Nullable
        private RidesAdapterDelegate delegate;
        /**
         * Posts to the main looper, so the delayed scroll and delegate callbacks run on the UI
         * thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        RidesListAdapter(RidesNearby.Provider provider, CardActionListener<Ride> listener, RecyclerView recyclerView) {
            this.provider = provider;
            this.listener = listener;
            this.recyclerView = recyclerView;
        }

        /**
         * Binds a row outside the RecyclerView for the pinned header, with no click listener.
         * getAdapterPosition is NO_POSITION for such a holder, so its top divider shows.
         */
        public RideViewHolder createRideViewHolder(Ride ride, View view, int position) {
            RideViewHolder rideViewHolder = new RideViewHolder(view);
            rideViewHolder.bind(ride, null, position);
            return rideViewHolder;
        }

        public void setDelegate(@Nullable RidesAdapterDelegate delegate) {
            this.delegate = delegate;
        }

        public void setRides(List<Ride> rides) {
            setRides(rides, false);
        }

        /**
         * Example with startAtActivated false: [A, Z activated with 1 detail, B] becomes [A, Z,
         * child, empty, B]. With true, parents are dropped, the first activated ride contributes
         * only its children, and the method returns right away, giving [child, empty].
         */
        private void setRides(List<Ride> rides, boolean startAtActivated) {
            this.rides = new ArrayList<>();
            for (final Ride ride : rides) {
                if (ride.isActivated) {
                    if (!startAtActivated) {
                        this.rides.add(ride);
                    }
                    // The "rides" detail is Gson's generic parse, a list of maps each carrying
                    // icon_url and display_name.
                    final ArrayList<LinkedTreeMap> rideDetails = (ArrayList<LinkedTreeMap>) ride.details.get("rides");
                    // Pads the children to at least two rows. Three details make the loop run 2 -
                    // 3 = -1 times, so no padding is added.
                    final int DEFAULT_ZIPCAR_SIZE = 2;
                    int size = 0;
                    if (rideDetails != null) {
                        for (LinkedTreeMap rideDetail : rideDetails) {
                            ChildRide childRide = new ChildRide();
                            childRide.iconUrl = (String) rideDetail.get("icon_url");
                            childRide.displayName = (String) rideDetail.get("display_name");
                            // Each child keeps its parent ride, so a tap on the child reports a
                            // ride that is linked back to its parent.
                            childRide.parentRide = ride;
                            this.rides.add(childRide);
                            size++;
                        }
                    }
                    for (int i = 0; i < DEFAULT_ZIPCAR_SIZE - size; i++) {
                        ChildRide emptyChild = new ChildRide();
                        emptyChild.isEmpty = true;
                        this.rides.add(emptyChild);
                    }
                    if (startAtActivated) {
                        notifyDataSetChanged();
                        return;
                    }
                } else if (!startAtActivated){
                    this.rides.add(ride);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ExpandableRideViewHolder holder, final int position) {
            // The position indexes the flattened list, so it counts child rows as well as parents.
            final Ride ride = rides.get(position);
            if (holder instanceof RideViewHolder) {
                ((RideViewHolder) holder).bind(ride, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An expandable parent is marked activated and expands in place; any other
                        // parent goes to the card listener as a final selection.
                        if (isExpandable(ride)) {
                            ride.isActivated = true;
                            animateSelection(position, ride, (RideViewHolder) holder);
                        } else {
                            listener.onClick(ride);
                        }
                    }
                });
            } else if (ride instanceof ChildRide) {
                ((ChildRideViewHolder) holder).bind((ChildRide) ride, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(ride);
                    }
                });
            } else {
                // Reached when a parent holder receives a ride that is not a RideViewHolder and
                // not a ChildRide.
                throw new IllegalStateException("ChildViewHolder can only use a childRide. Re-check logic");
            }
        }

        @Override
        public ExpandableRideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // PARENT inflates a full ride row; any other type inflates the child layout.
            if (viewType == PARENT) {
                final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.telnerex__ride_list_view, parent, false);
                return new RideViewHolder(v);
            }
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.telnerex_ride_child, parent, false);
            return new ChildRideViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // rides is null until the first setRides call, so the list starts empty.
            if (rides == null)
                return 0;
            return rides.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A parent's type is chosen only by the instanceof check; a ChildRide always gets a
            // child row.
            if (rides.get(position) instanceof ChildRide)
                return CHILD;
            return PARENT;
        }

        /**
         * First rebuilds the list with child rows after the now-activated ride. After 10 ms it
         * scrolls down and disables the tapped row. After 300 ms, if a delegate is set, it narrows
         * the list to the children only and lets the delegate pin the parent in the header.
         */
        public void animateSelection(final int position, final Ride ride, final RideViewHolder holder) {
            setRides(rides, false);
            // Short delay before scrolling to the expanded item
            final int delay = 10;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A parent at position 1 has its two child rows at 2 and 3, so the list
                    // scrolls to 3 and both children come into view.
                    recyclerView.smoothScrollToPosition(position + 2);
                    holder.itemView.setOnClickListener(null);
                }
            }, delay);
            // Wait for collapse to complete on parent side, then bubble up delegate
            float delayBubble = 300;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        // Without a delegate the list keeps the parent together with its children.
                        setRides(rides, true);
                        delegate.onRideClicked(ride, position);
                        recyclerView.setClickable(true);
                    }
                }
            }, Math.round(delayBubble));
        }

        private boolean isExpandable(Ride ride) {
            // Only a ride whose providerSlug is "zipcar", matched ignoring case, and that carries
            // a "rides" detail can expand into child rows.
            return ride.providerSlug.equalsIgnoreCase("zipcar") && ride.details.get("rides") != null;
        }

        public class RideViewHolder extends ExpandableRideViewHolder {
            private TextView title;
            private TextView subTitle;
            private ImageView icon;
            private TextView details;
            private ImageView chevron;
            private View dividerTop;
            private View dividerBot;

            public RideViewHolder(View itemView) {
                super(itemView);
                init();
            }

            private void init() {
                title = (TextView) itemView.findViewById(R.id.telnerex__ride_view_title);
                subTitle = (TextView) itemView.findViewById(R.id.telnerex__ride_view_sub_title);
                icon = (ImageView) itemView.findViewById(R.id.telnerex__ride_view_icon);
                details = (TextView) itemView.findViewById(R.id.telnerex__ride_view_details);
                chevron = (ImageView) itemView.findViewById(R.id.telnerex__ride_view_chevron);
                dividerTop = itemView.findViewById(R.id.telnerex__ride_view_divider);
                dividerBot = itemView.findViewById(R.id.telnerex__ride_view_divider_bottom);
            }

            void bind(Ride ride, View.OnClickListener listener) {
                // An index of -1 makes zipcar titles number themselves by the ride's place in the
                // adapter list.
                bind(ride, listener, -1);
            }

            void bind(Ride ride, View.OnClickListener listener, int index) {
                // The first adapter row has no top divider.
                if (getAdapterPosition() == 0) {
                    dividerTop.setVisibility(View.GONE);
                } else {
                    dividerTop.setVisibility(View.VISIBLE);
                }
                // An activated ride shows its bottom divider and its chevron rotated 90 degrees.
                if (ride.isActivated) {
                    dividerBot.setVisibility(View.VISIBLE);
                    BitmapDrawable chevron = (BitmapDrawable) itemView.getResources().getDrawable(R.drawable.telnerex__chevron);
                    Bitmap rotatedChevron = chevron.getBitmap();
                    this.chevron.setImageDrawable(
                            UIUtils.getRotateDrawable(rotatedChevron, 90, itemView.getContext())
                    );
                } else {
                    dividerBot.setVisibility(View.GONE);
                    this.chevron.setImageDrawable(itemView.getResources().getDrawable(R.drawable.telnerex__chevron));
                }
                String subtitle;
                subTitle.setVisibility(View.VISIBLE);
                switch (provider.type) {
                    case RIDESHARE:
                        title.setText((String) ride.details.get("display_name"));
                        // The positionId picks a stock subtitle that is used only when the ride
                        // has no annotation.
                        switch (ride.positionId) {
                            case "lyft":
                                if (TextUtils.isEmpty(ride.annotation)) {
                                    subTitle.setText("Solo, or with up to three friends");
                                } else {
                                    subTitle.setText(ride.annotation);
                                }
                                break;
                            case "lyft_line":
                                if (TextUtils.isEmpty(ride.annotation)) {
                                    subTitle.setText("Carpool, share the ride with others");
                                } else {
                                    subTitle.setText(ride.annotation);
                                }
                                break;
                            case "lyft_plus":
                                if (TextUtils.isEmpty(ride.annotation)) {
                                    subTitle.setText("Our six-passenger ride");
                                } else {
                                    subTitle.setText(ride.annotation);
                                }
                                break;
                        }
                        // Gson parses eta_seconds as a Double. It is cut to whole seconds, and
                        // formatDuration's pair is joined with a space.
                        Pair times = Utils.formatDuration(((Double) ride.details.get("eta_seconds")).intValue());
                        this.details.setText(String.format("%s %s", times.first, times.second));
                        break;
                    case DRIVING:
                        if (ride.providerSlug.equalsIgnoreCase("zipcar")) {
                            // display_name falls back to description when it is missing.
                            final String rideName = ride.details.get("display_name") == null ? (String) ride.details.get("description") : (String) ride.details.get("display_name");
                            // The pinned header passes its list position, so index 2 shows "3.
                            // Name". Otherwise the number comes from indexOf in the adapter list
                            // plus one.
                            if (index >= 0) {
                                title.setText(String.format("%d. %s", index + 1, rideName));
                            } else {
                                title.setText(String.format("%d. %s", rides.indexOf(ride) + 1, rideName));
                            }

                            subTitle.setVisibility(View.VISIBLE);
                            // The car count is the number of child entries; a missing "rides"
                            // detail shows "0 cars".
                            final int zipcarSize = ride.details.get("rides") == null ? 0 : ((List) ride.details.get("rides")).size();
                            subTitle.setText(String.format("%s cars | Street", zipcarSize));
                        } else {
                            subTitle.setVisibility(View.GONE);
                            // Other driving providers number their rows by adapter position and
                            // show no subtitle.
                            title.setText(String.format("%d. %s", this.getAdapterPosition() + 1, ride.details.get("name")));
                        }
                        this.details.setText(Utils.formatDistance(ride.distance));
                        break;
                    case BIKING:
                        Map<String, Object> details = ((Map<String, Object>) ride.details.get("bikeshare"));
                        String description = null;
                        // The title falls back in turn from the bikeshare name, to the ride's
                        // address, to its displayName.
                        if (details.containsKey("name"))
                            description = (String) details.get("name");
                        else if (ride.details.containsKey("address"))
                            description = (String) ride.details.get("address");
                        else
                            description = ride.displayName;
                        title.setText(description);
                        if (!TextUtils.isEmpty(ride.annotation)) {
                            subTitle.setText(ride.annotation);
                        } else {
                            Object bikes = details.get("bikes");
                            Object docks = details.get("docks");
                            // %.0f needs floating-point values, which Gson produces for JSON
                            // numbers, so 5.0 bikes prints "5 BIKES".
                            subtitle = String.format("%.0f BIKES %.0f DOCKS", bikes, docks);
                            subTitle.setText(subtitle);
                        }
                        this.details.setText(Utils.formatDistance(ride.distance));
                        break;
                    case TRANSIT:
                        // Transit rows are numbered by adapter position and show only the stop
                        // name and distance.
                        title.setText(String.format("%d. %s", this.getAdapterPosition() + 1, ride.details.get("stop_name")));
                        subTitle.setVisibility(View.GONE);
                        this.details.setText(Utils.formatDistance(ride.distance));
                        break;
                }

                // A null listener, as passed for the pinned header, removes any click handler left
                // from earlier use.
                itemView.setOnClickListener(listener);
            }

        }


        /**
         * Row for one child ride of an expanded parent, or for an empty placeholder that pads the
         * list to two rows.
         */
        public class ChildRideViewHolder extends ExpandableRideViewHolder {
            TextView rideTextView;
            TextView rate;
            RSDraweeView rideIcon;
            View dividerTop;

            public ChildRideViewHolder(View itemView) {
                super(itemView);
                init();
            }

            private void init() {
                rideTextView = (TextView) itemView.findViewById(R.id.childRideNameTextView);
                rate = (TextView) itemView.findViewById(R.id.childRideRateTextView);
                rideIcon = (RSDraweeView) itemView.findViewById(R.id.childRideImg);
                dividerTop = itemView.findViewById(R.id.telnerex__ride_view_divider);
            }

            public void bind(final ChildRide childRide, View.OnClickListener listener) {
                if (getAdapterPosition() == 0) {
                    dividerTop.setVisibility(View.GONE);
                } else {
                    dividerTop.setVisibility(View.VISIBLE);
                }
                // Placeholders hide all content and drop the click listener, so tapping them does
                // nothing.
                if (childRide.isEmpty) {
                    rideTextView.setVisibility(View.GONE);
                    rate.setVisibility(View.GONE);
                    rideIcon.setVisibility(View.GONE);
                    itemView.setOnClickListener(null);
                } else {
                    rideTextView.setVisibility(View.VISIBLE);
                    rate.setVisibility(View.VISIBLE);
                    rideIcon.setVisibility(View.VISIBLE);
                    rideTextView.setText(childRide.displayName);
                    // The child's icon is loaded from the icon_url taken from its parent's "rides"
                    // detail.
                    rideIcon.renderUrl(childRide.iconUrl);
                    itemView.setOnClickListener(listener);
                }
            }
        }

        /**
         * Common base type, so onCreateViewHolder can return either the parent row or the child
         * row.
         */
        public class ExpandableRideViewHolder extends RecyclerView.ViewHolder {
            public ExpandableRideViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Lets the card react once an expandable ride's children are shown, by pinning the ride in
         * its header.
         */
        public interface RidesAdapterDelegate {
            void onRideClicked(Ride ride, int position);
        }

    }

}
