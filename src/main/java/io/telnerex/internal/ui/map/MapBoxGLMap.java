/*
 * Renders the app's map through the Mapbox GL Android SDK, which it reaches only by reflection:
 * each nested wrapper class holds an SDK object in its receiver and forwards calls by method name,
 * so createMapboxGLMap can return null when the SDK class is absent. The constructor builds the
 * SDK MapView, initialize starts it and asks for the map asynchronously, and each drawing or
 * camera call is wrapped as a Runnable and passed to push. Until the map object arrives those
 * Runnables wait in a queue; runActions then posts them, and push posts later ones, to the main
 * thread in order. Ride markers get custom pin bitmaps cached per rank and colour, and dashed
 * polylines are cut into many short SDK polylines by drawDashedPolyLine.
 */
package io.telnerex.internal.ui.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import io.telnerex.R;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.util.UIUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import rx.functions.Action1;

public class MapBoxGLMap extends TelneRexMap {

    private static final String TAG = MapBoxGLMap.class.getCanonicalName();

    /**
     * Scale applied to the requested width before it reaches the SDK, in both the dashed and the
     * solid branch of addPolyline; a width of 10 becomes 4.
     */
    private static final float DASHED_POLYLINE_WIDTH_FACTOR = 0.4f;

    private MapView mapView;

    private MapboxMap mapboxMap;

    /**
     * Finished ride-marker pins keyed by "rank_color", e.g. rank 0 with colour 0xFFFF0000 gives
     * "0_-65536"; a hit skips the whole bitmap build in addRideMarker.
     */
    private HashMap<String, BitmapDrawable> cachedBitmaps = new HashMap<>();

    /**
     * FIFO of actions pushed before the SDK map object exists; drained by runActions once the map
     * is ready.
     */
    private Queue<Runnable> unRunnedActions = new LinkedList<>();

    /**
     * Guards the readiness check in push and the draining in runActions, so an action is either
     * queued or posted under one lock.
     */
    private final Object lock = new Object();

    /**
     * Posted actions run on the main looper, so the SDK map is touched only from the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Builds the SDK options with the configured map key and the LIGHT style, then the MapView;
     * any reflection failure is logged and mapView stays null.
     */
    protected MapBoxGLMap(Activity context) {
        super(context);

        try {
            MapboxMapOptions options = new MapboxMapOptions(cachedClassMap)
                    .accessToken(ConfigProvider.get().getConfiguration().getMapKey())
                    .styleUrl(Styles.LIGHT.name);
            mapView = new MapView(context, options, cachedClassMap);
        } catch (Exception e) {
            Log.e("MapBoxMap", "Exception creating MapView instance", e);
        }
    }

    /**
     * Returns null when the SDK's MapView class cannot be loaded, so callers must handle a missing
     * map; otherwise returns a new instance that still needs initialize.
     */
    static TelneRexMap createMapboxGLMap(Activity context) {

        TelneRexMap map = null;
        if (CachedClassMap.loadClassForName(MapBoxGLMap.getClassName()) != null) {
            map = new MapBoxGLMap(context);
            Log.d(TAG, String.format("Creating map: %s", map));
        }
        Log.d(TAG, String.format("returning map: %s", map));

        return map;
    }

    @Override
    public void initialize() {
        mapView.onCreate(new Bundle());
        mapView.onResume();

        mapView.getMapAsync(new Action1<Object>() {
            @Override
            public void call(Object mapObject) {
                mapboxMap = new MapboxMap(mapObject, cachedClassMap);
                runActions();
            }
        });
    }

    @Override
    public void destroy() {
        mapView.onPause();
        mapView.onDestroy();
    }

    @Override
    public void pause() {
        mapView.onPause();
    }

    @Override
    public void resume() {
        mapView.onResume();
    }

    @Override
    public void setTyles(MAP_STYLE style) {
        switch (style) {
            case LIGHT_STYLE:
                setTylesAsync(Styles.LIGHT.name);
                break;
            case EXPANDED_STYLE:
                setTylesAsync(Styles.EMERALD.name);
                break;
            default:
                setTylesAsync(Styles.BRIGHT.name);
                break;
        }
    }

    /**
     * Defers the style change until the SDK map exists, then applies it on the main thread.
     */
    private void setTylesAsync(final String styleUrl) {
        push(new Runnable() {
            @Override
            public void run() {
                mapboxMap.setStyleUrl(styleUrl);
            }
        });
    }

    @Override
    public void setUserLocationEnabled(final boolean enable) {
        push(new Runnable() {
            @Override
            public void run() {
                mapboxMap.setMyLocationEnabled(enable);
            }
        });
    }

    @Override
    public View getMapView() {
        // Returns the raw SDK view object held by the wrapper, for the caller to place in its
        // layout.
        return (View) mapView.receiver;
    }

