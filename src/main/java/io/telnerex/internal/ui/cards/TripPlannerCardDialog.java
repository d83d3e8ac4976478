/*
 * Runs the trip planner as a dialog that shows one of four presenter containers at a time: search,
 * options, time or settings. Showing it starts location tracking and a spinner, then takes the
 * first location fix. That fix is reverse-geocoded off the main thread, and setupViews is called
 * with the resulting Place or with null. setupViews wires the delegates that switch screens and
 * keep origin, destination and the TPBackStack in step with the visible container. The back key
 * goes first to the visible presenter, then unwinds the back stack.
 */
package io.telnerex.internal.ui.cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynenix.rider.transit.api.ApiResponse;
import com.cynenix.rider.transit.api.models.Place;
import com.cynenix.rider.transit.api.models.RSAddress;
import com.cynenix.rider.transit.managers.DirectionsProvider;

import io.telnerex.R;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.managers.LocationManager;
import io.telnerex.internal.model.RidesNearby;
import io.telnerex.internal.model.Settings;
import io.telnerex.internal.ui.presenters.OptionsPresenter;
import io.telnerex.internal.ui.presenters.SearchPresenter;
import io.telnerex.internal.ui.presenters.SettingsPresenter;
import io.telnerex.internal.ui.presenters.TPBackStack;
import io.telnerex.internal.ui.presenters.TPBasePresenter;
import io.telnerex.internal.ui.presenters.TPOptionsPresenter;
import io.telnerex.internal.ui.presenters.TPSearchPresenter;
import io.telnerex.internal.ui.presenters.TPSettingsPresenter;
import io.telnerex.internal.ui.presenters.TPTimePresenter;
import io.telnerex.internal.ui.presenters.TimePresenter;
import io.telnerex.internal.util.AnimationHelper;
import io.telnerex.model.Provider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TripPlannerCardDialog extends Dialog implements TripPlannerController
{

    private static final String TAG = TripPlannerCardDialog.class.getCanonicalName();

    /**
     * A result carrying this request code restarts the location lookup, whatever the result code
     * is.
     */
    public static final int ENABLE_LOCATION_REQUEST = 144;

    protected Activity activity;
    /**
     * The options presenter never sees this raw stream, only the form mapped by mapProviderData.
     */
    Observable<List<RidesNearby.Provider>> providersNearbyObservable;
    private LocationManager.LocationTracker locationTracker;
    protected DirectionsProvider directionsProvider = new DirectionsProvider();

    // Containers that hold the various views in the app
    protected ViewGroup searchContainer;
    protected ViewGroup optionsContainer;
    protected ViewGroup timeContainer;
    protected ViewGroup settingsContainer;

    // UI for the loading spinner and its views
    protected View loadingLayout;
    protected View loader;
    protected TextView noProviders;
    protected TextView contactUs;
    protected TextView closeNoProviders;

    // Our presenters/controllers
    protected SearchPresenter tpSearchPresenter;
    protected TPOptionsPresenter tpOptionsPresenter;
    protected TPTimePresenter tpTimePresenter;
    protected TPSettingsPresenter tpSettingsPresenter;
    protected TPBackStack backStack = new TPBackStack();

    protected ConfigProvider configProvider;

    private Place origin;
    private Place destination;
    /**
     * Tells onAddressSelected which end to fill: true fills origin, false fills destination.
     * onLocationChangeRequested sets it.
     */
    private boolean originRequested;


    public TripPlannerCardDialog(Activity activity, Observable<List<RidesNearby.Provider>> providersNearbyObservable, ConfigProvider configProvider) {
        super(activity, R.style.Theme_RidersLicense); // Do theming around the dialog
        this.activity = activity;
        this.configProvider = configProvider;
        this.providersNearbyObservable = providersNearbyObservable;

        // The tracker runs only between show and dismiss.
        this.locationTracker = LocationManager.getLocationTracker(activity, configProvider.getConfiguration().defaultLocation, 0, 0);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.trip_planner_container);

        // Each container is cast to RelativeLayout, so the layout must use that type for these ids
        // or construction throws ClassCastException.
        searchContainer = (RelativeLayout) findViewById(R.id.trip_planner__search_container);
        optionsContainer = (RelativeLayout) findViewById(R.id.trip_planner__options_container);
        timeContainer = (RelativeLayout) findViewById(R.id.trip_planner__time_container);
        settingsContainer = (RelativeLayout) findViewById(R.id.trip_planner__settings_container);
        loadingLayout = findViewById(R.id.trip_planner__loading_layout);
        loader = findViewById(R.id.telnerex__loading_loader);
        noProviders = (TextView) findViewById(R.id.telnerex__noproviders_found);
        contactUs = (TextView) findViewById(R.id.telnerex__noproviders_contact_us);
        closeNoProviders = (TextView) findViewById(R.id.telnerex__noproviders_button_ok);

        closeNoProviders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Setup the SearchPresenter
        View tpSearchPresenterView = getLayoutInflater()
                .inflate(R.layout.trip_planner__search_view, searchContainer);
        // Each presenter is built on the view inflated into its own container. Presenters that
        // take a TripPlannerController receive this dialog.
        tpSearchPresenter = new SearchPresenter(tpSearchPresenterView, activity, this, configProvider, locationTracker);

        // Setup the OptionsPresenter
        View optionsView = getLayoutInflater().inflate(R.layout.trip_planner__options_view, optionsContainer);
        tpOptionsPresenter = new OptionsPresenter(optionsView, activity, this, mapProviderData(providersNearbyObservable), configProvider);

        // Setup the TimePresenter
        View timeView = getLayoutInflater().inflate(R.layout.trip_planner__set_date_and_time, timeContainer);
        tpTimePresenter = new TimePresenter(timeView);

        // Setup the SettingsPresenter
        View settingsView = getLayoutInflater().inflate(R.layout.trip_planner__settings_view, settingsContainer);
        tpSettingsPresenter = new SettingsPresenter(settingsView, activity, this);
    }

    private void setupViewsAt(double lat, double lng) {
        // Asks for at most one address for the coordinates. The lookup runs on the io scheduler
        // and delivers on the main thread, where views may be touched.
        directionsProvider.getFromLocation(lat, lng, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse<List<RSAddress>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup still opens the planner, just without a current-location
                        // entry.
                        setupViews(null);
                    }

                    @Override
                    public void onNext(ApiResponse<List<RSAddress>> rsAddressApiResponse) {
                        // The first address is used only when the response succeeded and is
                        // non-empty.
                        if (rsAddressApiResponse.success && rsAddressApiResponse.result.size() > 0) {
                            RSAddress rsAddress = rsAddressApiResponse.result.get(0);
                            Place p = new Place(rsAddress.getAddress(), rsAddress.getLat(), rsAddress.getLng());
                            p.setIsCurrentLocation(true);
                            setupViews(p);
                        } else {
                            setupViews(null);
                        }
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ENABLE_LOCATION_REQUEST) {
            initShowLogic();
        }
    }

    private void initShowLogic() {
        showLoading();

        // first() keeps only one location fix, so later updates never re-run setup.
        LocationManager.getCurrentLocationObservable(activity, 0, 0)
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Location>() {
                            @Override
                            public void call(Location location) {
                                setupViewsAt(location.getLatitude(), location.getLongitude());
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Without a location the planner still opens, and a toast explains
                                // why.
                                setupViews(null);
                                Toast.makeText(activity, "Could not get current location", Toast.LENGTH_LONG).show();
                            }
                        }
                );
    }

    @Override
    public void show() {
        super.show();
        // Tracking starts here and stops in dismiss, so the two bracket the dialog's visible life.
        locationTracker.startTracking();
        initShowLogic();
    }

    @Override
    public void dismiss() {
        locationTracker.stopTracking();
        super.dismiss();
    }

    @Override
    public void showLoading() {
        searchContainer.setVisibility(View.GONE);
        optionsContainer.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        AnimationHelper.fadeIn(loadingLayout);
        // While loading, the close button is labelled Cancel, and its click handler dismisses the
        // dialog.
        closeNoProviders.setText("Cancel");
        closeNoProviders.setVisibility(View.VISIBLE);
        loader.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.telnerex__rotate_360));
    }

    @Override
    public void stopLoading(Runnable onStopAnimationEnd) {
        // Hides the spinner and runs the callback at once, on the calling thread.
        loadingLayout.setVisibility(View.GONE);
        onStopAnimationEnd.run();
    }

    private void setupViews(@Nullable Place startLocation) {
        if (startLocation != null) {
            // The origin is also passed to the search presenter as its current-location entry.
            origin = startLocation;
            // Set currentLocationEntry to origin
            tpSearchPresenter.addCurrentLocation(origin);
        }
        stopLoading(new Runnable() {
            @Override
            public void run() {
                tpSearchPresenter.show(true);
                // Options becomes the base entry of the back stack, so backing out of later
                // screens lands on options.
                backStack.push(tpOptionsPresenter);
            }
        });

        tpSearchPresenter.setDelegate(new TPSearchPresenter.TPSearchDelegate() {
            @Override
            public void onAddressSelected(Place place) {
                if (originRequested) {
                    origin = place;
                } else {
                    destination = place;
                }

                hideAll();
                // On the first search the top entry is the options pushed in stopLoading's
                // callback, so nothing is popped.
                if (backStack.peek() == tpSearchPresenter) {
                    backStack.pop();
                }
                tpOptionsPresenter.show(origin, destination);
            }

            @Override
            public void onBack() {
                handleBack();
            }
        });

        tpOptionsPresenter.setDelegate(new TPOptionsPresenter.TPOptionsPresenterDelegate() {
            @Override
            public void onLocationChangeRequested(TPOptionsPresenter.LocationChange which) {
                hideAll();
                // Search goes on the stack above options, so back or an address selection returns
                // to options.
                backStack.push(tpSearchPresenter);

                if (which == TPOptionsPresenter.LocationChange.ORIGIN) {
                    tpSearchPresenter.show(false);
                    // The requested end is cleared and the other end is copied from the options
                    // presenter. onAddressSelected can then show both the new end and the kept
                    // one.
                    origin = null;
                    originRequested = true;
                    destination = tpOptionsPresenter.getDestination();

                } else {
                    tpSearchPresenter.show(true);
                    destination = null;
                    originRequested = false;
                    origin = tpOptionsPresenter.getOrigin();
                }
            }

            @Override
            public void onTimeSettingsRequest(Date time, Settings.PreferredSearchMethod preferred) {
                hideAll();
                backStack.push(tpTimePresenter);
                tpTimePresenter.setTime(time);
                tpTimePresenter.setSearchMethod(preferred);
                tpTimePresenter.show();
            }

            @Override
            public void onSettingsRequested() {
                hideAll();
                backStack.push(tpSettingsPresenter);
                tpSettingsPresenter.show();
            }
        });

        tpTimePresenter.setDelegate(new TPTimePresenter.TPTimePresenterDelegate() {
            @Override
            public void onApply(Date time, Settings.PreferredSearchMethod preferred) {
                hideAll();
                // Pops the time presenter that onTimeSettingsRequest pushed, before options shows
                // again.
                backStack.pop();
                tpOptionsPresenter.setDate(time, preferred);
                tpOptionsPresenter.show();
            }
        });

        tpSettingsPresenter.setDelegate(new TPSettingsPresenter.TPSettingsPresenterDelegate() {
            @Override
            public void onDone() {
                hideAll();
                backStack.pop();
                tpOptionsPresenter.show();
            }
        });
    }

    protected void showNoProviders() {
        noProviders.setVisibility(View.VISIBLE);
        loader.clearAnimation();
        loader.setVisibility(View.INVISIBLE);

        // Contact and close are revealed only while the loading layout is still visible.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            contactUs.setVisibility(View.VISIBLE);
            closeNoProviders.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    @Override
    public void showSearch() {
        tpSearchPresenter.show();
    }

    /**
     * Called before every screen switch so that getActivePresenter finds at most one visible
     * container.
     */
    private void hideAll() {
        optionsContainer.setVisibility(View.GONE);
        searchContainer.setVisibility(View.GONE);
        settingsContainer.setVisibility(View.GONE);
        timeContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If handleBack declines, the key falls through to the default dialog behaviour.
            return handleBack() ||
                    super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Handles a back-button press.
     *
     * @return whether or not we did something with the back press
     */
    private boolean handleBack() {
        // The active presenter is read from container visibility, not from the back stack.
        TPBasePresenter activePresenter = getActivePresenter();
        if (activePresenter == null) {
            return false;
        }
        if (activePresenter.onBackPressed()) {
            Log.d(TAG, "onBack handled by: " + activePresenter);
            return true;
        } else if (!backStack.empty()) {
            backStack.pop();
            activePresenter.hide();
            if (!backStack.empty()) {
                backStack.peek().show();
                return true;
            }
        }
        return false;
    }

    private TPBasePresenter getActivePresenter() {
        // Checked in a fixed order, and the first visible container wins.
        if (optionsContainer.getVisibility() == View.VISIBLE) {
            return tpOptionsPresenter;
        } else if (settingsContainer.getVisibility() == View.VISIBLE) {
            return tpSettingsPresenter;
        } else if (timeContainer.getVisibility() == View.VISIBLE) {
            return tpTimePresenter;
        } else if (searchContainer.getVisibility() == View.VISIBLE) {
            return tpSearchPresenter;
        }
        return null;
    }

    private Observable<List<RidesNearViewModel>> mapProviderData(Observable<List<RidesNearby.Provider>> providersNearbyObservable) {
        return providersNearbyObservable.map(new Func1<List<RidesNearby.Provider>, List<RidesNearViewModel>>() {
            @Override
            public List<RidesNearViewModel> call(List<RidesNearby.Provider> providers) {
                List<RidesNearViewModel> list = new ArrayList<>();
                configProvider.getConfiguration().getPackageId();
                for (RidesNearby.Provider p : providers) {
                    // Transit providers are dropped; every other provider becomes a view model
                    // tagged with its type.
                    if (p.type != Provider.Type.TRANSIT) {
                        list.add(new RidesNearViewModel(p.type, p));
                    }
                }
                return list;
            }
        });
    }
}
