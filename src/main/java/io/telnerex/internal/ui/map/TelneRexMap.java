/*
 * Abstract base for the app's map views: the static factory reads the configured map mode and
 * returns one of three concrete subclasses, which supply centering, zooming, polylines, markers
 * and the view itself. The lifecycle hooks and style setter have default bodies, so a subclass
 * overrides only what it supports. centerOnLocation is built on the abstract setCenter, so it
 * works with any subclass once the activity context is stored by the constructor.
 */
package io.telnerex.internal.ui.map;

import android.app.Activity;
import android.location.Location;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.view.View;

import io.telnerex.Configuration;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.managers.LocationManager;
import io.telnerex.internal.util.ApplicationUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class TelneRexMap {

    protected Activity activityContext;
    protected CachedClassMap cachedClassMap = new CachedClassMap();

    //region creation
    public static TelneRexMap createMap(Activity activityContext) {
        Configuration config = ConfigProvider.get().getConfiguration();
        TelneRexMap map;
        // Each supported mode delegates to its own subclass factory; any other mode leaves map
        // null and falls through to the check below.
        switch (config.getMapMode()) {
            case GOOGLE:
                map = GoogleMapView.createGoogleMap(activityContext);
                break;
            case MAPBOX_LEGACY:
                map = MapBoxMap.createMapboxMap(activityContext);
                break;
            case MAPBOX_GL:
                map = MapBoxGLMap.createMapboxGLMap(activityContext);
                break;
            default:
                map = null;
                break;
        }
        // Whether null came from the default branch or from a subclass factory, the result is an
        // exception, so callers of createMap never receive null.
        if (map == null) {
            throw new IllegalArgumentException("TelneRex must be configured with a valid MapMode and ApiKey.\n" +
                    "Please check to make sure that you have included the corresponding map library in your gradle file.");
        }
        return map;
    }
    /**
     * Subclasses must call this so the activity is available to centerOnLocation.
     */
    protected TelneRexMap(Activity activityContext) {
        this.activityContext = activityContext;
    }
    //endregion creation

    public abstract void initialize();
    public abstract void setCenter(double latitude, double longitude);
    public abstract void zoomToBoundingBox(RTLatLngBounds boundingBox, Runnable onFinishZoom);
    public abstract void addPolyline(float lineWidth, int color, boolean geodesic, float alpha, List<RTLatLng> latLngs);
    public abstract void addPolyline(float lineWidth, int color, boolean geodesic, List<RTLatLng> latLngs);
    public abstract void setUserLocationEnabled(boolean enabled);
    public abstract void clearMap();
    public abstract RTLatLngBounds getBoundingRect(List<RTLatLng> locations);
    public abstract void addRideMarker(String company, String eta, double lat, double lng, @DrawableRes int iconResId);
    public abstract void addRideMarker(String company, String eta, double lat, double lng, int imageId, int width, int height);

    /**
     * The base version only logs a warning and leaves the map unchanged; a subclass must override
     * it for the style to take effect.
     */
    public void setTyles(MAP_STYLE mapStyle){
        Log.w(ApplicationUtils.TAG,"setTyles() Method not implemented");
    }
    public abstract View getMapView();

    /**
     * The three lifecycle hooks are empty here, so calling them on a subclass that does not
     * override them does nothing.
     */
    public void resume(){

    }

    public void pause(){

    }

    public void destroy(){

    }
    /**
     * Centers the map on the user's current location, or on the configured
     * default location when the current location cannot be obtained.
     */
    public void centerOnLocation(){
        Configuration config = ConfigProvider.get().getConfiguration();
        // first() takes only the first location emitted, then delivery is moved to the main thread
        // before setCenter touches the map.
        LocationManager.getCurrentLocationObservable(activityContext, 0, 0)
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Location>() {
                    @Override
                    public void call(Location location) {
                        setCenter(location.getLatitude(), location.getLongitude());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any error the map is moved only when a default location is
                        // configured; otherwise it stays where it was.
                        if(config.defaultLocation != null){
                            setCenter(config.defaultLocation.getLatitude(), config.defaultLocation.getLongitude());
                        }
                    }
                });
    }
}
