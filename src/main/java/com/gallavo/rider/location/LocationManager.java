package com.gallavo.rider.location;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.gallavo.rider.App;
import com.gallavo.rider.exceptions.location.LocationUnavailableException;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.system.PermissionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Location lookups fall back to a default location instead of surfacing errors, and each lookup is
 * gated by a permission check.
 */
@ApplicationScope
public class LocationManager implements ILocationManager
{
    Location lastTrackedLocation = null;
    @Inject
    ReactiveLocationProvider locationProvider;
    @Inject
    PermissionManager permissionManager;
    private Context context;

    @Inject
    public LocationManager (Context ctx)
    {
        this.context = ctx;
        // The constructor injects this instance through the app component, and the factory then
        // sets the same fields again.
        App.get(context).getAppComponent().inject(this);
    }

    /***
     * method to request the current location of a device.
     * This method will fail if the user has not allowed access to location.
     * If the user has not allowed access to location, you should use the alternative
     * method which requires an activity as an argument so that the permissions can be granted prior
     * to calling this.
     */
    public Observable<Location> getCurrentLocation ()
    {
        return getCurrentLocation(null);
    }

    /**
     * method used to get a cached location.
     * If it is taking longer than 30 seconds, this method will return a default location passed into the method.
     */
    public Observable<Location> getLastKnownLocation (final Activity activity, final Location defaultLocation)
    {
        return getLastKnownLocation(activity, defaultLocation, 30);
    }

