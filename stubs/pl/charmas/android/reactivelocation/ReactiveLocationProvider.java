// Stand-in for pl.charmas.android.reactivelocation.ReactiveLocationProvider (android-reactive-location; no registry
// serves it), the device's location services: plain stand-in. The device's fix comes from the system property
// "reactivelocation.fix" ("latitude,longitude", e.g. -Dreactivelocation.fix=45.52,-122.68) or from a test's call to
// setLocation (which wins); with neither, the device has no usable location. Location updates repeat the fix at the
// request's interval. Geofences are accepted but never fire. Geocoding is handed on to android.location.Geocoder.
// The play-services-location request and result classes are the served ones.
package pl.charmas.android.reactivelocation;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ReactiveLocationProvider {
    public static final String FIX_PROPERTY = "reactivelocation.fix";
    private static volatile Location location;

    private final Context ctx;

    public ReactiveLocationProvider(Context ctx) {
        this.ctx = ctx;
    }

    /** Sets the device's fix (null: back to the system property). */
    public static void setLocation(Location fix) {
        location = fix;
    }

    private static Location currentFix() {
        Location set = location;
        if (set != null) {
            return new Location(set);
        }
        String setting = System.getProperty(FIX_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        String[] latLng = setting.split(",");
        Location fix = new Location("fused");
        fix.setLatitude(Double.parseDouble(latLng[0].trim()));
        fix.setLongitude(Double.parseDouble(latLng[1].trim()));
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    public Observable<Location> getLastKnownLocation() {
        return Observable.defer(() -> {
            Location fix = currentFix();
            return fix == null ? Observable.<Location>empty() : Observable.just(fix);
        });
    }

    public Observable<Location> getUpdatedLocation(LocationRequest locationRequest) {
        return Observable.interval(0, Math.max(1, locationRequest.getInterval()), TimeUnit.MILLISECONDS)
                .map(tick -> currentFix())
                .filter(fix -> fix != null);
    }

    public Observable<LocationSettingsResult> checkLocationSettings(LocationSettingsRequest locationSettingsRequest) {
        return Observable.fromCallable(() -> {
            boolean usable = currentFix() != null;
            Status status = usable ? Status.RESULT_SUCCESS : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED);
            return new LocationSettingsResult(status, new LocationSettingsStates(usable, usable, false, true, true, false));
        });
    }

    /**
     * Registers nothing and always reports success, so no transition ever reaches the pending
     * intent. The library passes the request to Google Play services, whose geofences do fire.
     */
    public Observable<Status> addGeofences(PendingIntent geofenceTransitionPendingIntent, GeofencingRequest request) {
        return Observable.just(Status.RESULT_SUCCESS);
    }

    public Observable<Status> removeGeofences(List<String> requestIds) {
        return Observable.just(Status.RESULT_SUCCESS);
    }

    public Observable<List<Address>> getReverseGeocodeObservable(double latitude, double longitude, int maxResults) {
        return Observable.fromCallable(() -> new Geocoder(ctx).getFromLocation(latitude, longitude, maxResults));
    }

    public Observable<List<Address>> getGeocodeObservable(String locationName, int maxResults) {
        return Observable.fromCallable(() -> new Geocoder(ctx).getFromLocationName(locationName, maxResults));
    }
}
