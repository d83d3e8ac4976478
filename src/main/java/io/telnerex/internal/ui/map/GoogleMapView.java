/*
 * Shows a map built from the com.google.android.gms.maps classes without compiling against them.
 * Each nested wrapper keeps a receiver object created from a class name through cachedClassMap and
 * forwards calls to it by method name. initialize creates the MapView and asks for the map
 * asynchronously; when the callback hands over the map object, it is wrapped and the queued
 * actions are drained. Each public method that changes the map wraps its work in a Runnable and
 * passes it to push, which queues it until the map exists and afterwards posts it to the main
 * looper. Marker icons are drawn locally as numbered pins cached by order and colour, taken from a
 * resource, or downloaded on a background task.
 */
package io.telnerex.internal.ui.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.view.View;

import io.telnerex.R;
import io.telnerex.internal.util.UIUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import rx.functions.Action1;

public class GoogleMapView extends TelneRexMap {

    private static final String TAG = GoogleMapView.class.getSimpleName();

    /**
     * Applied to every polyline width, dashed or not: a requested width of 10 is drawn as 8.
     */
    private static final float DASHED_POLYLINE_WIDTH_FACTOR = 0.8f;

    /**
     * Set only by initialize; destroy and getMapView both dereference it, so initialize must run
     * before either.
     */
    private MapView mapView;
    /**
     * Stays null until the map-ready callback. push and runActions test it under MAP_LOCK to
     * choose between queueing and posting.
     */
    private GoogleMap googleMap;
    /**
     * Actions pushed before the map exists, kept in FIFO order until runActions drains them.
     */
    private Queue<Runnable> mapActions = new LinkedList<>();
    /**
     * Serializes the googleMap null check with access to mapActions, so an action is either queued
     * before the drain or posted directly.
     */
    private final Object MAP_LOCK = new Object();
    /**
     * Keyed by order and fill colour only, so a later request with the same pair but a different
     * foreground colour gets the first bitmap back. Entries are never removed.
     */
    private HashMap<String, BitmapDrawable> cachedBitmaps = new HashMap<>();
    /**
     * Bound to the main looper, so every queued map action runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    protected GoogleMapView(final Activity activity) {
        super(activity);
    }

    /**
     * The map stays empty until initialize has been called on the returned instance.
     */
    public static TelneRexMap createGoogleMap(final Activity activity) {
        return new GoogleMapView(activity);
    }

    @Override
    public void initialize() {
        // The callback is registered before onCreate and onResume. Once it fires it wraps the map
        // object, and runActions then flushes everything pushed so far.
        mapView = new MapView(activityContext, cachedClassMap);
        mapView.getMapAsync(new Action1<Object>() {
            @Override
            public void call(Object googleMapObject) {
                googleMap = new GoogleMap(googleMapObject, cachedClassMap);
                runActions();
            }
        });
        // A null Bundle means no saved map state is restored.
        mapView.onCreate(null);
        mapView.onResume();
    }

    @Override
    public void destroy() {
        // Pauses and then destroys the map view, the reverse of the onCreate and onResume order
        // used in initialize.
        super.destroy();
        mapView.onPause();
        mapView.onDestroy();
    }

    @Override
    public View getMapView() {
        // Returns the raw view object held by the wrapper, for adding to a layout.
        return (View) mapView.getReceiver();
    }

    @Override
    public void setUserLocationEnabled(final boolean enabled) {
        push(new Runnable() {
            @Override
            public void run() {
                googleMap.setMyLocationEnabled(enabled);
            }
        });
    }

