// Stand-in for com.google.android.gms.maps.model.LatLng (play-services-maps), see maps.MapView: a point, as the
// SDK's GoogleMapView builds it by name to compute the bounds of the rides it shows.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * No clamping or wrapping, unlike Maps.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
