/*
 * Adapts the Mapbox Android SDK to the TelneRexMap interface, reaching SDK classes only by their
 * string names. Each SDK object is held by a small ClassWrapper subclass that names the SDK class
 * and calls it through the shared cachedClassMap by method name, sometimes with explicit parameter
 * types. createMapboxMap first checks that the SDK's MapView class can be loaded, and the
 * constructor then creates the view. initialize sets the access token, tile source, zoom and
 * user-location look. Markers, polylines, centering and bounding-box zooms are then forwarded to
 * the wrapped MapView, with numbered marker bitmaps drawn locally and cached per instance.
 */
package io.telnerex.internal.ui.map;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import io.telnerex.R;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapBoxMap extends TelneRexMap {
    /**
     * Holds an SDK LatLng object in receiver. I_LAT_LNG names the SDK interface that setCenter and
     * setZoomAnimated give as the parameter type when calling into the SDK.
     */
    class LatLng extends ClassWrapper {
        static final String CLASS_NAME = "com.mapbox.mapboxsdk.geometry.LatLng";
        static final String I_LAT_LNG = "com.mapbox.mapboxsdk.api.ILatLng";


        LatLng(CachedClassMap classMap) {
            super(classMap);
        }

        LatLng(Object instance, CachedClassMap classMap) {
            super(instance, classMap);
        }

        /**
         * Builds the SDK object through its (double, double) constructor, latitude first.
         */
        LatLng(double latitude, double longitude, CachedClassMap classMap) {
            super(classMap);

            this.receiver = classMap.createInstance(CLASS_NAME,
                    new Class[] {double.class, double.class}, new Object[] {latitude, longitude});
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }
    }

    /**
     * Holds an SDK BoundingBox. Every four-edge construction here passes the edges in the order
     * north, east, south, west, the same order that the four-double constructor of RTLatLngBounds
     * takes.
     */
    class BoundingBox extends ClassWrapper {
        static final String CLASS_NAME = "com.mapbox.mapboxsdk.geometry.BoundingBox";


        BoundingBox(CachedClassMap classMap) {
            super(classMap);
        }

        BoundingBox(Object instance, CachedClassMap classMap) {
            super(instance, classMap);
        }

        BoundingBox(double latNorth, double lonEast, double latSouth, double lonWest,
                CachedClassMap classMap) {
            super(classMap);

            this.receiver = classMap.createInstance(CLASS_NAME,
                    new Class[] {double.class, double.class, double.class, double.class},
                            new Object[] {latNorth, lonEast, latSouth, lonWest});
        }

        LatLng getCenter() {
            Object latLng = invokeMethod("getCenter");

            return new LatLng(latLng, cachedClassMap);
        }

        double getLatNorth() {
            return (Double) invokeMethod("getLatNorth");
        }

        double getLatSouth() {
            return (Double) invokeMethod("getLatSouth");
        }

        double getLonEast() {
            return (Double) invokeMethod("getLonEast");
        }

        double getLonWest() {
            return (Double) invokeMethod("getLonWest");
        }

        /**
         * Replaces the wrapped object with a new SDK box built from the edges of bounds. This lets
         * the wrapper start empty, as zoomToBoundingBox does with the one-argument constructor.
         */
        void fromLatLngBounds(RTLatLngBounds bounds) {
            this.receiver = cachedClassMap.createInstance(CLASS_NAME,
                    new Class[] {double.class, double.class, double.class, double.class},
                            new Object[] {bounds.getNorthLat(), bounds.getEastLon(),
                            bounds.getSouthLat(), bounds.getWestLon()});
        }

        /**
         * Turns each RTLatLng into an SDK LatLng and collects only the underlying SDK objects,
         * which are then handed over as a plain Iterable.
         */
        void fromLatLngs(List<RTLatLng> points) {
            List<Object> pointObjs = new ArrayList<Object>();
            for(RTLatLng point : points) {
                LatLng mapboxLatLng = new LatLng(point.getLatitude(), point.getLongitude(),
                        cachedClassMap);
                pointObjs.add(mapboxLatLng.receiver);
            }


            // The SDK box built from the points replaces this wrapper's object.
            this.receiver = invokeTypedMethod("fromLatLngs", new Class[] {Iterable.class},
                    pointObjs);
        }

        /**
         * Wraps the SDK's intersection of the two boxes; zoomToBoundingBox checks the result with
         * isValid before using it.
         */
        BoundingBox intersect(BoundingBox other) {
            Object boundingBox = invokeMethod("intersect", other.receiver);

            return new BoundingBox(boundingBox, cachedClassMap);
        }

        boolean isValid() {
            return (Boolean) invokeMethod("isValid");
        }

        /**
         * Reads the four edges back from the SDK and passes them in the same north, east, south,
         * west order, so a round trip keeps each edge in place.
         */
        RTLatLngBounds toLatLngBounds() {
            return new RTLatLngBounds(getLatNorth(), getLonEast(), getLatSouth(), getLonWest());
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }
    }

    /**
     * Holds the controller returned by MapView.getController.
     */
    class MapController extends ClassWrapper {
        static final String CLASS_NAME = "com.mapbox.mapboxsdk.views.MapController";


        MapController(Object instance, CachedClassMap classMap) {
            super(instance, classMap);
        }

        /**
         * Returns whether the SDK scheduled the zoom. The five-argument form, which takes the
         * listener, is tried first. When that yields null, the four-argument form runs instead,
         * and the listener is then not given to the SDK.
         */
        boolean setZoomAnimated(float zoomLevel, MapBoxMap.LatLng center, boolean align,
                boolean animate, Animator.AnimatorListener animationListener) {
            Class<?> latLngClass = cachedClassMap.getClassObject(LatLng.I_LAT_LNG);

            // Own cache key: the four-argument lookup below is cached under the method name.
            Boolean scheduled = (Boolean) cachedClassMap.invokeMethod(getClassName(),
                    "setZoomAnimated[listener]", "setZoomAnimated",
                    new Class[] {float.class, latLngClass, boolean.class, boolean.class,
                            Animator.AnimatorListener.class},
                    receiver, zoomLevel, center.receiver, align, animate, animationListener);
            // SDK 0.7.0 declares the listener as com.nineoldandroids' type: no such overload.
            return scheduled != null ? scheduled : (Boolean) invokeTypedMethod("setZoomAnimated",
                    new Class[] {float.class, latLngClass, boolean.class, boolean.class},
                    zoomLevel, center.receiver, align, animate);
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }
    }

    /**
     * Holds the SDK MapView, which getMapView returns as the Android view; all map operations of
     * the outer class go through this wrapper.
     */
    class MapView extends ClassWrapper {
        static final String CLASS_NAME = "com.mapbox.mapboxsdk.views.MapView";
        static final String I_TILE_LAYER = "com.mapbox.mapboxsdk.tileprovider.tilesource" +
                ".ITileLayer";
        static final String MAPBOX_TILE_LAYER = "com.mapbox.mapboxsdk.tileprovider.tilesource" +
                ".MapboxTileLayer";
        /**
         * Zoom at which boxes are projected to pixels in minimumZoomForBoundingBox; the fitted
         * zoom is derived downward from it.
         */
        public static final int MAXIMUM_ZOOMLEVEL = 22;
        /**
         * Upper limit on the computed zoom in zoomToBoundingBox, two levels below
         * MAXIMUM_ZOOMLEVEL.
         */
        private static final int MAX_ZOOM_INTERNAL = 20;
        /**
         * Passed to the projection as its reuse rect on every minimumZoomForBoundingBox call; the
         * returned rect is read within that same call.
         */
        RectF tempRect = new RectF();

        MapView(Object instance, CachedClassMap classMap) {
            super(instance, classMap);
        }

        void addMarker(MapBoxMap.Marker marker) {
            invokeMethod("addMarker", marker.receiver);
        }

        void addOverlay(MapBoxMap.PathOverlay overlay) {
            // The base Overlay type, not PathOverlay, is given as the parameter type.
            Class<?> OverlayClass = cachedClassMap.getClassObject(
                    "com.mapbox.mapboxsdk.overlay.Overlay");

            invokeTypedMethod("addOverlay", new Class[] {OverlayClass}, overlay.receiver);
        }

        MapBoxMap.UserLocationOverlay getUserLocationOverlay() {
            Object userLocationOverlay = invokeMethod("getUserLocationOverlay");

            return new MapBoxMap.UserLocationOverlay(userLocationOverlay, cachedClassMap);
        }

        void clear() {
            invokeMethod("clear");
        }

        MapController getController() {
            Object controller = invokeMethod("getController");

            return new MapController(controller, cachedClassMap);
        }

        int getMeasuredHeight() {
            return (Integer) invokeMethod("getMeasuredHeight");
        }

        int getMeasuredWidth() {
            return (Integer) invokeMethod("getMeasuredWidth");
        }

        BoundingBox getScrollableAreaBoundingBox() {
            Object boundingBox = invokeMethod("getScrollableAreaBoundingBox");

            // A null from the SDK is passed on as null, which zoomToBoundingBox reads as having no
            // scrollable-area limit.
            if (boundingBox == null) {
                return null;
            }

            return new BoundingBox(boundingBox, cachedClassMap);
        }

        boolean isLayedOut() {
            return (Boolean) invokeMethod("isLayedOut");
        }

        String setAccessToken(String token) {
            return (String) invokeMethod("setAccessToken", token);
        }

        void setCenter(double latitude, double longitude) {
            MapBoxMap.LatLng center = new MapBoxMap.LatLng(latitude, longitude, cachedClassMap);

            Class<?> iLatLngClass = cachedClassMap.getClassObject(LatLng.I_LAT_LNG);

            invokeTypedMethod("setCenter", new Class[] {iLatLngClass}, center.receiver);
        }

        /**
         * Wraps the given id in a new MapboxTileLayer and installs it under the ITileLayer
         * interface type; initialize passes "mapbox.emerald".
         */
        void setTileSource(String tileSource) {
            Object mapboxTileLayer =
                    cachedClassMap.createInstance(MAPBOX_TILE_LAYER,
                            new Class[] {String.class}, new Object[] {tileSource});

            Class<?> iTileLayer = cachedClassMap.getClassObject(I_TILE_LAYER);

            invokeTypedMethod("setTileSource", new Class[] {iTileLayer}, mapboxTileLayer);
        }

        void setUserLocationEnabled(boolean enabled) {
            invokeTypedMethod("setUserLocationEnabled", new Class[] {boolean.class}, enabled);
        }

        void setUserLocationRequiredZoom(float zoom) {
            invokeTypedMethod("setUserLocationRequiredZoom", new Class[] {float.class}, zoom);
        }

        /**
         * Converts by constant name: trackingMode.name() selects the SDK TrackingMode constant
         * with the same name, so the local enum's names must match the SDK's.
         */
        void setUserLocationTrackingMode(TrackingMode trackingMode) {
            Class<?> enumClass = cachedClassMap.getClassObject(
                    UserLocationOverlay.TRACKING_MODE_CLASS);
            Enum mode = cachedClassMap.getEnumValue(UserLocationOverlay.TRACKING_MODE_CLASS,
                    trackingMode.name());

            invokeTypedMethod("setUserLocationTrackingMode", new Class[] {enumClass}, mode);
        }

        void setZoom(float zoom) {
            invokeTypedMethod("setZoom", new Class[] { float.class }, zoom);
        }

        /**
         * Direct call to the SDK's four-argument zoomToBoundingBox on an already built SDK box.
         */
        private void zoomToBoundingBox(BoundingBox boundingBox, boolean maxZoomForScreen,
                boolean animate, boolean roundZoom) {

            Class boundingBoxClass = cachedClassMap.getClassObject(BoundingBox.CLASS_NAME);
            invokeTypedMethod("zoomToBoundingBox", new Class[] {boundingBoxClass, boolean.class,
                            boolean.class, boolean.class}, boundingBox.receiver, maxZoomForScreen,
                    animate, roundZoom);

        }

        /**
         * Fits the view to latLngBoundingBox and runs onAnimationEnd when the move is finished.
         * Before layout, it hands the unclipped box to the SDK and runs the callback at once.
         * After layout, it clips the box to the scrollable area and does nothing when the clip is
         * missing or invalid. Otherwise it computes a zoom capped at MAX_ZOOM_INTERNAL, starts an
         * animated zoom around the clipped box's center, and then asks the SDK to zoom to the
         * clipped box.
         */
        public void zoomToBoundingBox(RTLatLngBounds latLngBoundingBox, boolean maxZoomForScreen,
                boolean animate, boolean roundZoom, Runnable onAnimationEnd) {
            BoundingBox boundingBox = new BoundingBox(cachedClassMap);
            boundingBox.fromLatLngBounds(latLngBoundingBox);

            BoundingBox overlay = getScrollableAreaBoundingBox();

            // Limit the incoming boundingBox to the scrollable area, if there is one
            BoundingBox intersectBox = overlay != null ? overlay.intersect(boundingBox) : boundingBox;
            // If not yet laid out, pass the original box straight to the map view
            if(!isLayedOut()) {
                zoomToBoundingBox(boundingBox, maxZoomForScreen, animate, roundZoom);
                if (onAnimationEnd != null) {
                    onAnimationEnd.run();
                }
                return;
            }
            // The intersected box may be invalid if it doesn't overlap the scrollable area
            if (intersectBox == null || !intersectBox.isValid()) {
                // Returning here skips onAnimationEnd entirely, so a caller waiting on it gets no
                // call.
                return;
            }

            LatLng center = intersectBox.getCenter();

            float zoom = (float) minimumZoomForBoundingBox(intersectBox, maxZoomForScreen,
                    roundZoom);
            // Example: a computed zoom of 21 becomes 20, while 15 stays 15.
            zoom = Math.min(zoom, MAX_ZOOM_INTERNAL);

            ZoomAnimationListener zoomAnimationListener = new ZoomAnimationListener(onAnimationEnd);
            // ZoomAnimationListener runs onAnimationEnd when the SDK ends the animation; the
            // returned flag tells whether one was scheduled.
            boolean zoomScheduled = getController().setZoomAnimated(zoom, center, true, false,
                    zoomAnimationListener);

            zoomToBoundingBox(intersectBox, maxZoomForScreen, animate, roundZoom);

            // If no animation was scheduled, finish right away
            if (!zoomScheduled && onAnimationEnd != null) {
                onAnimationEnd.run();
            }
        }

        /**
         * Computes the zoom level at which the bounding box fits the view.
         *
         * @param fitInside   whether to pick the smaller zoom so the whole box is visible; when
         *                    rounding, the zoom is also rounded down
         */
        double minimumZoomForBoundingBox(BoundingBox boundingBox,
                boolean fitInside, boolean roundZoom) {
            Projection projection = new Projection(cachedClassMap);

            // Projects the box at MAXIMUM_ZOOMLEVEL. Each zoom step halves pixel size, so the log
            // base 2 of box size over view size is the number of levels to step down.
            RectF r = projection.toMapPixels(boundingBox, MAXIMUM_ZOOMLEVEL, tempRect);

            // Example: a box 4096 px tall at zoom 22 in a 512 px tall view gives log2(8) = 3, so
            // zSize1 = 19. A box 2048 px wide in a 1024 px wide view gives log2(2) = 1, so zSize2
            // = 21. fitInside picks 19, otherwise 21.
            float zSize1 = MAXIMUM_ZOOMLEVEL
                    - (float) (Math.log(r.height() / this.getMeasuredHeight()) / Math.log(2d));
            float zSize2 = MAXIMUM_ZOOMLEVEL
                    - (float) (Math.log(r.width() / this.getMeasuredWidth()) / Math.log(2d));

            double newZoom = fitInside
                    ? Math.min(zSize1, zSize2) // smaller zoom to fit all
                    : Math.max(zSize1, zSize2); // bigger zoom to nicely fill screen

            if (roundZoom) // use an integer zoom level
            {
                // Example: 18.7 becomes 18 when fitting inside, so the box does not overflow the
                // view, and 19 otherwise. Math.round returns a long, which is widened back to
                // double here.
                newZoom = fitInside
                        ? Math.floor(newZoom)
                        : Math.round(newZoom);
            }

            return newZoom;
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }

        /**
         * Bridges platform Animator callbacks to a Runnable; only onAnimationEnd runs it, and the
         * other callbacks are left empty.
         */
        private class ZoomAnimationListener implements Animator.AnimatorListener {

            private Runnable onEnd;

            public ZoomAnimationListener(Runnable onEnd) {
                this.onEnd = onEnd;
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }

        }
    }

    /**
     * Holds an SDK Marker placed at a given position with a title and description.
     */
    class Marker extends ClassWrapper {
        static final String CLASS_NAME = "com.mapbox.mapboxsdk.overlay.Marker";

        Marker(CachedClassMap classMap, String name, String description,
                double latitude, double longitude) {
            super(classMap);

            LatLng position = new LatLng(latitude, longitude, classMap);

            // Unlike the other createInstance calls, no Class array is given; the arguments are
            // name, description and the SDK LatLng object.
            this.receiver = classMap.createInstance(CLASS_NAME, name, description, position.receiver);
        }

        void setMarker(Drawable marker) {
            invokeTypedMethod("setMarker", new Class[] {Drawable.class}, marker);
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }
    }

    class PathOverlay extends ClassWrapper {
        static final String CLASS_NAME = "com.mapbox.mapboxsdk.overlay.PathOverlay";

        /**
         * Holds an SDK PathOverlay created with a stroke color and width; setPaint later replaces
         * its paint for dashed lines.
         */
        PathOverlay(CachedClassMap classMap, int color, float width) {
            super(classMap);


            this.receiver = classMap.createInstance(CLASS_NAME, new Class[] {int.class,
                    float.class},
                    new Object[] {color, width});
        }

        void setPaint(Paint paint) {
            invokeMethod("setPaint", paint);
        }

        void addPoint(LatLng latLng) {
            // Here the concrete LatLng class, not the ILatLng interface, is given as the parameter
            // type.
            Class<?> latLngClass = cachedClassMap.getClassObject(LatLng.CLASS_NAME);

            invokeTypedMethod("addPoint", new Class[] {latLngClass}, latLng.receiver);
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }
    }

    class Projection extends ClassWrapper {
        static final String CLASS_NAME = "com.mapbox.mapboxsdk.views.util.Projection";


        Projection(CachedClassMap classMap) {
            super(classMap);
        }

        RectF toMapPixels(BoundingBox boundingBox, float zoomLevel, RectF reuse) {
            Class<?> BoundingBoxClass = cachedClassMap.getClassObject(BoundingBox.CLASS_NAME);

            return (RectF) invokeTypedMethod("toMapPixels",
                    new Class[] {BoundingBoxClass, float.class, RectF.class},
                    boundingBox.receiver, zoomLevel, reuse);
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }
    }

    /**
     * Wraps the user-location overlay obtained from MapView.getUserLocationOverlay; initialize
     * sets its circle color and bitmaps.
     */
    class UserLocationOverlay extends ClassWrapper {
        static final String CLASS_NAME = "com.mapbox.mapboxsdk.overlay.UserLocationOverlay";
        /**
         * Java binary names use '$' to separate a nested class from its enclosing class, which is
         * the form loading a class by name expects.
         */
        static final String TRACKING_MODE_CLASS = CLASS_NAME + "$TrackingMode";

        UserLocationOverlay(Object instance, CachedClassMap classMap) {
            super(instance, classMap);
        }

        void setOverlayCircleColor(int color) {
            invokeTypedMethod("setOverlayCircleColor", new Class[] {int.class}, color);
        }

        void setDirectionArrowBitmap(Bitmap bitmap) {
            invokeMethod("setDirectionArrowBitmap", bitmap);
        }

        void setDrawAccuracyEnabled(boolean enabled) {
            invokeTypedMethod("setDrawAccuracyEnabled", new Class[] {boolean.class}, enabled);
        }

        void setOverlayIndex(int index) {
            invokeTypedMethod("setOverlayIndex", new Class[] {int.class}, index);
        }

        void setPersonBitmap(Bitmap bitmap) {
            invokeMethod("setPersonBitmap", bitmap);
        }

        void setDirectionArrowHotspot(PointF point) {
            invokeMethod("setDirectionArrowHotspot", point);
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }
    }

    /**
     * Constant names must match those of the SDK's TrackingMode enum, because
     * setUserLocationTrackingMode converts by name.
     */
    enum TrackingMode {
        NONE,
        FOLLOW,
        FOLLOW_BEARING;}

    /**
     * Returns a MapBoxMap only when the SDK MapView class can be loaded by name, and null
     * otherwise, so callers can test for the SDK before using this implementation.
     */
    static TelneRexMap createMapboxMap(Activity activityContext) {
        Class<?> MapViewClass = CachedClassMap.loadClassForName(getClassName());

        if(MapViewClass != null) {
            return new MapBoxMap(activityContext);
        }

        return null;
    }

    // Map shims
    private MapView mapView;

    /**
     * Composited marker drawables keyed by marker number and background color. They are kept for
     * the life of this map and reused across addRideMarker calls.
     */
    private HashMap<String, BitmapDrawable> cachedBitmaps = new HashMap<String, BitmapDrawable>();

    protected MapBoxMap(Activity activity) {
        super(activity);


        // If creating the SDK view throws, the error is logged and mapView stays null.
        try
        {
            Class<?>[] mapArgs = new Class[]{Context.class};
            Object mapInstance = cachedClassMap.createInstance(getClassName(), mapArgs,
                    new Object[]{activity});
            mapView = new MapView(mapInstance, cachedClassMap);
        }
        catch(Exception e)
        {
            Log.e("MapBoxMap", "Exception creating MapView instance", e);
        }

    }

    @Override
    public void setUserLocationEnabled(boolean enabled) {
        mapView.setUserLocationEnabled(enabled);
    }

    @Override
    public void initialize() {
        // Token, tile source and both zoom settings are set outside the try block below, so a
        // failure in them is not caught here.
        mapView.setAccessToken(ConfigProvider.get().getConfiguration().getMapKey());

        mapView.setTileSource("mapbox.emerald");
        mapView.setZoom(17);
        mapView.setUserLocationRequiredZoom(17);

        try {
            int circleStrokeSize = UIUtils.convertDPtoPixels(3, activityContext);
            int strokeColor = activityContext.getResources().getColor(android.R.color.holo_blue_light);
            // One circle bitmap, 28 dp across with a 3 dp stroke in the holo blue color, serves as
            // both the direction arrow and the person marker.
            Bitmap circleBitmap = UIUtils.createCircleIconBitmap(
                    activityContext,
                    UIUtils.convertDPtoPixels(7*4, activityContext),
                    strokeColor,
                    circleStrokeSize, Color.WHITE,
                    0x66000000
            );

            UserLocationOverlay overlay = mapView.getUserLocationOverlay();

            overlay.setOverlayCircleColor(strokeColor);
            overlay.setDirectionArrowBitmap(circleBitmap);
            overlay.setPersonBitmap(circleBitmap);
        } catch(Exception e) {
            Log.e("MapBoxMap.initialize", "exception", e );
        }
    }

    @Override
    public View getMapView() {
        // The wrapped SDK MapView is the Android View itself, so it is returned directly.
        return (View) mapView.receiver;
    }

    @Override
    public void addRideMarker(String name, String description, double latitude, double longitude,
            int markerNumber, int backgroundColor, int foregroundColor) {
        // Cache key built from the marker number and background color; for example, markerNumber 3
        // with backgroundColor 255 gives "3_255".
        String cachedBitmapName = String.format("%s_%s", markerNumber, backgroundColor);

        BitmapDrawable cachedBitmap = cachedBitmaps.get(cachedBitmapName);

        // On a cache miss the pin is composited in this order: shadow, pin, inner colored region,
        // scale-down, and finally the number on top.
        if(cachedBitmap == null) {
            int shadowDepth = UIUtils.convertDPtoPixels(2, activityContext);

            BitmapDrawable defaultMarker = (BitmapDrawable) activityContext.getResources().getDrawable(R.drawable.telnerex__map_pin);
            Bitmap markerBitmap = defaultMarker.getBitmap();

            int mapWidth = markerBitmap.getWidth();
            int mapHeight = markerBitmap.getHeight();

            // We want the pin to have a little shadow, so canvas must be larger, but final marker should be proper
            // size
            Bitmap output = Bitmap.createBitmap(mapWidth + (shadowDepth * 2), mapHeight + (shadowDepth * 2),
                    Bitmap.Config.ARGB_8888);
            // The canvas is shadowDepth larger on every side; for example, a 40 x 60 pin with a 4
            // px shadow gives a 48 x 68 bitmap.
            Canvas canvas = new Canvas(output);

            Paint shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            BlurMaskFilter shadow = new BlurMaskFilter(shadowDepth, BlurMaskFilter.Blur.OUTER);
            shadowPaint.setMaskFilter(shadow);

            // extractAlpha writes the blurred mask's offset into the int array, replacing the
            // values passed in. The mask is drawn at the canvas origin, and the pin is then drawn
            // over it from shadowDepth in.
            Bitmap shadowMap = markerBitmap.extractAlpha(shadowPaint, new int[] { -shadowDepth, -shadowDepth } );
            Paint blackPaint = new Paint();
            blackPaint.setAntiAlias(true);
            blackPaint.setColor(0x66000000);

            canvas.drawBitmap(shadowMap, 0, 0, blackPaint);
            shadowMap.recycle();

            Paint pinPaint = new Paint();
            pinPaint.setAntiAlias(true);
            canvas.drawBitmap(markerBitmap, shadowDepth, shadowDepth, pinPaint);

            // Inset of 10% per side: for a 40 x 60 pin, markerX = 4 and markerY = 6, so the inner
            // copy is 32 x 48.
            int markerX = (int)(mapWidth * .1f);

            int markerY = (int)(mapHeight * .1f);

            // Now we will create the inner border bitmap that will give us an inner color
            Bitmap smallBit = Bitmap.createScaledBitmap(markerBitmap, mapWidth - (markerX * 2), mapHeight - (markerY * 2), false);
            Paint innerPaint = new Paint();
            innerPaint.setAntiAlias(true);
            BlurMaskFilter inner = new BlurMaskFilter(markerX, BlurMaskFilter.Blur.INNER);
            innerPaint.setMaskFilter(inner);
            // The INNER blur, with radius markerX, softens the scaled pin's alpha toward its
            // edges; the resulting mask is tinted with backgroundColor.
            Bitmap borderMask = smallBit.extractAlpha(innerPaint, new int[] { markerX, markerY });
            Paint backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(backgroundColor);


            // Offset by the inset plus the shadow margin, so the smaller shape sits centered over
            // the pin drawn above.
            canvas.drawBitmap(borderMask, markerX + shadowDepth, markerY + shadowDepth, backgroundPaint);
            borderMask.recycle();

            // Scale the composed pin down to 80% of the original pin size
            Bitmap finalResult = Bitmap.createScaledBitmap(output, (int)(mapWidth * .8f), (int)(mapHeight* .8f), false);
            // The canvas moves to the scaled bitmap before output is recycled, so everything after
            // this draws onto finalResult. For example, a 48 x 68 canvas becomes 32 x 48. The
            // number is drawn after scaling, so it is not scaled with the pin.
            canvas.setBitmap(finalResult);
            output.recycle();

            // Now we need to draw the text
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(foregroundColor);
            int textSize = UIUtils.convertDPtoPixels(8, activityContext);
            textPaint.setTextSize(textSize);

            // markerNumber counts from zero, so marker 0 shows "1".
            String numberText = String.format("%d", markerNumber + 1);
            Rect bounds = new Rect();
            textPaint.getTextBounds(numberText, 0, numberText.length(), bounds);

            // Center the number horizontally, shifted one pixel to the left
            int x = (canvas.getWidth() - bounds.width()) / 2 - 1;
            // Example: canvas height 48, text bounds 11 high and textSize 16 give a baseline y of
            // (11 + 48 - 8) / 2 = 25.
            int y = (bounds.height() + canvas.getHeight() - (textSize / 2)) / 2;

            canvas.drawText(numberText, x, y, textPaint);

            cachedBitmap = new BitmapDrawable(activityContext.getResources(), finalResult);
            cachedBitmaps.put(cachedBitmapName, cachedBitmap);
        }

        // Each call adds a new SDK marker even when the bitmap comes from the cache; only the
        // drawable is shared.
        Marker marker = new Marker(cachedClassMap, name, description, latitude, longitude);
        marker.setMarker(cachedBitmap);

        mapView.addMarker(marker);
    }

    /**
     * Uses the given drawable resource as it is, with no compositing or caching.
     */
    @Override
    public void addRideMarker(String name, String description, double latitude, double longitude, @DrawableRes int resourceDrawable) {
        Marker marker = new Marker(cachedClassMap, name, description, latitude, longitude);

        marker.setMarker(ContextCompat.getDrawable(activityContext, resourceDrawable));

        mapView.addMarker(marker);
    }

    @Override
    public void addPolyline(float lineWidth, int strokeColor, boolean dashedLine,
            List<RTLatLng> latlngs) {
        PathOverlay overlay = new PathOverlay(cachedClassMap, strokeColor, lineWidth);

        for(RTLatLng latlng : latlngs) {
            overlay.addPoint(new LatLng(latlng.getLatitude(), latlng.getLongitude(),
                    cachedClassMap));
        }

        // Without a dash, the overlay keeps the paint it was constructed with from strokeColor and
        // lineWidth.
        if(dashedLine) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(lineWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);

            // No phase offset; dash and gap are each lineWidth long
            paint.setPathEffect(new DashPathEffect(new float[] {lineWidth, lineWidth}, 0));

            overlay.setPaint(paint);
        }

        mapView.addOverlay(overlay);
    }

    @Override
    public void addPolyline(float lineWidth, int strokeColor, boolean dashedLine, float gap, List<RTLatLng> latlngs) {
        // The gap is ignored here
        addPolyline(lineWidth, strokeColor, dashedLine, latlngs);
    }

    @Override
    public void clearMap() {
        mapView.clear();
    }

    /**
     * The SDK computes the box enclosing all locations, which is then read back as north, east,
     * south and west edges.
     */
    @Override
    public RTLatLngBounds getBoundingRect(List<RTLatLng> locations) {
        BoundingBox res = new BoundingBox(cachedClassMap);

        res.fromLatLngs(locations);

        return res.toLatLngBounds();
    }

    @Override
    public void setCenter(double latitude, double longitude) {
        mapView.setCenter(latitude, longitude);
    }

    @Override
    public void zoomToBoundingBox(RTLatLngBounds boundingBox, Runnable onAnimationFinished) {
        // Fits the whole box inside the view, animated, with the zoom rounded down to a whole
        // level; for example, 18.6 becomes 18.
        mapView.zoomToBoundingBox(boundingBox, true, true, true, onAnimationFinished);
    }

    /**
     * The SDK MapView class name serves both as the availability probe in createMapboxMap and as
     * the class the constructor instantiates.
     */
    public static String getClassName() {
        return MapView.CLASS_NAME;
    }
}