    @Override
    public void addRideMarker(final String fTitle, final String fDescription, final double fLat,
                              final double fLong, final int fPosition, final int fFillColor,
                              final int fForeGroundColor) {
        // The icon is built inside the runnable, so getMarkerDrawable and its cache are only
        // touched on the main thread. fPosition is zero-based; the pin shows fPosition + 1.
        push(new Runnable() {

            @Override
            public void run() {
                MarkerOptions markerOptions = new MarkerOptions(cachedClassMap);
                markerOptions.title(fTitle);
                markerOptions.snippet(fDescription);
                LatLng position = new LatLng(fLat, fLong, cachedClassMap);
                markerOptions.position(position);
                BitmapDrawable bitmapDrawable = getMarkerDrawable(fPosition, fFillColor,
                        fForeGroundColor);
                markerOptions.icon(new BitmapDescriptorFactory(cachedClassMap)
                        .fromBitmap(bitmapDrawable.getBitmap()));
                googleMap.addMarker(markerOptions);
            }
        });
    }

    @Override
    public void addRideMarker(final String title, final String description, final double latitude,
                              final double longitude, final @DrawableRes int iconRes) {
        // The marker options and icon descriptor are built on the caller's thread right away; only
        // addMarker waits for the map.
        final MarkerOptions markerOptions = new MarkerOptions(cachedClassMap);
        markerOptions.title(title);
        markerOptions.snippet(description);
        LatLng position = new LatLng(latitude, longitude, cachedClassMap);
        markerOptions.position(position);
        markerOptions.icon(new BitmapDescriptorFactory(cachedClassMap).fromResource(iconRes));
        push(new Runnable() {

            @Override
            public void run() {
                googleMap.addMarker(markerOptions);
            }
        });
    }