    @Override
    public void addRideMarker(final String title, final String snippet,
            final double lat, final double lng, final int rank,
            final int color, final int text_color) {

        // Builds, or reuses from cachedBitmaps, a pin bitmap with a shadow, a colour fill and the
        // rank number, then defers adding the marker. The bitmap and the SDK MarkerOptions are
        // created on the caller's thread; only addMarker waits for the map.
        String imageKey = String.format("%s_%s", rank, color);
        BitmapDrawable drawable = cachedBitmaps.get(imageKey);

        if (drawable == null) {
            // Shadow padding of 2dp in pixels, e.g. 4 px at density 2; the new canvas grows by
            // twice this in each direction so the blur fits, e.g. a 100x120 pin gets a 108x128
            // canvas.
            final int shadowOffset = UIUtils.convertDPtoPixels(2, activityContext);
            Bitmap originalDrawable = ((BitmapDrawable) activityContext.getResources().getDrawable(R.drawable.telnerex__map_pin)).getBitmap();

            int width = originalDrawable.getWidth();
            int hight = originalDrawable.getHeight();

            // Prepare bitmap for new image with shadow
            final Bitmap newBitmap = Bitmap.createBitmap(
                    width + shadowOffset * 2,
                    hight + shadowOffset * 2,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(newBitmap);

            // Draw shadow
            final Paint shadow = new Paint();

            shadow.setAntiAlias(true);
            // OUTER blur keeps only the halo outside the pin's alpha shape; drawn at 0,0 in
            // semi-transparent black it forms the shadow behind the icon.
            shadow.setMaskFilter(new BlurMaskFilter(shadowOffset, BlurMaskFilter.Blur.OUTER));
            Bitmap ext = originalDrawable.extractAlpha(shadow,
                    new int[]{-shadowOffset, -shadowOffset});

            Paint shadowColor = new Paint();
            shadowColor.setAntiAlias(true);
            shadowColor.setColor(0x66000000);
            canvas.drawBitmap(ext, 0, 0, shadowColor);
            ext.recycle();

            // Draw icon
            final Paint paint = new Paint();
            paint.setAntiAlias(true);

            // The pin itself is drawn inset by shadowOffset so the shadow border surrounds it.
            canvas.drawBitmap(originalDrawable, shadowOffset, shadowOffset, paint);

            // Draw color to icon
            int zeroOffsetWidth = originalDrawable.getWidth();
            int zeroOffsetHeight = originalDrawable.getHeight();
            // A copy shrunk by 10% per side (100 px wide gives an offset of 10 and an 80 px copy)
            // supplies the area to tint, so the colour stays inside the pin outline.
            int scaleWidthOffset = (int) (zeroOffsetWidth * 0.1f);
            int scaleHeightOffset = (int) (zeroOffsetHeight * 0.1f);

            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalDrawable,
                    zeroOffsetWidth - scaleWidthOffset * 2,
                    zeroOffsetHeight - scaleHeightOffset * 2,
                    false);

            final Paint colorPaint = new Paint();
            colorPaint.setAntiAlias(true);
            // INNER blur softens the tint mask's edge inward by the inset width; the mask is drawn
            // with the requested colour at the shadow offset plus the inset, which centres it over
            // the drawn pin.
            colorPaint.setMaskFilter(new BlurMaskFilter(scaleWidthOffset,
                    BlurMaskFilter.Blur.INNER));

            Bitmap extAlpha = scaledBitmap.extractAlpha(colorPaint,
                    new int[]{scaleWidthOffset, scaleHeightOffset});

            // Draw color
            final Paint colorPaintForExtAlpha = new Paint();
            colorPaintForExtAlpha.setAntiAlias(true);
            colorPaintForExtAlpha.setColor(color);
            canvas.drawBitmap(extAlpha,
                    shadowOffset + scaleWidthOffset,
                    shadowOffset + scaleHeightOffset,
                    colorPaintForExtAlpha);

            extAlpha.recycle();

            // Resize bitmap for new scale
            int resizeIconWidth = (int) (originalDrawable.getWidth() * 0.8f);
            int resizeIconHeight = (int) (originalDrawable.getHeight() * 0.8f);
            final Bitmap resized = Bitmap.createScaledBitmap(newBitmap,
                    resizeIconWidth, resizeIconHeight, false);

            canvas.setBitmap(resized);
            newBitmap.recycle();

            // Draw text
            final Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(text_color);
            int size = UIUtils.convertDPtoPixels(8, activityContext);
            textPaint.setTextSize(size);

            // Ranks are zero-based, so rank 0 is labelled "1".
            String text = String.format("%d", rank + 1);

            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);

            // x centres the text horizontally, one pixel to the left; y is the baseline, half the
            // canvas height plus half the text height minus a quarter of the text size, lifting
            // the label above the centre toward the pin head, e.g. height 96, text height 12, size
            // 16 gives (96 + 12 - 8) / 2 = 50.
            int x = (canvas.getWidth() - bounds.width()) / 2 - 1;
            int y = (canvas.getHeight() + bounds.height() - size / 2) / 2;

            canvas.drawText(text, x, y, textPaint);

            //Wrap to drawable
            drawable = new BitmapDrawable(activityContext.getResources(), resized);
            cachedBitmaps.put(imageKey, drawable);
        }

