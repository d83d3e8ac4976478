/*
 * Gives Android location access as RxJava Observables and a simple tracker. BaseLocationObservable
 * acts both as the OnSubscribe and as the platform LocationListener. On subscribe it stores the
 * subscriber and registers a stop hook for unsubscription. It then checks permissions, asking for
 * them through PermissionsManager and restarting on grant, and picks the most accurate enabled
 * provider. After that the subclass produces locations. LocationObservable streams updates on its
 * own looper thread. LastLocationObservable emits a cached fix or waits for a single update.
 * LocationTracker subscribes to the stream and keeps the newest value, falling back to a default
 * location.
 */
package io.telnerex.internal.managers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import io.telnerex.Callback;
import io.telnerex.internal.ui.map.RTLatLng;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class LocationManager {

    /**
     * Each subscription builds its own listener and may start its own looper thread.
     */
    public static Observable<Location> getLastLocationObservable(Activity activity) {
        return Observable.create(new LastLocationObservable(activity));
    }

    public static Observable<Location> getCurrentLocationObservable(Activity activity, int frequency, int minDistance) {
        return Observable.create(new LocationObservable(activity, frequency, minDistance));
    }

    /**
     * Nothing is subscribed until startTracking is called on the returned tracker.
     */
    public static LocationTracker getLocationTracker(Activity activity, RTLatLng defaultLocation, int frequency, int minDistance) {
        return new LocationTracker(activity, defaultLocation, frequency, minDistance);
    }

    /**
     * Reports through the callback whether GPS or network location is switched on. If neither fine
     * nor coarse permission is held, it asks for fine permission, but only when a callback exists.
     * With a null callback and no permission, nothing happens.
     */
    public static void isLocationAvailable(final Activity context, final Callback<Boolean> callback) {
        if (checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                PermissionsManager.requestPermission(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsManager.Callback() {
                    @Override
                    public void onComplete(String[] permissions, int[] grantResults) {
                        // After a grant, the method calls itself so the provider check runs with
                        // the new permission in place. A denial or an empty result array reports
                        // false.
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            isLocationAvailable(context, callback);
                        } else {
                            callback.onSuccess(false);
                        }
                    }
                });
            }
        } else {
            // Permission is already held, so no request is made and the answer depends only on the
            // provider settings.
            android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (callback != null) {
                callback.onSuccess(locationAvailable(manager));
            }
        }
    }

    private static boolean locationAvailable(android.location.LocationManager manager) {
        // True if either GPS or network is enabled. Other providers are not counted.
        return manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
    }

    private static int checkSelfPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    /**
     * Keeps the newest fix from a continuous location stream so callers can read it synchronously
     * at any time. Until a fix arrives, or after an error, it falls back to the default location
     * when one was given.
     */
    public static class LocationTracker {
        private Subscription subscription;
        private Location lastLocation;
        private RTLatLng defaultLocation;
        private Activity activity;
        private int frequency;
        private int minDistance;

        LocationTracker(Activity activity, RTLatLng defaultLocation, int frequency, int minDistance) {
            this.activity = activity;
            this.defaultLocation = defaultLocation;
            this.frequency = frequency;
            this.minDistance = minDistance;
        }

        public void startTracking() {
            // The subscription is kept so stopTracking can unsubscribe. Unsubscribing runs
            // BaseLocationObservable.stop through the hook added in call.
            subscription = LocationManager.getCurrentLocationObservable(activity, frequency, minDistance)
                    .subscribe(new Action1<Location>() {
                        @Override
                        public void call(Location location) {
                            LocationTracker.this.lastLocation = location;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.d("LocationManager", "Unexpected exception", throwable);
                            // On error the stream has ended, so the default location, when
                            // present, replaces any real fix stored earlier.
                            if (LocationTracker.this.defaultLocation != null) {
                                LocationTracker.this.lastLocation = LocationTracker.this.defaultLocation.asLocation();
                            }
                        }
                    });
        }

        public void stopTracking() {
            if (subscription != null) subscription.unsubscribe();
        }

        /**
         * Returns the default location before the first fix. Returns null when there is neither a
         * fix nor a default.
         */
        public Location getLastLocation() {
            if (lastLocation == null && defaultLocation != null) {
                return defaultLocation.asLocation();
            } else {
                return lastLocation;
            }
        }

    }

    /**
     * Signals three cases: no usable provider, both GPS and network disabled, or the in-use
     * provider being switched off or permission being denied.
     */
    public static class LocationServiceUnavailable extends RuntimeException {
        LocationServiceUnavailable() {
            super("location service unavailable");
        }
    }

    // region Observables

    private static class LocationObservable extends BaseLocationObservable {
        private int frequency;
        private int minDistance;

        LocationObservable(Activity activity, int frequency, int minDistance) {
            super(activity);
            this.frequency = frequency;
            this.minDistance = minDistance;
        }

        @Override
        void produceLocation() {
            // requestLocationUpdates with no looper argument delivers callbacks on the calling
            // thread's looper. That is why a new thread prepares one before registering and then
            // blocks in Looper.loop. The looper is stored so stop can quit it and end the thread.
            // frequency goes in as the minimum time between updates in milliseconds, and
            // minDistance as the minimum distance in metres.
            new Thread() {
                public void run() {
                    Looper.prepare();
                    try {
                        manager.requestLocationUpdates(provider, frequency, minDistance, LocationObservable.this);
                        looper = Looper.myLooper();
                        Looper.loop();
                    } catch (SecurityException e) {
                        observer.onError(e);
                    }
                }
            }.start();
        }
    }

    private static class LastLocationObservable extends BaseLocationObservable {
        public LastLocationObservable(Activity activity) {
            super(activity);
        }

        @Override
        void produceLocation() {
            // A cached fix is emitted at once with no listener or thread. Only when none exists
            // does it wait for a fresh single update.
            Location location = getBestLastKnownLocation();
            if (location != null) {
                observer.onNext(location);
            } else {
                new Thread() {
                    public void run() {
                        Looper.prepare();
                        try {
                            // The single update is delivered on this thread's own looper. The
                            // looper is kept so stop can quit the thread and unregister the
                            // listener.
                            manager.requestSingleUpdate(provider, LastLocationObservable.this, Looper.myLooper());
                            looper = Looper.myLooper();
                            Looper.loop();
                        } catch (SecurityException e) {
                            observer.onError(e);
                        }
                    }
                }.start();
            }
        }

        /**
         * Reads the cached fixes of the network and GPS providers, querying only those that are
         * enabled, and returns the more precise one. Returns null when neither has a cached fix.
         */
        Location getBestLastKnownLocation() throws SecurityException {
            Location result = null;
            Location gpsLocation = null;
            Location networkLocation = null;
            if (manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
                networkLocation = manager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
            }
            if (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                gpsLocation = manager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            }
            if (networkLocation != null && gpsLocation != null) {
                // getAccuracy is a radius in metres, so larger means less precise; the fix with
                // the smaller radius is chosen.
                if (networkLocation.getAccuracy() < gpsLocation.getAccuracy()) {
                    result = networkLocation;
                } else {
                    // Reached when the GPS radius is equal or smaller. For example, 20 m network
                    // against 50 m GPS picks network, while 30 m against 30 m picks GPS.
                    result = gpsLocation;
                }
            } else {
                // Only one fix exists, or none; with none, result stays null.
                if (gpsLocation != null) {
                    result = gpsLocation;
                } else if (networkLocation != null) {
                    result = networkLocation;
                }
            }
            return result;
        }
    }

    /**
     * Shared subscribe logic for both location observables. One instance serves one subscriber and
     * also receives platform location callbacks for it.
     */
    private static abstract class BaseLocationObservable implements Observable.OnSubscribe<Location>, LocationListener {
        Activity context;
        android.location.LocationManager manager;
        /**
         * Set in call before start runs, because start, the permission callback and the listener
         * methods all report to it.
         */
        Observer<? super Location> observer;
        /**
         * Set only by the threads that produceLocation starts. stop uses it to tell whether a
         * listener thread exists.
         */
        protected Looper looper;
        protected String provider;

        BaseLocationObservable(Activity context) {
            this.context = context;
            this.manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        /**
         * Can run twice: once from call, and once more from the permission callback after the user
         * grants. If permission is missing it returns early and the callback drives the rest.
         */
        void start() throws SecurityException {
            if (!hasOrRequestPermissions()) return;

            provider = getBestProvider();
            // getBestProvider can return null when no enabled provider matches, and GPS and
            // network may both be off even if some other provider exists. Either case ends the
            // stream.
            if (provider == null || !locationAvailable(manager)) {
                observer.onError(new LocationServiceUnavailable());
            } else {
                produceLocation();
            }
        }

        /**
         * Quits the listener thread's loop and unregisters the listener. When only a cached fix
         * was emitted, there is no looper and nothing to undo.
         */
        void stop() {
            Log.d("LocationManager", "<---  unregistering from location updates");
            if (looper != null) {
                looper.quit();
                manager.removeUpdates(this);
            }
        }

        abstract void produceLocation();

        @Override
        public void call(Subscriber<? super Location> subscriber) {
            // The hook is added before start, so unsubscribing always reaches stop, even for a
            // request that is still waiting on a permission prompt.
            subscriber.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    stop();
                }
            }));

            this.observer = subscriber;

            try {
                // A SecurityException from the provider calls made on this thread becomes an error
                // on the stream instead of being thrown to the subscriber.
                start();
            } catch (SecurityException e) {
                observer.onError(e);
            }
        }

        public void onProviderDisabled(String provider) {
            // Only the provider chosen in start matters. Turning off a different one does not end
            // the stream.
            if (this.provider.equals(provider)) {
                manager.removeUpdates(this);
                observer.onError(new LocationServiceUnavailable());
                stop();
            }
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        /**
         * Each fix is passed straight through on the looper thread that received it.
         */
        public void onLocationChanged(Location location) {
            observer.onNext(location);
        }

        /**
         * The true flag limits the choice to enabled providers, so null means no enabled provider
         * meets the fine-accuracy criteria.
         */
        String getBestProvider() {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            return manager.getBestProvider(criteria, true);
        }

        int checkSelfPermission(String permission) {
            return context.checkCallingOrSelfPermission(permission);
        }

        /**
         * Returns true when fine or coarse permission is held. Otherwise it asks for fine
         * permission and returns false, and the answer later either restarts start or ends the
         * stream with LocationServiceUnavailable.
         */
        boolean hasOrRequestPermissions() {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PermissionsManager.requestPermission(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsManager.Callback() {
                    @Override
                    public void onComplete(String[] permissions, int[] grantResults) {
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            start();
                        } else {
                            observer.onError(new LocationServiceUnavailable());
                        }
                    }
                });
                return false;
            } else {
                return true;
            }
        }
    }
}