    /**
     * Downloads the icon on the shared thread pool, so several markers can load at once. The
     * marker is still added if the download fails, only without a custom icon.
     */
    public void addRideMarker(final String title, final String description,
                              final double latitude, final double longitude, String iconUrl) {
        new ImageLoadTask(iconUrl, title, description, latitude, longitude)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void addPolyline(float width, final int fColor, final boolean dashed,
                            final List<RTLatLng> points) {
        // Scaled once, before capture, so both branches use the same reduced width.
        final float fWidth = width * DASHED_POLYLINE_WIDTH_FACTOR;
        push(new Runnable() {

            @Override
            public void run() {
                // The dashed path converts the points and cuts them into pieces. The solid path
                // adds every point to one PolylineOptions and draws a single line.
                if (dashed) {
                    List<LatLng> latLngList = new ArrayList<LatLng>();
                    for (RTLatLng latLng : points) {
                        latLngList.add(new LatLng(latLng.getLatitude(), latLng.getLongitude(),
                                cachedClassMap));
                    }
                    drawDashedPolyLine(latLngList, fColor, fWidth);
                } else {
                    PolylineOptions polylineOptions = new PolylineOptions(cachedClassMap);
                    for (RTLatLng point : points) {
                        polylineOptions.add(new LatLng(point.getLatitude(), point.getLongitude(),
                                cachedClassMap));
                    }
                    googleMap.addPolyline(polylineOptions.color(fColor).width(fWidth));
                }
            }
        });
    }

    @Override
    public void addPolyline(float width, int color, boolean dashed, float universalDashLength,
                            List<RTLatLng> points) {
        addPolyline(width, color, dashed, points);
    }

    // Splits each segment into pieces and draws every other piece to form dashes.
    private void drawDashedPolyLine(List<LatLng> coordinates, int fColor, float width) {
        // The piece length in kilometres is dashWidth * width, that is width² / 1000. For a drawn
        // width of 8, dashWidth is 0.008 and each piece is 0.064 km, about 64 m.
        float dashWidth = width / 1000f;
        // Not reset per segment, so the on/off pattern carries across vertices. Starting false
        // makes the first piece visible.
        boolean draw = false;
        // With fewer than two coordinates the loop body never runs and nothing is drawn.
        for (int i = 0; i < coordinates.size() - 1; i++) {
            double distance = getConvertedDistance(coordinates.get(i), coordinates.get(i + 1));
            // A segment shorter than one piece is treated as a single piece, drawn whole or
            // skipped according to the toggle.
            if (distance < dashWidth * width) {
                if (!draw) {
                    PolylineOptions dashPolylineOptions = new PolylineOptions(cachedClassMap)
                            .add(coordinates.get(i)).add(coordinates.get(i + 1))
                            .color(fColor).width(width);
                    googleMap.addPolyline(dashPolylineOptions);
                    draw = true;
                } else {
                    draw = false;
                }
                continue;
            }
            LatLng point1 = coordinates.get(i);
            LatLng point2;
            // Here distance is at least one piece length, so count is at least 1 and the divisions
            // below are safe. For 0.2 km and 0.064 km pieces, count is 3 and each step is a third
            // of the segment.
            int count = (int) (distance / (dashWidth * width));
            // Interpolates linearly in degrees; the last step lands on the segment's end point.
            double latDiff = (coordinates.get(i + 1).latitude - coordinates.get(i).latitude) / (double) count;
            double lonDiff = (coordinates.get(i + 1).longitude - coordinates.get(i).longitude) / (double) count;
            LatLng startPoint = new LatLng(coordinates.get(i).latitude, coordinates.get(i).longitude,
                    cachedClassMap);
            for (int j = 0; j < count; j++) {
                point2 = new LatLng(startPoint.latitude + latDiff, startPoint.longitude + lonDiff,
                        cachedClassMap);
                if (!draw) {
                    PolylineOptions dashPolylineOptions = new PolylineOptions(cachedClassMap)
                            .add(point1).add(point2).width(width).color(fColor);
                    googleMap.addPolyline(dashPolylineOptions);
                    draw = true;
                } else {
                    draw = false;
                }
                // Both markers move to the new point, so the next piece starts where this one
                // ended.
                startPoint = point2;
                point1 = point2;
            }
        }
    }

    /**
     * Truncates the kilometre distance to three decimals, i.e. whole metres: 0.06479 becomes
     * 0.064.
     */
    private double getConvertedDistance(LatLng point1, LatLng point2) {
        double distance = DistanceUtil.distance(point1.latitude, point1.longitude, point2.latitude,
                point2.longitude);
        BigDecimal value = new BigDecimal(distance);
        value = value.setScale(3, RoundingMode.DOWN);
        return value.doubleValue();
    }

    @Override
    public void clearMap() {
        push(new Runnable() {

            @Override
            public void run() {
                googleMap.clear();
            }
        });
    }

    @Override
    public RTLatLngBounds getBoundingRect(List<RTLatLng> list) {
        // Runs at once rather than through push, because it only builds bounds and never touches
        // the map. The corners are copied out as north, east, south, west.
        LatLngBounds.Builder builder = new LatLngBounds.Builder(cachedClassMap);
        for (RTLatLng latLng : list) {
            builder = builder.include(new LatLng(latLng.getLatitude(), latLng.getLongitude(),
                    cachedClassMap));
        }
        LatLngBounds latLngBounds = builder.build();
        return new RTLatLngBounds(latLngBounds.latNorth, latLngBounds.lonEast, latLngBounds.latSouth,
                latLngBounds.lonWest);
    }

    @Override
    public void setCenter(double latitude, double longitude) {
        // Always zooms to level 15 and moves the camera without animation.
        final LatLng center = new LatLng(latitude, longitude, cachedClassMap);
        push(new Runnable() {
            @Override
            public void run() {
                CameraPosition cameraPosition = new CameraPosition(cachedClassMap).builder()
                        .target(center).zoom(15f).build();
                googleMap.moveCamera(new CameraUpdateFactory(cachedClassMap)
                        .newCameraPosition(cameraPosition));
            }
        });
    }

    @Override
    public void zoomToBoundingBox(RTLatLngBounds bounds, final Runnable finalR) {
        // Only two opposite corners are included; the bounds builder derives the full rectangle
        // from them.
        final LatLng northWest = new LatLng(bounds.getNorthwest().getLatitude(),
                bounds.getNorthwest().getLongitude(), cachedClassMap);
        final LatLng southEast = new LatLng(bounds.getSoutheast().getLatitude(),
                bounds.getSoutheast().getLongitude(), cachedClassMap);

        push(new Runnable() {
            @Override
            public void run() {
                LatLngBounds latLngBounds = new LatLngBounds(cachedClassMap).builder()
                        .include(northWest).include(southEast).build();
                // Keeps 50 pixels of padding between the box and the map edges.
                CameraUpdate cameraUpdate = new CameraUpdateFactory(cachedClassMap)
                        .newLatLngBounds(latLngBounds, 50);
                googleMap.moveCamera(cameraUpdate);
                // finalR is optional and runs on the main thread right after the camera has moved.
                if (finalR != null) {
                    finalR.run();
                }
            }
        });
    }

    /**
     * Once the map exists the action is still posted rather than run inline, so it always runs
     * later on the main thread, even when push is called from it.
     */
    private void push(Runnable r) {
        synchronized (MAP_LOCK) {
            if (googleMap == null) {
                mapActions.add(r);
            } else {
                final Runnable finalR = r;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finalR.run();
                    }
                });
            }
        }
    }

    /**
     * Called from the map-ready callback. Holding the lock while draining means no push can add to
     * the queue halfway through; queued actions are posted in the order they were pushed.
     */
    private void runActions() {
        synchronized (MAP_LOCK) {
            if (googleMap != null) {
                while (!mapActions.isEmpty()) {
                    final Runnable finalR = mapActions.poll();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finalR.run();
                        }
                    });
                }
            }
        }
    }

    /**
     * Draws a pin with a soft shadow, a tinted inner body and a one-based number, then caches the
     * result.
     */
    private BitmapDrawable getMarkerDrawable(int order, int markerColor, int foreGroundColor) {
        final String key = String.format("%s_%s", order, markerColor);
        BitmapDrawable bd = cachedBitmaps.get(key);

        if (bd == null) {
            // Shadow margin of 2dp on each side, converted to pixels.
            final int outer = UIUtils.convertDPtoPixels(2, activityContext);

            BitmapDrawable originalDrawable = (BitmapDrawable) activityContext.getResources()
                    .getDrawable(R.drawable.telnerex__map_pin);
            Bitmap original = originalDrawable.getBitmap();
            int width = original.getWidth();
            int height = original.getHeight();

            // The canvas is the pin plus the margin on all four sides, so the outer blur has room.
            Bitmap shadow = Bitmap.createBitmap(width + outer * 2, height + outer * 2,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(shadow);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The OUTER blur turns the pin's alpha into a halo. The offset array is overwritten by
            // extractAlpha with the position the blurred mask needs.
            paint.setMaskFilter(new BlurMaskFilter(outer, BlurMaskFilter.Blur.OUTER));
            Bitmap alpha = original.extractAlpha(paint, new int[] { -outer, -outer });

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0x66000000);
            // Drawing the alpha-only mask with this paint fills it with translucent black (alpha
            // 0x66 of 0xFF). At 0,0 it lines up with the pin drawn at (outer, outer).
            canvas.drawBitmap(alpha, 0, 0, paint);
            // The mask is not needed again, so its memory is released now.
            alpha.recycle();

            paint = new Paint();
            paint.setAntiAlias(true);

            canvas.drawBitmap(original, outer, outer, paint);

            // Ten percent of each dimension on each side: a 50×60 pin gives insets of 5 and 6 and
            // an inner copy of 40×48.
            final int inset = (int) (width * .1f);
            final int insetY = (int) (height * .1f);

            original = Bitmap.createScaledBitmap(original, width - inset * 2, height - insetY * 2,
                    false);

            paint = new Paint();
            paint.setAntiAlias(true);
            // The INNER blur softens the inner body's edge inward, so the tint fades toward the
            // pin's outline.
            paint.setMaskFilter(new BlurMaskFilter(inset, BlurMaskFilter.Blur.INNER));
            alpha = original.extractAlpha(paint, new int[] { inset, insetY });

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(markerColor);
            // The mask is drawn in markerColor, offset by both the inset and the shadow margin, so
            // the tinted body sits centred inside the pin.
            canvas.drawBitmap(alpha, inset + outer, insetY + outer, paint);
            alpha.recycle();

            // The final size is 80% of the pin, not of the larger shadow bitmap. With a 50×60 pin
            // and outer 4, the 58×68 canvas shrinks to 40×48.
            final int size = (int) (width * 0.8f);
            final int sizeY = (int) (height * 0.8f);

            original = Bitmap.createScaledBitmap(shadow, size, sizeY, false);

            // The canvas is moved to the scaled bitmap so the number is drawn on the final image;
            // the unscaled shadow is then released.
            canvas.setBitmap(original);
            shadow.recycle();

            final Paint textpaint = new Paint();
            textpaint.setAntiAlias(true);
            textpaint.setColor(foreGroundColor);

            // Text is 8dp tall, in pixels, independent of the pin's size.
            final int px = UIUtils.convertDPtoPixels(8, activityContext);
            textpaint.setTextSize(px);

            // order is zero-based, so the first marker reads 1.
            final String text = String.format("%d", order + 1);

            final Rect bounds = new Rect();
            textpaint.getTextBounds(text, 0, text.length(), bounds);

            // x centres the text, shifted one pixel left. For y, with a height of 48, text bounds
            // 16 and px 16, the baseline is (48 + 16 − 8) / 2 = 28.
            int x = (canvas.getWidth() - bounds.width()) / 2 - 1;
            final int y = (canvas.getHeight() + bounds.height() - px / 2) / 2;

            canvas.drawText(text, x, y, textpaint);

            bd = new BitmapDrawable(activityContext.getResources(), original);
            cachedBitmaps.put(key, bd);
        }

        return bd;
    }

    /**
     * Fetches a marker icon off the main thread, then adds the marker from onPostExecute using the
     * values captured in the constructor.
     */
    protected class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

        protected String url, title, description;
        protected double latitude, longitude;

        public ImageLoadTask(String url, String title, String description,
                             double latitude, double longitude) {
            this.url = url;
            this.title = title;
            this.description = description;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                URL url = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, false);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Bitmap result) {
            super.onPostExecute(result);
            final MarkerOptions markerOptions = new MarkerOptions(cachedClassMap);
            markerOptions.title(title);
            markerOptions.snippet(description);
            LatLng position = new LatLng(latitude, longitude, cachedClassMap);
            markerOptions.position(position);
            if (result != null) {
                markerOptions.icon(new BitmapDescriptorFactory(cachedClassMap).fromBitmap(result));
            }
            push(new Runnable() {
                @Override
                public void run() {
                    googleMap.addMarker(markerOptions);
                }
            });
        }
    }

    /**
     * Creates CameraUpdate objects from the factory class without holding an instance of it.
     */
    class CameraUpdateFactory extends ClassWrapper {

        protected CameraUpdateFactory(CachedClassMap cachedClassMap) {
            super(cachedClassMap);
        }

        public CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
            // Parameter classes are given explicitly: the bounds class is only known by name, and
            // the padding must match a primitive int.
            Object object = invokeTypedMethod("newLatLngBounds",
                    new Class[] { cachedClassMap.getClassObject(LatLngBounds.CLASS_NAME), int.class },
                    bounds.getReceiver(), padding);
            return new CameraUpdate(object, cachedClassMap);
        }

        public CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
            Object object = invokeMethod("newCameraPosition", cameraPosition.getReceiver());
            return new CameraUpdate(object, cachedClassMap);
        }

        @Override
        public String getClassName() {
            return "com.google.android.gms.maps.CameraUpdateFactory";
        }
    }

    /**
     * Builds icon descriptors from a bitmap or a drawable resource id.
     */
    class BitmapDescriptorFactory extends ClassWrapper {

        protected BitmapDescriptorFactory(CachedClassMap cachedClassMap) {
            super(cachedClassMap);
        }

        public BitmapDescriptor fromBitmap(Bitmap bitmap) {
            Object object = invokeMethod("fromBitmap", bitmap);
            return new BitmapDescriptor(object, cachedClassMap);
        }

        public BitmapDescriptor fromResource(int resourceId) {
            // int.class is given so the boxed resource id matches the primitive parameter.
            Object object = invokeTypedMethod("fromResource", new Class[]{int.class}, resourceId);
            return new BitmapDescriptor(object, cachedClassMap);
        }

        public CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
            return (CameraUpdate) invokeMethod("newCameraPosition", cameraPosition.getReceiver());
        }

        @Override
        public String getClassName() {
            return "com.google.android.gms.maps.model.BitmapDescriptorFactory";
        }
    }

    /**
     * Only carries the update object from the factory to GoogleMap.moveCamera.
     */
    class CameraUpdate extends ClassWrapper {

        protected CameraUpdate(Object object, CachedClassMap cachedClassMap) {
            super(object, cachedClassMap);
        }

        @Override
        public String getClassName() {
            return "com.google.android.gms.maps.CameraUpdate";
        }
    }

    class BitmapDescriptor extends ClassWrapper {

        protected BitmapDescriptor(Object receiver, CachedClassMap cachedClassMap) {
            super(receiver, cachedClassMap);
        }

        @Override
        public String getClassName() {
            return "com.google.android.gms.maps.model.BitmapDescriptor";
        }
    }

    /**
     * Wraps a bounds object and copies its corners into plain doubles, so callers can read them
     * without reflection.
     */
    static class LatLngBounds extends ClassWrapper {

        public double latNorth, lonEast, latSouth, lonWest;

        static final String CLASS_NAME = "com.google.android.gms.maps.model.LatLngBounds";

        protected LatLngBounds(CachedClassMap cachedClassMap) {
            super(cachedClassMap);
        }

        private LatLngBounds(CachedClassMap cachedClassMap, Object received) {
            super(cachedClassMap);
            receiver = received;

            // Reads the public northeast and southwest fields and stops once both are found. A
            // corner that is missing or unreadable leaves its two doubles at 0.
            final Field[] fields = received.getClass().getFields();
            boolean foundNorthEast = false;
            boolean foundSouthWest = false;
            for (int i = 0; i < fields.length && (!foundNorthEast || !foundSouthWest); i++) {
                final Field field = fields[i];
                if (field.getName().equals("northeast")) {
                    try {
                        final Object northEastReceiver = field.get(received);
                        final LatLng latLng = new LatLng(cachedClassMap, northEastReceiver);
                        latNorth = latLng.latitude;
                        lonEast = latLng.longitude;
                        foundNorthEast = true;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else if (field.getName().equals("southwest")) {
                    try {
                        final Object southWestReceiver = field.get(received);
                        final LatLng latLng = new LatLng(cachedClassMap, southWestReceiver);
                        latSouth = latLng.latitude;
                        lonWest = latLng.longitude;
                        foundSouthWest = true;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public Builder builder() {
            return new Builder(cachedClassMap);
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }

        /**
         * Each include stores the object the call returns as the new receiver, so build is called
         * on the result of the last include.
         */
        static class Builder extends ClassWrapper {

            Builder(CachedClassMap cachedClassMap) {
                super(cachedClassMap);
                receiver = cachedClassMap.createInstance(getClassName());
            }

            public Builder include(LatLng latLng) {
                receiver = invokeMethod("include", latLng.getReceiver());
                return this;
            }

            public LatLngBounds build() {
                Object object = invokeMethod("build");
                return new LatLngBounds(cachedClassMap, object);
            }

            @Override
            public String getClassName() {
                return LatLngBounds.CLASS_NAME + "$Builder";
            }
        }
    }

    /**
     * Wraps a camera position; it is only created through its builder and passed to
     * CameraUpdateFactory.
     */
    static class CameraPosition extends ClassWrapper {

        protected CameraPosition(CachedClassMap cachedClassMap) {
            super(cachedClassMap);
        }

        private CameraPosition(CachedClassMap cachedClassMap, Object received) {
            super(cachedClassMap);
            receiver = received;
        }


        public Builder builder() {
            return new Builder(cachedClassMap);
        }

        @Override
        public String getClassName() {
            return "com.google.android.gms.maps.model.CameraPosition";
        }

        /**
         * Chained like the bounds builder; zoom names float.class so the boxed value matches the
         * primitive parameter.
         */
        static class Builder extends ClassWrapper {

            Builder(CachedClassMap cachedClassMap) {
                super(cachedClassMap);
                receiver = cachedClassMap.createInstance(getClassName());
            }

            public Builder target(LatLng latLng) {
                receiver = invokeMethod("target", latLng.getReceiver());
                return this;
            }

            public Builder zoom(float zoom) {
                receiver = invokeTypedMethod("zoom", new Class[]{float.class}, zoom);
                return this;
            }

            public CameraPosition build() {
                Object object = invokeMethod("build");
                return new CameraPosition(cachedClassMap, object);
            }

            @Override
            public String getClassName() {
                return "com.google.android.gms.maps.model.CameraPosition$Builder";
            }
        }
    }


    /**
     * Unlike PolylineOptions, these setters discard the value the call returns and keep using the
     * receiver created in the constructor.
     */
    class MarkerOptions extends ClassWrapper {

        protected MarkerOptions(CachedClassMap cachedClassMap) {
            super(cachedClassMap);
            receiver = cachedClassMap.createInstance(getClassName());
        }

        public void title(String title) {
            invokeMethod("title", title);
        }

        public void snippet(String snippet) {
            invokeMethod("snippet", snippet);
        }

        public void position(LatLng position) {
            invokeMethod("position", position.getReceiver());
        }

        public void icon(BitmapDescriptor bitmapDescriptor) {
            invokeMethod("icon", bitmapDescriptor.getReceiver());
        }

        @Override
        public String getClassName() {
            return "com.google.android.gms.maps.model.MarkerOptions";
        }
    }

    /**
     * Each setter stores the returned object as the receiver and returns this, so calls can be
     * chained.
     */
    class PolylineOptions extends ClassWrapper {

        protected PolylineOptions(CachedClassMap cachedClassMap) {
            super(cachedClassMap);
            receiver = cachedClassMap.createInstance(getClassName());
        }

        public PolylineOptions add(LatLng latLng) {
            receiver = invokeMethod("add", latLng.receiver);
            return this;
        }

        public PolylineOptions color(int color) {
            receiver = invokeTypedMethod("color", new Class[]{int.class}, color);
            return this;
        }

        public PolylineOptions width(float width) {
            receiver = invokeTypedMethod("width", new Class[]{float.class}, width);
            return this;
        }

        @Override
        public String getClassName() {
            return "com.google.android.gms.maps.model.PolylineOptions";
        }
    }

    /**
     * Holds coordinates both as plain doubles and as a receiver object. One constructor builds the
     * receiver from numbers; the other reads the numbers from an existing receiver.
     */
    static class LatLng extends ClassWrapper {

        public double latitude = 0.0d, longitude = 0.0d;

        static final String CLASS_NAME = "com.google.android.gms.maps.model.LatLng";

        LatLng(double latitude, double longitude, CachedClassMap cachedClassMap) {
            super(cachedClassMap);
            this.latitude = latitude;
            this.longitude = longitude;
            // The double,double signature is passed explicitly because the values arrive boxed in
            // the Object array.
            receiver = cachedClassMap.createInstance(CLASS_NAME,
                    new Class[] { double.class, double.class }, new Object[] { latitude, longitude });
        }

        LatLng(CachedClassMap cachedClassMap, Object received) {
            super(cachedClassMap);
            this.receiver = received;

            // Coordinates not found in the public fields stay at 0.0.
            final Field[] fields = received.getClass().getFields();
            boolean foundLat = false;
            boolean foundLng = false;
            for (int i = 0; i < fields.length && (!foundLat || !foundLng); i++) {
                final Field field = fields[i];
                if (field.getName().equals("latitude")) {
                    try {
                        // Field.get boxes the primitive field, hence the cast to Double.
                        latitude = (Double) field.get(received);
                        foundLat = true;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else if (field.getName().equals("longitude")) {
                    try {
                        longitude = (Double) field.get(received);
                        foundLng = true;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public String getClassName() {
            return CLASS_NAME;
        }
    }

    /**
     * Wraps the map object delivered by the ready callback. Its methods ignore the values the
     * calls return.
     */
    class GoogleMap extends ClassWrapper {

        GoogleMap(Object googleMapObject, CachedClassMap cachedClassMap) {
            super(googleMapObject, cachedClassMap);
        }

        public void addMarker(MarkerOptions markerOptions) {
            invokeMethod("addMarker", markerOptions.getReceiver());
        }

        public void clear() {
            invokeMethod("clear");
        }

        public void moveCamera(CameraUpdate cameraUpdate) {
            invokeMethod("moveCamera", cameraUpdate.getReceiver());
        }

        public void setMyLocationEnabled(boolean myLocationEnabled) {
            // boolean.class is given so the boxed argument matches the primitive parameter.
            invokeTypedMethod("setMyLocationEnabled", new Class[]{boolean.class},
                    myLocationEnabled);
        }

        public void addPolyline(PolylineOptions polylineOptions) {
            invokeMethod("addPolyline", polylineOptions.receiver);
        }

        @Override
        public String getClassName() {
            return "com.google.android.gms.maps.GoogleMap";
        }
    }

    /**
     * Wraps the map view created with the activity context and forwards lifecycle calls to it.
     */
    class MapView extends ClassWrapper {

        static final String CLASS_NAME = "com.google.android.gms.maps.MapView";
        static final String ONMAPREADY_INTERFACE = "com.google.android.gms.maps.OnMapReadyCallback";

        private Action1<Object> onMapReadyCallback = null;

        MapView(Context context, CachedClassMap cachedClassMap) {
            super(cachedClassMap);
            receiver = cachedClassMap.createInstance(getClassName(),
                    new Class[]{Context.class}, new Object[]{context});
        }

        void onCreate(Bundle savedInstanceState) {
            invokeTypedMethod("onCreate", new Class[]{Bundle.class}, savedInstanceState);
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

        /**
         * The callback is stored before the listener is registered, so onMapReady always finds it
         * set. The proxy implements the ready-callback interface with this wrapper as its target.
         */
        public void getMapAsync(final Action1<Object> onMapReadyCallback) {
            this.onMapReadyCallback = onMapReadyCallback;
            Object listener = cachedClassMap.createInterfaceProxy(ONMAPREADY_INTERFACE, this);
            invokeTypedMethod("getMapAsync",
                    new Class[]{cachedClassMap.getClassObject(ONMAPREADY_INTERFACE)},
                    listener);
        }

        @Override
        protected Class[] getInterfaceProxyParameterTypes(String methodName) {
            // onMapReady gets a single Object parameter, matching onMapReady(Object) below, the
            // method that passes the map to the stored callback.
            switch (methodName) {
                case "onMapReady":
                    return new Class[]{Object.class};
            }
            return super.getInterfaceProxyParameterTypes(methodName);
        }

        public void onMapReady(final Object googleMapObject) {
            onMapReadyCallback.call(googleMapObject);
        }

        @Override
        public String getClassName() {
            return MapView.CLASS_NAME;
        }
    }

    /**
     * Great-circle distance on a sphere, using the spherical law of cosines.
     */
    public static class DistanceUtil {

        public static double distance(double lat1, double lon1, double lat2, double lon2) {
            // Identical points return 0 at once; otherwise rounding could push the cosine sum
            // slightly above 1, where Math.acos returns NaN.
            if ((lat1 == lat2) && (lon1 == lon2)) {
                return 0;
            } else {
                return distance(lat1, lon1, lat2, lon2, 'K');
            }
        }

        public static double distance(double lat1, double lon1, double lat2, double lon2, char unit) {
            double theta = lon1 - lon2;
            double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
                    * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
            dist = Math.acos(dist);
            dist = rad2deg(dist);
            // Degrees times 60 gives nautical miles, and times 1.1515 statute miles. 'K' converts
            // at 1.609344 km per mile, 'N' back to nautical miles; any other unit returns statute
            // miles. One degree is about 69.09 miles, or 111.19 km.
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
            return (rad * 180 / Math.PI);
        }
    }
}