        final MarkerOptions markerOptions = new MarkerOptions(cachedClassMap,
                title, snippet, lat, lng);
        markerOptions.icon(drawable, activityContext);

        push(new Runnable() {
            @Override
            public void run() {
                mapboxMap.addMarker(markerOptions);
            }
        });
    }

    @Override
    public void addRideMarker(final String title, final String snippet,
            final double lat, final double lng, @DrawableRes int icon) {

        // Uses the drawable resource as it is, with no caching or recolouring; the marker is added
        // through push like the other overload.
        final MarkerOptions markerOptions = new MarkerOptions(cachedClassMap,
                title, snippet, lat, lng);

        markerOptions.icon(ContextCompat.getDrawable(activityContext, icon),
                activityContext);
        push(new Runnable() {
            @Override
            public void run() {
                mapboxMap.addMarker(markerOptions);
            }
        });
    }

    @Override
    public void addPolyline(final float width, final int fColor,
            final boolean dashed, final float alpha, final List<RTLatLng> points) {

        // The solid branch builds one SDK polyline; the dashed branch converts the points and
        // hands them to drawDashedPolyLine, which adds many short polylines. Both run inside the
        // deferred action, so the points list is read when the action runs, not when this method
        // is called.
        final float dashWidth = width * DASHED_POLYLINE_WIDTH_FACTOR;

        push(new Runnable() {
            @Override
            public void run() {
                if (dashed) {
                    List<LatLng> points_ = new ArrayList<>();
                    for (RTLatLng p : points) {
                        points_.add(new LatLng(p.getLatitude(), p.getLongitude(), cachedClassMap));
                    }
                    drawDashedPolyLine(points_, fColor, alpha, dashWidth);
                } else {
                    PolylineOptions polylineOptions = new PolylineOptions(cachedClassMap);
                    for (RTLatLng p : points) {
                        polylineOptions.add(new LatLng(p.getLatitude(), p.getLongitude(), cachedClassMap));
                    }

                    mapboxMap.addPolyline(polylineOptions.color(fColor).alpha(alpha).width(dashWidth));
                }
            }
        });
    }

    @Override
    public void addPolyline(float width, int color, boolean dashed, List<RTLatLng> points) {
        // Defaults to full opacity.
        addPolyline(width, color, dashed, 1.0f, points);
    }

    @Override
    public void clearMap() {
        // Asks the SDK map to remove its annotations, which covers the markers and polylines added
        // here, once the map is ready.
        push(new Runnable() {
            @Override
            public void run() {
                mapboxMap.removeAnnotations();
            }
        });
    }

    @Override
    public RTLatLngBounds getBoundingRect(List<RTLatLng> points) {
        // Runs at once rather than through push, since it needs only the SDK geometry classes, not
        // the map. RTLatLngBounds receives north, east, south, west in that order.
        LatLngBounds.Builder boeundingBox = new LatLngBounds.Builder(cachedClassMap);

        for (RTLatLng p : points) {
            boeundingBox = boeundingBox.include(new LatLng(p.getLatitude(), p.getLongitude(), cachedClassMap));
        }

        LatLngBounds latLngBounds = boeundingBox.build();

        return new RTLatLngBounds(latLngBounds.getLatNorth(), latLngBounds.getLonEast(),
                latLngBounds.getLatSouth(), latLngBounds.getLonWest());
    }

    @Override
    public void setCenter(final double latitude, final double longitude) {
        // Moves the camera without animation to the point at a fixed zoom of 12.
        push(new Runnable() {
            @Override
            public void run() {
                CameraPosition build = new CameraPosition.Builder(cachedClassMap)
                        .target(new LatLng(latitude, longitude, cachedClassMap))
                        .zoom(12)
                        .build();

                CameraUpdateFactory.CameraPositionUpdate cameraUpdate = new CameraUpdateFactory(cachedClassMap)
                        .newCameraPosition(build);
                mapboxMap.moveCamera(cameraUpdate);
            }
        });
    }

    @Override
    public void zoomToBoundingBox(RTLatLngBounds bounds, final Runnable callback) {

        // Rebuilds SDK bounds from the northwest and southeast corners and a camera update with 50
        // pixels of padding on each side, on the caller's thread; the move and the optional
        // callback run later on the main thread, the callback after moveCamera.
        LatLng min = new LatLng(bounds.getNorthwest().getLatitude(),
                bounds.getNorthwest().getLongitude(), cachedClassMap);
        LatLng max = new LatLng(bounds.getSoutheast().getLatitude(),
                bounds.getSoutheast().getLongitude(), cachedClassMap);

        LatLngBounds bounding = new LatLngBounds.Builder(cachedClassMap)
                .include(min)
                .include(max)
                .build();

        final CameraUpdateFactory.CameraBoundsUpdate update = new CameraUpdateFactory(cachedClassMap)
                .newLatLngBounds(bounding, 50);

        push(new Runnable() {
            @Override
            public void run() {
                mapboxMap.moveCamera(update);
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    private void push(final Runnable runnable) {
        // Before the map exists the action is queued; afterwards it is posted to the main looper,
        // so no action runs inline on the calling thread.
        synchronized (lock) {
            if (mapboxMap == null) {
                unRunnedActions.add(runnable);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                });
            }
        }
    }

    private void runActions() {
        // Drains the queue in insertion order, posting each action to the main looper; does
        // nothing while mapboxMap is still null.
        synchronized (lock) {
            if (null != mapboxMap) {
                while (!unRunnedActions.isEmpty()) {
                    final Runnable runnable = unRunnedActions.poll();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            runnable.run();
                        }
                    });
                }
            }
        }
    }

    private void drawDashedPolyLine(List<LatLng> points,
            int color, float alpha, float width) {

        // Splits a path into dashes and gaps of equal length segment, measured in kilometres by
        // getConvertedDistance, and adds each dash as its own SDK polyline. filledDistance carries
        // the length still owed to the current dash or gap into the next pair of points, and
        // dashRending tells whether the last completed piece was a dash. A dash that crosses a
        // vertex is collected in polylineOptions until it is closed. The width also sets the dash
        // length: width 4 gives 4 / 400 = 0.01 km, i.e. 10 m dashes and gaps.
        double segment = width / 400.0f;

        PolylineOptions polylineOptions = null;
        double filledDistance = 0;
        boolean dashRending = false;
        for (int i = 0; i < points.size() - 1; i++) {

            LatLng startPoint = points.get(i);
            LatLng endPoint = points.get(i + 1);
            double distanceMeasure = getConvertedDistance(startPoint, endPoint);

            // The whole pair fits inside what is owed: an open dash just gains the next vertex, a
            // gap adds nothing, and the debt shrinks by the pair's length.
            if (distanceMeasure < filledDistance) {
                if (dashRending) {
                    polylineOptions = polylineOptions.add(points.get(i + 1));
                }
                filledDistance -= distanceMeasure;
            } else {
                // Number of full pieces after the owed part, e.g. distance 0.035, owed 0 and
                // segment 0.01 give 3.
                int dashCount = (int) Math.floor((distanceMeasure - filledDistance) / segment);
                LatLng startPointC = new LatLng(points.get(i).getLatitude(),
                        points.get(i).getLongitude(), cachedClassMap);

                // Calculate the difference for the lat and lng components of the vertices
                double latDifference = points.get(i + 1).getLatitude()
                        - points.get(i).getLatitude();
                double lngDifference = points.get(i + 1).getLongitude()
                        - points.get(i).getLongitude();

                // need to get coordinates of point which on the line between start and end points
                // to start with this point than
                LatLng nextToStartPoint = new LatLng(
                        startPointC.getLatitude() + latDifference * filledDistance / distanceMeasure,
                        startPointC.getLongitude() + lngDifference * filledDistance / distanceMeasure,
                        cachedClassMap);

                // Points are interpolated linearly in degrees; nextToStartPoint lies at the
                // fraction filledDistance / distanceMeasure along the pair, where the owed piece
                // ends, so an open dash is closed and drawn there and the pieces below start from
                // it.
                if (filledDistance > 0) {
                    if (dashRending) {
                        polylineOptions = polylineOptions.add(nextToStartPoint);

                        mapboxMap.addPolyline(polylineOptions.width(width).alpha(alpha).color(color));

                        polylineOptions = null;
                    }
                    startPointC = nextToStartPoint;
                }

                // Find the vertices of the equally spaced line segments between start and end
                double segmentLatLength = segment * latDifference / distanceMeasure;
                double segmentLngLength = segment * lngDifference / distanceMeasure;

                // Add the line segments
                for (int j = 0; j < dashCount; j++) {
                    LatLng endPointC = new LatLng(
                            startPointC.getLatitude() + segmentLatLength,
                            startPointC.getLongitude() + segmentLngLength,
                            cachedClassMap);

                    // Pieces alternate, and the toggle comes first, so after a dash the next piece
                    // is a gap that only moves the start point.
                    dashRending = !dashRending;

                    if (!dashRending) {
                        startPointC = endPointC;
                        continue;
                    }
                    mapboxMap.addPolyline(new PolylineOptions(cachedClassMap)
                            .add(startPointC).add(endPointC)
                            .width(width)
                            .alpha(alpha)
                            .color(color));
                    startPointC = endPointC;
                }

                LatLng endPointC = new LatLng(points.get(i + 1).getLatitude(),
                        points.get(i + 1).getLongitude(), cachedClassMap);

                // The leftover stretch to the vertex takes the opposite state of the last piece:
                // after a gap it opens a dash that may continue into the next pair, after a dash
                // it becomes a gap. In the example, pieces dash, gap, dash leave about 0.005 km as
                // gap, and filledDistance becomes 0.01 - 0.005 = 0.005 for the next pair.
                if (!dashRending) {
                    polylineOptions = new PolylineOptions(cachedClassMap)
                            .add(startPointC).add(endPointC);
                    dashRending = true;
                } else {
                    dashRending = false;
                }

                double filledLength = getConvertedDistance(startPointC, endPointC);
                filledDistance = segment - filledLength;
            }
        }

        // Draws a dash still open at the end of the path, ending it at the last point.
        if (dashRending && polylineOptions != null && filledDistance > 0) {
            LatLng endLatLng = new LatLng(points.get(points.size() - 1).getLatitude(),
                    points.get(points.size() - 1).getLongitude(), cachedClassMap);
            mapboxMap.addPolyline(polylineOptions.add(endLatLng).width(width).alpha(alpha).color(color));
        }
    }

    private double getConvertedDistance(LatLng from, LatLng to) {
        // Returns kilometres truncated to three decimals, i.e. whole metres, e.g. 0.0123456
        // becomes 0.012.
        double calculated = DistanceUtil.distance(from.getLatitude(), from.getLongitude(),
                to.getLatitude(), to.getLongitude());

        // NaN or infinity would make the BigDecimal constructor throw, so they are turned into 0
        // first.
        if (Double.isInfinite(calculated) || Double.isNaN(calculated)) {
            calculated = 0.0;
        }

        return new BigDecimal(calculated).setScale(3, RoundingMode.DOWN).doubleValue();
    }

    /**
     * Named style URLs; the name field holds the string passed to the SDK as the style URL.
     */
    public enum Styles {
        GALLAVO("mapbox://styles/sample-account/STYLE_ID_PLACEHOLDER"),
        LIGHT("mapbox://styles/mapbox/light-v8"),
        BRIGHT("mapbox.github.io/mapbox-gl-styles/styles/bright-v6.json"),
        EMERALD("mapbox://styles/mapbox/emerald-v8");

        private String name;

        Styles(String name) {
            this.name = name;
        }
    }

    /////////////////////////////////////////
    // MAPBOX GL SDK wrapping.

    /**
     * Full name of the Mapbox MapView class, used to check whether the SDK is present.
     */
    public static String getClassName() {
        return "com.mapbox.mapboxsdk.maps.MapView";
    }

    /**
     * Wraps the SDK MapView, created from a context and an options object. getMapAsync registers a
     * reflective proxy of the SDK ready-callback interface that targets this wrapper, so the SDK's
     * onMapReady call lands in onMapReady below and is forwarded to the stored callback.
     */
    class MapView extends ClassWrapper {

        static final String CLASS_NAME = "com.mapbox.mapboxsdk.maps.MapView";
        static final String ONMAPREADY_INTERFACE = "com.mapbox.mapboxsdk.maps.OnMapReadyCallback";

        private Action1<Object> onMapReadyCallback = null;

        MapView(Context context, MapboxMapOptions options, CachedClassMap classMap) {
            super(classMap);

            // The SDK constructor is looked up with Context and the runtime class of the options
            // receiver.
            receiver = classMap.createInstance(getClassName(),
                    new Class[]{Context.class, options.receiver.getClass()},
                    new Object[]{context, options.receiver});
        }

        void onCreate(Bundle bundle) {
            invokeTypedMethod("onCreate", new Class[]{Bundle.class}, bundle);
        }

        void onResume() {
            invokeMethod("onResume");
        }

        void onPause() {
            invokeMethod("onPause");
        }

        void onDestroy() {
            invokeMethod("onDestroy");
        }

        void setStyleUrl(String styleUrl) {
            invokeMethod("styleUrl", styleUrl);
        }

        public void getMapAsync(Action1<Object> callback) {
            // The callback is stored before the SDK call because onMapReady reads it; the local
            // proxy variable shadows the field within this method.
            onMapReadyCallback = callback;
            Object onMapReadyCallback = cachedClassMap.createInterfaceProxy(MapView.ONMAPREADY_INTERFACE, MapView.this);
            invokeTypedMethod("getMapAsync", new Class[]{cachedClassMap.getClassObject(MapView.ONMAPREADY_INTERFACE)}, onMapReadyCallback);
        }

        /*                <-- Java reflection wrapper handling callbacks -->                  */

        @Override
        protected Class[] getInterfaceProxyParameterTypes(String methodName) {
            // Declares onMapReady as taking one Object, matching onMapReady(Object) below; other
            // method names fall back to the base class.
            Class[] paramTypes;
            switch (methodName) {
                case "onMapReady":
                    paramTypes = new Class[]{Object.class};
                    break;
                default:
                    paramTypes = super.getInterfaceProxyParameterTypes(methodName);
            }
            return paramTypes;
        }

        public void onMapReady(Object map) {
            onMapReadyCallback.call(map);
        }

        @Override
        public String getClassName() {
            return "com.mapbox.mapboxsdk.maps.MapView";
        }
    }

    /**
     * Builder wrapper created through the SDK class's no-argument constructor; each setter stores
     * the object the SDK call returns as the new receiver and returns this wrapper, so calls
     * chain.
     */
    class MapboxMapOptions extends ClassWrapper {

        static final String CLASS_NAME = "com.mapbox.mapboxsdk.maps.MapboxMapOptions";

        MapboxMapOptions(CachedClassMap classMap) {
            super(classMap);
            receiver = classMap.createInstance(getClassName());
        }

        public MapboxMapOptions accessToken(String accessToken) {
            receiver = invokeMethod("accessToken", accessToken);
            return MapboxMapOptions.this;
        }

        public MapboxMapOptions styleUrl(String styleUrl) {
            receiver = invokeMethod("styleUrl", styleUrl);
            return MapboxMapOptions.this;
        }

        @Override
        public String getClassName() {
            return "com.mapbox.mapboxsdk.maps.MapboxMapOptions";
        }
    }

    /**
     * Wraps the SDK map handed to the ready callback; in this class its methods are reached only
     * from actions run through push, on the main looper.
     */
    class MapboxMap extends ClassWrapper {

        static final String CLASS_NAME = "com.mapbox.mapboxsdk.maps.MapboxMap";

        MapboxMap(Object map, CachedClassMap classMap) {
            super(map, classMap);
        }

        public void setMyLocationEnabled(boolean enabled) {
            invokeTypedMethod("setMyLocationEnabled", new Class[]{boolean.class}, enabled);
        }

        public void addMarker(MarkerOptions markerOptions) {
            invokeMethod("addMarker", markerOptions.receiver);
        }

        public void addPolyline(PolylineOptions polylineOptions) {
            invokeMethod("addPolyline", polylineOptions.receiver);
        }

        public void removeAnnotations() {
            invokeMethod("removeAnnotations");
        }

        /**
         * Both overloads look up moveCamera by the SDK CameraUpdate class, so the reflective
         * lookup matches the SDK signature whatever the concrete class of the update.
         */
        public final void moveCamera(CameraUpdateFactory.CameraBoundsUpdate update) {
            invokeTypedMethod("moveCamera",
                    new Class[]{cachedClassMap.getClassObject(CameraUpdate.CLASS_NAME)},
                    update.receiver);
        }

        public final void moveCamera(CameraUpdateFactory.CameraPositionUpdate update) {
            invokeTypedMethod("moveCamera",
                    new Class[]{cachedClassMap.getClassObject(CameraUpdate.CLASS_NAME)},
                    update.receiver);
        }

        public void setStyleUrl(String styleUrl) {
            invokeMethod("setStyleUrl", styleUrl);
        }

        @Override
        public String getClassName() {
            return "com.mapbox.mapboxsdk.maps.MapboxMap";
        }
    }

    /**
     * Holds a raw SDK camera update; the bounds constructor asks the factory for one with 10
     * pixels of padding.
     */
    class CameraUpdate extends ClassWrapper {

        private static final String CLASS_NAME = "com.mapbox.mapboxsdk.camera.CameraUpdate";

        CameraUpdate(LatLngBounds bounds, CachedClassMap cachedClassMap) {
            super(cachedClassMap);
            receiver = new CameraUpdateFactory(cachedClassMap).newLatLngBounds(bounds, 10);
        }

        CameraUpdate(CachedClassMap cachedClassMap, Object receiver) {
            super(cachedClassMap);
            this.receiver = receiver;
        }

        public CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
            return (CameraUpdate) invokeMethod("newCameraPosition", cameraPosition.receiver);
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }
    }

    /**
     * Calls the SDK factory's methods; newLatLngBounds with int padding and newCameraPosition wrap
     * their results in the typed update classes that MapboxMap.moveCamera accepts.
     */
    static class CameraUpdateFactory extends ClassWrapper {

        static final String CLASS_NAME = "com.mapbox.mapboxsdk.camera.CameraUpdateFactory";

        CameraUpdateFactory(CachedClassMap classMap) {
            super(classMap);
        }

        /**
         * The float overload returns the raw SDK object without wrapping it.
         */
        public Object newLatLngBounds(LatLngBounds latLngBounds, float padding) {
            return invokeTypedMethod("newLatLngBounds",
                    new Class[]{
                            cachedClassMap.getClassObject(LatLngBounds.CLASS_NAME),
                            float.class
                    },
                    latLngBounds.receiver,
                    padding);
        }

        /**
         * Returns a CameraUpdate that transforms the camera such that the specified latitude/longitude bounds
         * are centered on screen at the greatest possible zoom level.
         *
         * @param bounds the bounding box
         * @param padding the padding measured in pixels
         * @return camera update for the specified bounding box
         */
        public CameraBoundsUpdate newLatLngBounds(@NonNull LatLngBounds bounds, int padding) {
            // The same padding value goes to all four sides, e.g. 50 for zoomToBoundingBox.
            Object cameraBoundsUpdateReceiver = invokeTypedMethod("newLatLngBounds",
                    new Class[]{
                            cachedClassMap.getClassObject(LatLngBounds.CLASS_NAME),
                            int.class,
                            int.class,
                            int.class,
                            int.class
                    },
                    bounds.receiver, padding, padding, padding, padding);
            return new CameraBoundsUpdate(cachedClassMap, cameraBoundsUpdateReceiver);
        }

        public CameraPositionUpdate newCameraPosition(CameraPosition cameraPosition) {
            Object cameraPositionUpdateReceiver = invokeMethod("newCameraPosition", cameraPosition.receiver);
            return new CameraPositionUpdate(cachedClassMap, cameraPositionUpdateReceiver);
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }

        final static class CameraPositionUpdate extends ClassWrapper {

            /**
             * Holds a position update returned by newCameraPosition, for moveCamera.
             */
            public CameraPositionUpdate(CachedClassMap cachedClassMap, Object receiver) {
                super(cachedClassMap);
                this.receiver = receiver;
            }

            protected CameraPositionUpdate(CachedClassMap cachedClassMap, double latSouth, LatLng southWest, double lngEast, double latNorth) {
                super(cachedClassMap);
                Class[] paramsTypes = new Class[]{double.class, southWest.receiver.getClass(), double.class, double.class};
                Object[] params = new Object[]{latSouth, southWest, lngEast, latNorth};
                receiver = cachedClassMap.createInstance(CameraPositionUpdate.this.getClassName(), paramsTypes, params);
            }

            @Override
            public String getClassName() {
                return "com.mapbox.mapboxsdk.camera.CameraUpdateFactory$CameraPositionUpdate";
            }
        }

        final static class CameraBoundsUpdate extends ClassWrapper {

            /**
             * Holds a bounds update returned by newLatLngBounds, for moveCamera.
             */
            public CameraBoundsUpdate(CachedClassMap cachedClassMap, Object receiver) {
                super(cachedClassMap);
                this.receiver = receiver;
            }

            @Override
            public String getClassName() {
                return "com.mapbox.mapboxsdk.camera.CameraUpdateFactory$CameraBoundsUpdate";
            }
        }

    }

    /**
     * Wraps a built SDK camera position; the nested Builder creates the SDK builder and chains
     * target and zoom, each storing the returned object as the receiver before build wraps the
     * result.
     */
    static class CameraPosition extends ClassWrapper {

        private static final String CLASS_NAME = "com.mapbox.mapboxsdk.camera.CameraPosition";

        CameraPosition(Object receiver, CachedClassMap classMap) {
            super(receiver, classMap);
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }

        static class Builder extends ClassWrapper {

            Builder(CachedClassMap classMap) {
                super(classMap);
                receiver = classMap.createInstance(Builder.this.getClassName());
            }

            public Builder target(LatLng latLng) {
                receiver = invokeMethod("target", latLng.receiver);
                return Builder.this;
            }

            public Builder zoom(double zoom) {
                // Looked up with a primitive double parameter so the reflective lookup matches the
                // SDK's zoom setter.
                receiver = invokeTypedMethod("zoom", new Class[]{double.class}, zoom);
                return Builder.this;
            }

            public CameraPosition build() {
                return new CameraPosition(invokeMethod("build"), cachedClassMap);
            }

            @Override
            public String getClassName() {
                return CLASS_NAME + "$Builder";
            }
        }
    }

    /**
     * Great-circle distance between two points by the spherical law of cosines.
     */
    public static class DistanceUtil {
        /**
         * Returns the distance between two points on the earth in kms.
         */
        public static double distance(double lat1, double lon1,
                double lat2, double lon2) {

            // Identical points return 0 without trigonometry, since rounding can push the cosine
            // sum just above 1 and make acos return NaN.
            if (lat1 == lat2 && lon1 == lon2) {
                return 0;
            } else {
                return distance(lat1, lon1, lat2, lon2, 'K');
            }
        }

        public static double distance(double lat1, double lon1,
                double lat2, double lon2, char unit) {
            double theta = lon1 - lon2;
            double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) +
                    Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
            dist = Math.acos(dist);
            dist = rad2deg(dist);
            // The factors 60 and 1.1515 turn degrees of arc into statute miles; 'K' then converts
            // to kilometres, 'N' to nautical miles, and any other unit leaves miles.
            dist = dist * 60 * 1.1515;
            if (unit == 'K') {
                dist = dist * 1.609344;
            } else if (unit == 'N') {
                dist = dist * 0.8684;
            }
            return (dist);
        }

        private static double deg2rad(double deg) {
            return (deg * Math.PI / 180.0);
        }

        private static double rad2deg(double rad) {
            return (rad * 180.0 / Math.PI);
        }
    }

    /*                <-- Mapbox GL SDK wrapping -->                  */

    static class LatLngBounds extends ClassWrapper {

        /**
         * The getters below unbox the Double the SDK returns; the nested Builder chains include
         * like the other builders and build wraps the SDK result.
         */
        static final String CLASS_NAME = "com.mapbox.mapboxsdk.geometry.LatLngBounds";

        protected LatLngBounds(Object latLngBounds, CachedClassMap classMap) {
            super(latLngBounds, classMap);
        }

        public double getLatNorth() {
            return (double) invokeMethod("getLatNorth");
        }

        public double getLatSouth() {
            return (double) invokeMethod("getLatSouth");
        }

        public double getLonWest() {
            return (double) invokeMethod("getLonWest");
        }

        public double getLonEast() {
            return (double) invokeMethod("getLonEast");
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }

        static class Builder extends ClassWrapper {
            public Builder(CachedClassMap classMap) {
                super(classMap);
                receiver = classMap.createInstance(Builder.this.getClassName());
            }

            public Builder include(LatLng latLng) {
                receiver = invokeMethod("include", latLng.receiver);
                return Builder.this;
            }

            public LatLngBounds build() {
                return new LatLngBounds(invokeMethod("build"), cachedClassMap);
            }

            @Override
            public String getClassName() {
                return CLASS_NAME + "$Builder";
            }
        }
    }

    class PolylineOptions extends ClassWrapper {

        /**
         * Builder wrapper for one SDK polyline; color, width and alpha are looked up with
         * primitive parameter types so the reflective lookup finds the SDK setters, and each
         * stores the returned object as the receiver.
         */
        protected PolylineOptions(CachedClassMap classMap) {
            super(classMap);
            receiver = classMap.createInstance(PolylineOptions.this.getClassName());
        }

        public PolylineOptions add(LatLng latLng) {
            receiver = invokeMethod("add", latLng.receiver);
            return PolylineOptions.this;
        }

        public PolylineOptions color(int color) {
            receiver = invokeTypedMethod("color", new Class[]{int.class}, color);
            return PolylineOptions.this;
        }

        public PolylineOptions width(float width) {
            receiver = invokeTypedMethod("width", new Class[]{float.class}, width);
            return PolylineOptions.this;
        }

        public PolylineOptions alpha(float alpha) {
            receiver = invokeTypedMethod("alpha", new Class[]{float.class}, alpha);
            return PolylineOptions.this;
        }

        @Override
        public String getClassName() {
            return "com.mapbox.mapboxsdk.annotations.PolylineOptions";
        }
    }

    class MarkerOptions extends ClassWrapper {

        static final String CLASS_NAME = "com.mapbox.mapboxsdk.annotations.MarkerOptions";

        /**
         * The results of position, title and snippet are not stored, unlike the other builders, so
         * the receiver stays the instance created here.
         */
        MarkerOptions(CachedClassMap classMap, String title, String snippet, double lat, double lng) {
            super(classMap);
            LatLng latLng = new LatLng(lat, lng, classMap);
            receiver = classMap.createInstance(MarkerOptions.this.getClassName());
            invokeMethod("position", latLng.receiver);
            invokeMethod("title", title);
            invokeMethod("snippet", snippet);
        }

        /**
         * Converts the drawable to an SDK Icon through the IconFactory instance for this context
         * and sets it on the marker.
         */
        void icon(final Drawable drawable, Context context) {
            Object factory = new IconFactory(cachedClassMap).getInstance(context).fromDrawable(drawable).receiver;
            invokeMethod("icon", factory);
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }
    }

    class Icon extends ClassWrapper {

        protected Icon(Object receiver, CachedClassMap classMap) {
            super(receiver, classMap);
        }

        @Override
        public String getClassName() {
            return "com.mapbox.mapboxsdk.annotations.Icon";
        }
    }

    class IconFactory extends ClassWrapper {

        /**
         * This constructor has no receiver and serves only to call getInstance, whose result
         * becomes the receiver of a second wrapper that then serves fromDrawable.
         */
        IconFactory(CachedClassMap cachedClassMap) {
            super(cachedClassMap);
        }

        private IconFactory(CachedClassMap cachedClassMap, Object receiver) {
            super(cachedClassMap);
            this.receiver = receiver;
        }

        public IconFactory getInstance(Context context) {
            Object iconFactory = invokeTypedMethod("getInstance", new Class[]{Context.class}, context);
            return new IconFactory(cachedClassMap, iconFactory);
        }

        public Icon fromDrawable(Drawable drawable) {
            Object icon = invokeTypedMethod("fromDrawable", new Class[]{Drawable.class}, drawable);
            return new Icon(icon, cachedClassMap);
        }

        @Override
        public String getClassName() {
            return "com.mapbox.mapboxsdk.annotations.IconFactory";
        }
    }

    class LatLng extends ClassWrapper {

        static final String CLASS_NAME = "com.mapbox.mapboxsdk.geometry.LatLng";
        static final String I_LAT_LNG = "com.mapbox.mapboxsdk.apiProvider.ILatLng";

        LatLng(CachedClassMap classMap) {
            super(classMap);
        }

        LatLng(Object latLng, CachedClassMap classMap) {
            super(latLng, classMap);
        }

        /**
         * Creates the SDK LatLng through its constructor taking two primitive doubles; the getters
         * below unbox the SDK's Double results.
         */
        LatLng(double lat, double lng, CachedClassMap classMap) {
            super(classMap);

            receiver = classMap.createInstance(LatLng.CLASS_NAME,
                    new Class[]{double.class, double.class},
                    new Object[]{lat, lng});
        }

        public double getLatitude() {
            return (double) invokeMethod("getLatitude");
        }

        public double getLongitude() {
            return (double) invokeMethod("getLongitude");
        }

        @Override
        public String getClassName() {
            return LatLng.CLASS_NAME;
        }
    }
}