    /**
     * method used to get a cached location.
     * It doesn't request a new location, just hands back the last received.
     * The downside is that sometimes this location could be rather stale.
     * If it is taking longer than timeoutSeconds or fails, the default location is returned.
     */
    public Observable<Location> getLastKnownLocation (final Activity activity, final Location defaultLocation, final int timeoutSeconds)
    {
        // A timeout, an error or an empty stream all produce defaultLocation, so subscribers
        // always get exactly one value.
        Observable<Location> lastLocation = locationProvider
                .getLastKnownLocation()
                .timeout(timeoutSeconds, TimeUnit.SECONDS)
                .onErrorReturn( (t) -> { return defaultLocation; } )
                .singleOrDefault(defaultLocation);
        return permissionManager.verifyPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, lastLocation);
    }

    /**
     * method to request the current location of a device.
     * This takes in an activity argument.
     * This method will fail if the user has not allowed access to location.
     */
    public Observable<Location> getCurrentLocation (Activity activity)
    {
        return getCurrentLocation(activity, false);
    }

    /***
     * method to request the current location of the device.
     * On failure a location at (0, 0) is returned.
     * @param fetchAlways currently unused.
     */
    public Observable<Location> getCurrentLocation (Activity activity, boolean fetchAlways)
    {
        // Errors turn into a (0, 0) location, so callers must check for that value rather than
        // rely on onError.
        Location locationUnavailable = new Location("TrimetDefaultLocationProvider");
        locationUnavailable.setLatitude(0.0);
        locationUnavailable.setLongitude(0.0);

        Observable<Location> locationObs = internalGetCurrentLocation().onErrorReturn(t -> locationUnavailable);

        return permissionManager.verifyPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, locationObs);

   }

    private Observable<Location> internalGetCurrentLocation ()
    {
        // The request interval only matters until the first fix, because the stream is cut off
        // with first().
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(2000)
                ;

        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest).setAlwaysShow(true)
                .build();

        return locationProvider.checkLocationSettings(locationSettingsRequest)
                .flatMap(new Func1<LocationSettingsResult, Observable<Location>>()
                {
                    @Override
                    public Observable<Location> call (LocationSettingsResult locationSettingsResult)
                    {
                        LocationSettingsStates state = locationSettingsResult.getLocationSettingsStates();

                        boolean isGPSPresent = state.isGpsPresent();
                        boolean isGPSUsable = state.isGpsUsable();

                        boolean isLocationPresent = state.isLocationPresent();
                        boolean isLocationUsable = state.isLocationUsable();

                        boolean isNetworkLocationPresent = state.isNetworkLocationPresent();
                        state.isNetworkLocationUsable();

                        // Location is requested only when GPS and location are both usable; any
                        // other state yields LocationUnavailableException, which the caller maps
                        // to (0, 0).
                        if (isGPSPresent || isLocationPresent || isNetworkLocationPresent) {

                            Timber.d("LocationManager GPS Present");

                            if (isGPSUsable && isLocationUsable) {

                                Timber.d("LocationManager GPS present and usable.. so getting location");

                                return locationProvider
                                        .getUpdatedLocation(locationRequest)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .timeout(15, TimeUnit.SECONDS)
                                        .first()
                                        .doOnNext( location -> {
                                                Timber.d("LocationManager GetCurrentLocation : (" + location.getLatitude() + ", " + location.getLongitude() + ")." );

                                        });
                            } else {
                                Timber.d("LocationManager GPS present but not usable. throwing exception");
                                return Observable.error(new LocationUnavailableException());
                            }

                        } else {
                            Timber.d("LocationManager no GPS present. Throwing exception");
                            return Observable.error(new LocationUnavailableException());
                        }


                    }
                });

    }

    public Observable<Status> addEnterTriggerGeofence (Location location, float radius, PendingIntent pendingIntent)
    {
        Geofence geofence = new Geofence.Builder()
                .setRequestId(location.toString())
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .setCircularRegion(location.getLatitude(), location.getLongitude(), radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();

        GeofencingRequest request = new GeofencingRequest.Builder()
                .addGeofence(geofence)
                .build();

        return locationProvider.addGeofences(pendingIntent, request);
    }

    public Observable<Status> removeGeofence (Location location)
    {
        ArrayList<String> locations = new ArrayList<String>();
        locations.add(location.toString());
        return locationProvider.removeGeofences(locations);
    }

    @Override
    public Observable<Location> trackCurrentLocation (long millis)
    {
        LocationRequest locationRequest = LocationRequest
                .create()
                .setInterval(millis)
                .setFastestInterval(millis)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        return locationProvider.getUpdatedLocation(locationRequest);
    }

    @Override
    public Observable<Location> trackCurrentLocation (long millis, long minDistance)
    {
        // This resets the shared field, so two concurrent tracking subscriptions would overwrite
        // each other's last location.
        lastTrackedLocation = null;
        return trackCurrentLocation(millis).filter(location -> {
            // A minDistance of 0 passes every fix; otherwise a fix passes only when it is more
            // than minDistance metres from the last fix emitted.
            boolean ret = minDistance == 0 ||
                    lastTrackedLocation == null ||
                        lastTrackedLocation.distanceTo(location) > minDistance;
            // Only emitted fixes are stored, so slow drift in small steps still adds up.
            if (ret) {
                lastTrackedLocation = location;
            }
            return ret;
        });

    }


    private Observable<Location> getCurrentLocationAsync (android.location.LocationManager locationManager)
    {
        String bestProvider = getLocationProvider(locationManager);

        // fall back to the first one in the list if we couldn't find one that met the criteria
        if (bestProvider == null) {
            // If no provider is enabled, bestProvider stays null, and subscribing then gets an
            // error.
            List<String> providers = locationManager.getProviders(true);
            if (providers.size() > 0) {
                bestProvider = providers.get(0);
            }
        }

        return Observable.create(new LocationManagerObservable(locationManager, bestProvider));
    }

    public Observable<Location> getCurrentLocationLegacy ()
    {
        android.location.LocationManager mgr = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Picks the most accurate cached fix across all providers. The first non-null-or-null
        // result seeds the choice, and later fixes replace it only when they report a smaller
        // accuracy.
        List<String> providers = mgr.getAllProviders();
        Location bestLocation = null;
        for (String provider : providers) {
            try {
                Location location = mgr.getLastKnownLocation(provider);
                if (bestLocation == null) {
                    bestLocation = location;
                } else if (location != null && location.hasAccuracy() && location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            } catch (SecurityException e) {
                Timber.e("getLastKnownLocation failed with Security Exception, need to handle version 23 permissions", e);
            }
        }

        if (bestLocation != null) {
            return Observable.just(bestLocation);
        }

        // A fresh single update is requested only when no provider has a cached fix.
        return getCurrentLocationAsync(mgr);
    }

    private String getLocationProvider (android.location.LocationManager mgr)
    {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setBearingRequired(true);
        criteria.setBearingAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
        criteria.setCostAllowed(true);
        // Only enabled providers are considered, and the result is null when none meets the
        // criteria.
        return mgr.getBestProvider(criteria, true);
    }

    /**
     * Emits one fix per subscription and never calls onCompleted; a SecurityException is logged and
     * passed on as the error.
     */
    class LocationManagerObservable implements Observable.OnSubscribe<Location>
    {
        Subscriber<Location> pendingLocation;

        android.location.LocationManager manager;
        String provider;

        LocationManagerObservable (android.location.LocationManager mgr, String provider)
        {
            this.manager = mgr;
            this.provider = provider;
        }


        @Override
        public void call (final Subscriber<? super Location> subscriber)
        {
            if (!TextUtils.isEmpty(this.provider)) {
                try {
                    manager.requestSingleUpdate(provider, new LocationListener()
                    {
                        @Override
                        public void onLocationChanged (Location location)
                        {
                            subscriber.onNext(location);
                        }

                        @Override
                        public void onStatusChanged (String s, int i, Bundle bundle)
                        {

                        }

                        @Override
                        public void onProviderEnabled (String s)
                        {

                        }

                        @Override
                        public void onProviderDisabled (String s)
                        {

                        }
                    }, null);
                } catch (SecurityException e) {
                    Timber.e("requestSingleUpdate failed with Security Exception, need to handle version 23 permissions", e);
                    subscriber.onError(e);
                }
            } else {
                subscriber.onError(new RuntimeException("location service unavailable"));
            }
        }
    }

}
