/*
 * Runs the trip options screen: origin and destination labels, a depart or arrive time label, a
 * layout toggle, and trip cards loaded from a directions search. show resolves any
 * current-location place to one device fix, then finishShow stores both places, and when both are
 * present initCardPresenter requests directions for each search-settings emission and passes the
 * results to the card list presenter or an error panel. The single directionSubscription is
 * replaced on every reload and cancelled on back and close, so only one request stream feeds the
 * view. Click listeners bound in OptionsViewWrapper forward place, time and settings requests to
 * the delegate. The FTUE overlay shows after results until its finished callback stores a flag in
 * default shared preferences.
 */
package io.telnerex.internal.ui.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynenix.rider.transit.api.models.Directions;
import com.cynenix.rider.transit.api.models.Place;
import com.cynenix.rider.transit.api.models.Trip;

import io.telnerex.Callback;
import io.telnerex.R;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.api.ErrorMapper;
import io.telnerex.internal.managers.DirectionsManager;
import io.telnerex.internal.managers.LocationManager;
import io.telnerex.internal.managers.SearchSettingsManager;
import io.telnerex.internal.model.Settings;
import io.telnerex.internal.ui.adapters.ftue.FTUEDelegate;
import io.telnerex.internal.ui.cards.RidesNearViewModel;
import io.telnerex.internal.ui.cards.TripPlannerCardDialog;
import io.telnerex.internal.ui.cards.TripPlannerController;
import io.telnerex.internal.ui.widgets.AutoSizeTextView;
import io.telnerex.internal.util.SettingsUtils;
import io.telnerex.internal.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class OptionsPresenter implements TPOptionsPresenter {
    /**
     * Preference key for the FTUE flag; once saveFTUE writes true, showFTUE returns false for
     * good.
     */
    private static final String FTUE_KEY = "FTUE_KEY";
    private static final String TAG = OptionsPresenter.class.getCanonicalName();
    private TPOptionsPresenterDelegate delegate;
    private Place origin;
    private Place destination;
    private Date date;
    private OptionsViewWrapper viewWrapper;
    private Activity activity;
    /**
     * Starts as an empty subscription so the first unsubscribe in initCardPresenter has nothing to
     * cancel.
     */
    private DirectionsManager directionsManager = new DirectionsManager();
    private TPCardListPresenter cardPresenter;
    /**
     * Passed to setRides on every load; flipping it reloads the cards and swaps the toggle icon.
     */
    private boolean isInVerticalMode = true;
    private int animationDuration;
    private TripPlannerController tripPlannerController;
    private Subscription directionSubscription = Subscriptions.empty();
    private FTUEPresenter ftuePresenter;
    private Observable<List<RidesNearViewModel>> providerObservable;
    /**
     * Stored by setDate and handed back to the delegate when the time link is tapped.
     */
    private Settings.PreferredSearchMethod searchMethod;
    private ConfigProvider configProvider;

    /**
     * Field initializers, including every click listener and ftueDelegate, run before this body,
     * so the wrapper and the FTUE presenter receive non-null listeners. The wrapper is built first
     * because both inflations below need its containers. inflate with a parent attaches the layout
     * and returns that parent, so cardView is the cards container itself.
     */
    public OptionsPresenter(View root, Activity activity, TripPlannerController tripPlannerController, Observable<List<RidesNearViewModel>> providerObservable, ConfigProvider configProvider) {
        viewWrapper = new OptionsViewWrapper((ViewGroup) root);
        this.tripPlannerController = tripPlannerController;
        this.activity = activity;
        this.providerObservable = providerObservable;
        this.configProvider = configProvider;
        animationDuration=activity.getResources().getInteger(R.integer.animation_duration);

        final View cardView = activity.getLayoutInflater().inflate(R.layout.trip_planner__cards_view, viewWrapper.cardsContainer);
        cardPresenter = new CardListPresenter(cardView, activity);

        activity.getLayoutInflater().inflate(R.layout.ftue_layout, viewWrapper.ftueContainer);
        ftuePresenter = new FTUEPresenter(viewWrapper.ftueContainer);
        ftuePresenter.setDelegate(ftueDelegate);

        updateToggleIcon();
    }

    private void showToolTip(boolean shouldShow){
        viewWrapper.tooltip.setVisibility(shouldShow?View.VISIBLE:View.GONE);
    }

    /**
     * Vertical mode shows the card_view drawable and the other mode shows list_view, so the icon
     * always follows isInVerticalMode.
     */
    private void updateToggleIcon(){
        viewWrapper.modeToggle.setImageDrawable(isInVerticalMode ? viewWrapper.modeToggle.getResources().getDrawable(R.drawable.card_view) : viewWrapper.modeToggle.getResources().getDrawable(R.drawable.list_view));
    }

    /**
     * A missing key reads as false, so this returns true until saveFTUE has run.
     */
    private boolean showFTUE() {
        return !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(FTUE_KEY, false);
    }

    private void saveFTUE() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(FTUE_KEY, true).apply();
    }

    /**
     * Cancels any earlier request stream and starts a new one, then shows the loader and hides the
     * error panel. Retry, the mode toggle and finishShow all reload through here.
     */
    private void initCardPresenter() {
        directionSubscription.unsubscribe();
        // switchMap drops the directions request for older settings whenever settings emit again,
        // so the cards always match the latest settings.
        directionSubscription = SearchSettingsManager.getSettings(activity).switchMap(new Func1<Settings, Observable<Pair<Directions, Settings>>>() {
            @Override
            public Observable<Pair<Directions,Settings>> call(final Settings settings) {
                // combineLatest with a single-value settings stream pairs every directions
                // emission with the settings that produced it, so onNext can pass both to
                // setRides.
                return Observable.combineLatest(directionsManager.getCleanDirectionsForTransit(activity, origin, destination, date, false, false, SettingsUtils.getSortingOption(settings), SettingsUtils.getTransportationModes(settings), SettingsUtils.getSearchType(settings)), Observable.just(settings), new Func2<Directions, Settings, Pair<Directions, Settings>>() {
                    @Override
                    public Pair<Directions, Settings> call(Directions directions, Settings settings) {
                        // Reads the origin and destination fields when the result arrives, not
                        // when the request started.
                        directions.setOriginDestination(origin, destination);
                        return new Pair<Directions, Settings>(directions,settings);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Pair<Directions,Settings>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stream ends here. The error panel shows ErrorMapper's message for
                        // the throwable and the cards are hidden until the retry button reloads.
                        Log.e(TAG, "Error on direction call", e);
                        showLoading(false);
                        viewWrapper.errorScreenWrapper.setVisibility(View.VISIBLE);
                        viewWrapper.errorMessage.setText(ErrorMapper.getMessage(viewWrapper.getContext(), e));
                        cardPresenter.hide();
                    }

                    @Override
                    public void onNext(Pair<Directions,Settings> directionsSettingsPair) {
                        showLoading(false);
                        Directions directions = directionsSettingsPair.first;
                        List<Trip> rides = directions.getTrips();
                        Settings settings = directionsSettingsPair.second;

                        // The error panel is hidden first and shown again only when the trip list
                        // is empty.
                        viewWrapper.errorScreenWrapper.setVisibility(View.GONE);
                        // With no trips, a problem sent with the directions opens a dialog.
                        // Without one, the panel shows ErrorMapper's message for 404.
                        if (rides.isEmpty()) {
                            if( directions.problem != null ){
                                displayError(directions.problem);
                            } else {
                                viewWrapper.errorScreenWrapper.setVisibility(View.VISIBLE);
                                viewWrapper.errorMessage.setText(ErrorMapper.getMessage(viewWrapper.getContext(), 404));
                            }
                        }
                        Log.d(TAG, rides.toString());
                        // Runs even for an empty list, so stale cards from an earlier search are
                        // replaced. The second argument is always a new empty list.
                        cardPresenter.setRides(rides, new ArrayList<>(), isInVerticalMode, settings);
                        if (showFTUE()) {
                            ftuePresenter.show();
                        }
                        cardPresenter.show();
                        // The delegate is set again on every emission. Each callback starts a
                        // delayed transition before changing visibility, so the header change
                        // animates.
                        cardPresenter.setDelegate(new TPCardListPresenter.TPCardListPresenterDelegate() {
                            @Override
                            public void onCardExpanded() {
                                setUpTransitions();
                                handleCardExpanded();
                            }

                            @Override
                            public void onCardShrank() {
                                setUpTransitions();
                                handleCardShranked();
                            }
                        });
                    }
                });
        // When this runs on the main thread, the callbacks above are queued behind it, so they
        // clear the loader only after it is shown here.
        viewWrapper.errorScreenWrapper.setVisibility(View.GONE);
        showLoading(true);
    }

    /**
     * An empty header or subtitle falls back to the localized strings. OK dismisses the dialog and
     * calls onBackPressed, which cancels the request stream and forwards back to the cards.
     */
    private void displayError(Directions.Problem problem) {
        String header = problem.header;
        String message = problem.subtitle;
        if(TextUtils.isEmpty(header))
        	header = activity.getString(R.string.trip_planner__were_sorry);
        if(TextUtils.isEmpty(message))
        	message = activity.getString(R.string.trip_planner__trip_planner_directions_error);
        new AlertDialog.Builder(activity)
                .setTitle(header)
                .setMessage(message)
                .setPositiveButton(activity.getText(R.string.telnerex__ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                }).show();
    }


    /**
     * beginDelayedTransition animates the visibility changes made right after this call.
     * ChangeBounds moves views, and the two fades cover views that appear and disappear. The cards
     * container and its children are excluded so this set does not animate the card list.
     */
    private void setUpTransitions() {

        TransitionSet set = new TransitionSet();
		set.addTransition(new ChangeBounds());
        set.addTransition(new Fade(Fade.IN));
        set.addTransition(new Fade(Fade.OUT));
		set.excludeChildren(R.id.options_view__cards_container, true);
		set.excludeTarget(R.id.options_view__cards_container, true);
        set.setDuration(animationDuration);

        TransitionManager.beginDelayedTransition(viewWrapper.root, set);
    }

    /**
     * true starts the rotate animation on the loader, and false clears the animation before hiding
     * the wrapper so it does not keep running.
     */
    private void showLoading(boolean shouldShow) {
        if (shouldShow) {
            viewWrapper.loadingWrapper.setVisibility(View.VISIBLE);
            viewWrapper.loader.startAnimation(AnimationUtils.loadAnimation(viewWrapper.getContext(), R.anim.telnerex__rotate_360));
        } else {
            viewWrapper.loader.clearAnimation();
            viewWrapper.loadingWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Inverse of handleCardExpanded: restores the place labels and buttons and hides the back
     * button. finishShow calls it to reset the header.
     */
    private void handleCardShranked() {
        viewWrapper.backButton.setVisibility(View.GONE);
        viewWrapper.aToBWrapper.setVisibility(View.VISIBLE);
        viewWrapper.buttonsWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * While a card is expanded, only the back button stays visible in the header.
     */
    private void handleCardExpanded() {
        viewWrapper.backButton.setVisibility(View.VISIBLE);
        viewWrapper.aToBWrapper.setVisibility(View.GONE);
        viewWrapper.buttonsWrapper.setVisibility(View.GONE);
    }

    @Override
    public void show(@Nullable final Place origin,@Nullable final Place destination) {
		// A date that is unset or already past is replaced by now with LEAVE_AT. For example, a
		// date ten minutes old becomes now and the label changes back to the now text.
		final Date now = new Date();
		if(this.date == null || this.date.before(now)){
			setDate(now, new Settings.PreferredSearchMethod(Settings.PreferredSearchMethodType.LEAVE_AT, true));
		}
        // A location lookup happens only when both places exist and at least one is marked as
        // current location. Otherwise both places go straight to finishShow.
        if(origin != null && destination != null && (origin.isCurrentLocation() || destination.isCurrentLocation())){
            // first() takes one fix. The passed Place objects are changed in place, so callers
            // holding them see the new coordinates and title.
            LocationManager.getCurrentLocationObservable(activity,0,0).first().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Location>() {
                @Override
                public void call(Location location) {
                    Place finalOrigin = origin;
                    Place finalDestination = destination;
                    // With a null fix, both places pass through unchanged.
                    if(location != null){
                        if(origin.isCurrentLocation()){
                            finalOrigin.setLat(location.getLatitude());
                            finalOrigin.setLng(location.getLongitude());
                            finalOrigin.setTitle("Current Location");
                        }
                        if(destination.isCurrentLocation()){
                            finalDestination.setLat(location.getLatitude());
                            finalDestination.setLng(location.getLongitude());
                            finalDestination.setTitle("Current Location");
                        }
                    }
                    finishShow(finalOrigin,finalDestination);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A location error still finishes showing the screen, with the places
                    // unchanged.
                    finishShow(origin,destination);
                }
            });
        } else {
            finishShow(origin,destination);
        }
    }

    /**
     * Stores the places, shows the root and resets the header to its shrunk state. With a missing
     * place, the tooltip shows, the toggle is dimmed to half alpha and loses its listener, and no
     * search runs. With both places, a search starts and the toggle comes back.
     */
    private void finishShow(@Nullable Place origin,@Nullable Place destination){
        this.origin = origin;
        this.destination = destination;
        viewWrapper.root.setVisibility(View.VISIBLE);

        setAtoBText();
        handleCardShranked();
        if(origin==null || destination==null) {
            showToolTip(true);
            viewWrapper.modeToggle.setAlpha(0.5f);
            viewWrapper.modeToggle.setOnClickListener(null);
        }else {
            initCardPresenter();
            showToolTip(false);
            viewWrapper.modeToggle.setOnClickListener(toggleModeListener);
            viewWrapper.modeToggle.setAlpha(1f);
        }
        // The title block switches between the location-available and no-location texts, and the
        // enable-location link shows only in the second case. A check error leaves the title as it
        // was.
        LocationManager.isLocationAvailable(activity, new Callback<Boolean>() {
            @Override
            public void onSuccess(final Boolean available) {
                // Posted to the UI thread because the callback thread is not guaranteed to be the
                // main one.
                OptionsPresenter.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(available) {
                            viewWrapper.titleImage.setVisibility(View.GONE);
                            viewWrapper.titleText.setText(OptionsPresenter.this.activity.getText(R.string.plan_your_trip));
                            viewWrapper.titleDesc.setText(OptionsPresenter.this.activity.getText(R.string.get_started));
                            viewWrapper.enableLocation.setVisibility(View.GONE);
                        } else {
                            viewWrapper.titleImage.setVisibility(View.VISIBLE);
                            viewWrapper.titleText.setText(OptionsPresenter.this.activity.getText(R.string.plan_your_trip_no_location));
                            viewWrapper.titleDesc.setText(OptionsPresenter.this.activity.getText(R.string.get_started_no_location));
                            viewWrapper.enableLocation.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {

            }
        });

    }

    private boolean hasLocationPermissions() {
        return (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }
    @Override
    public void hide() {
        viewWrapper.root.setVisibility(View.GONE);
    }

    @Override
    public void setDelegate(TPOptionsPresenterDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Place getOrigin() {
        return origin;
    }

    @Override
    public Place getDestination() {
        return destination;
    }

    /**
     * Sets the time label and saves the search method into stored settings. LEAVE_AT shows the now
     * text when Utils.isSameDate matches the date with the current moment, otherwise the depart-at
     * prefix and a 12-hour English time. Arrive-by always shows a time, so 14:05 reads as 02:05
     * PM.
     */
    @Override
    public void setDate(final Date date, final Settings.PreferredSearchMethod searchMethod) {
        this.date = date;
        this.searchMethod = searchMethod;

        if(this.searchMethod.getSearchMethod() == Settings.PreferredSearchMethodType.LEAVE_AT) {
            if (Utils.isSameDate(date, new Date()))
                viewWrapper.timeText.setText(R.string.now_string);
            else
                viewWrapper.timeText.setText(String.format("%s %s", viewWrapper.getContext().getString(R.string.time_setting_depart_at), new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(date)));
        } else {
            viewWrapper.timeText.setText(String.format("%s %s", viewWrapper.getContext().getString(R.string.time_setting_arrive_by), new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(date)));
        }
        // Reads the stored settings, replaces only the search method and saves them; the saved
        // result is ignored.
        SearchSettingsManager.getSettings(activity).subscribe(new Action1<Settings>() {
            @Override
            public void call(Settings settings) {
                settings.setPreferredSearchMethod(searchMethod);
                SearchSettingsManager.saveSettings(activity, settings).subscribe(new Action1<Settings>() {
                    @Override
                    public void call(Settings trip_planner_settings) {
                    }
                });
            }
        });

    }

    /**
     * Cancels pending directions before forwarding back, and returns whatever the card presenter
     * reports.
     */
    @Override
    public boolean onBackPressed() {
        directionSubscription.unsubscribe();
        return cardPresenter.onBackPressed();
    }

    /**
     * Runs the full show path again with the stored places, so the date is refreshed and
     * current-location places are looked up again.
     */
    @Override
    public void show() {
        show(origin,destination);
    }

    /**
     * A current-location origin shows the localized label. The destination always shows its title,
     * which show sets after a fix.
     */
    private void setAtoBText() {
        viewWrapper.origin.setText((origin == null) ? "" : (origin.isCurrentLocation()) ? activity.getResources().getString(R.string.trip_planner__current_location): origin.title);
        viewWrapper.destination.setText((destination == null) ? "" : destination.title);
    }

    private View.OnClickListener originListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (delegate != null) {
                delegate.onLocationChangeRequested(LocationChange.ORIGIN);
            }
        }
    };

    private View.OnClickListener destinationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (delegate != null) {
                delegate.onLocationChangeRequested(LocationChange.DESTINATION);
            }
        }
    };

    /**
     * Flips the layout mode, updates the icon and reloads the whole search so the cards are
     * rebuilt in the new layout.
     */
    private View.OnClickListener toggleModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isInVerticalMode = !isInVerticalMode;
            updateToggleIcon();
            initCardPresenter();
        }
    };

    /**
     * Swaps the places by running show with them reversed, which triggers a new location lookup
     * and search.
     */
    private View.OnClickListener switchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            show(destination,origin);
        }
    };

    /**
     * Cancels the request stream before the controller cancels, so no result reaches the view
     * after close.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            directionSubscription.unsubscribe();
            tripPlannerController.onCancel();
        }
    };

    /**
     * Unlike onBackPressed, this only forwards back to the cards and leaves the request stream
     * running.
     */
    private View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cardPresenter.onBackPressed();
        }
    };

    /**
     * Passes the current date and method so the delegate can start from them. After show has run,
     * date is not null.
     */
    private View.OnClickListener timeSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (delegate != null) {
                delegate.onTimeSettingsRequest(date, searchMethod);
            }
        }
    };

    private View.OnClickListener tripSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (delegate != null) {
                delegate.onSettingsRequested();
            }
        }
    };

    /**
     * Reloads with the same places and settings after an error.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            initCardPresenter();
        }
    };

    /**
     * Hides the overlay and stores the flag, so later results no longer show it.
     */
    private FTUEDelegate ftueDelegate = new FTUEDelegate() {
        @Override
        public void onFinished() {
            ftuePresenter.hide();
            saveFTUE();
        }
    };

    /**
     * Looks up the screen's views once and binds the click listeners. Every listed id must exist
     * in root, since listeners are set directly on the found views.
     */
    private class OptionsViewWrapper{
        ViewGroup root;
        ViewGroup cardsContainer;
        ImageView backButton;
        ViewGroup aToBWrapper;
        AutoSizeTextView origin;
        AutoSizeTextView destination;
        ViewGroup buttonsWrapper;
        TextView timeText;
        ImageView modeToggle;
        View tooltip;
        ImageView titleImage;
        TextView titleText;
        TextView titleDesc;
        ViewGroup errorScreenWrapper;
        AutoSizeTextView errorMessage;
        ViewGroup loadingWrapper;
        ImageView loader;
        ViewGroup ftueContainer;
        TextView enableLocation;

        OptionsViewWrapper(ViewGroup root) {
            this.root = root;
            cardsContainer = (ViewGroup) root.findViewById(R.id.options_view__cards_container);
            backButton = (ImageView) root.findViewById(R.id.options_view__back);
            aToBWrapper = (ViewGroup) root.findViewById(R.id.options_view__a_to_b_wrapper);
            origin = (AutoSizeTextView) root.findViewById(R.id.options_view__origin);
            destination = (AutoSizeTextView) root.findViewById(R.id.options_view__destination);
            buttonsWrapper = (ViewGroup) root.findViewById(R.id.options_buttons_wrapper);
            timeText = (TextView) root.findViewById(R.id.options_view__time_text);
            modeToggle = (ImageView) root.findViewById(R.id.options_mode_toggle);
            tooltip = root.findViewById(R.id.options_view__tooltip);
            titleImage = (ImageView) root.findViewById(R.id.options_view__title_image);
            titleText = (TextView) root.findViewById(R.id.options_veiw__title_text);
            titleDesc = (TextView) root.findViewById(R.id.options_veiw__title_desc);
            errorScreenWrapper = (ViewGroup) root.findViewById(R.id.options_error_screen_wrapper);
            errorMessage = (AutoSizeTextView) root.findViewById(R.id.options_error_message);
            loadingWrapper = (ViewGroup) root.findViewById(R.id.options_loading_wrapper);
            loader = (ImageView) root.findViewById(R.id.options_loader);
            ftueContainer = (ViewGroup) root.findViewById(R.id.options_view_ftue_container);
            enableLocation = (TextView) root.findViewById(R.id.options_view__enable_location);


            backButton.setOnClickListener(onBackListener);
            origin.setOnClickListener(originListener);
            destination.setOnClickListener(destinationListener);
            // This listener is removed and restored by finishShow depending on whether both places
            // are set.
            modeToggle.setOnClickListener(toggleModeListener);
            root.findViewById(R.id.options_view__close).setOnClickListener(closeListener);
            root.findViewById(R.id.options_view__switch).setOnClickListener(switchListener);
            root.findViewById(R.id.options_view__time_link).setOnClickListener(timeSettingListener);
            root.findViewById(R.id.options_view__settings).setOnClickListener(tripSettingsListener);
            root.findViewById(R.id.options_error_action).setOnClickListener(retryListener);
            // Opens the system location settings. The result comes back to the activity's
            // onActivityResult under ENABLE_LOCATION_REQUEST. If no activity handles the intent,
            // the tap does nothing.
            enableLocation.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    try{
                        OptionsPresenter.this.activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), TripPlannerCardDialog.ENABLE_LOCATION_REQUEST);
                    } catch (ActivityNotFoundException ignore){

                    }
                }
            });
        }

        /**
         * Context of the root view, used for strings, the loader animation and error messages.
         */
        Context getContext(){
            return this.root.getContext();
        }
    }
}
