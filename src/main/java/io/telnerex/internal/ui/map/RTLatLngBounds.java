/*
 * Holds a bounding box as two corner points and exposes its four edges through them. North
 * latitude and west longitude live in northwest; south latitude and east longitude live in
 * southeast.
 */
package io.telnerex.internal.ui.map;

public class RTLatLngBounds {
    RTLatLng northwest;
    RTLatLng southeast;

    public RTLatLngBounds(RTLatLng northwest, RTLatLng southeast) {
        this.northwest = northwest;
        this.southeast = southeast;
    }

    /**
     * Arguments come in north, east, south, west order, matching how MapBoxMap builds SDK boxes
     * and reads them back.
     */
    public RTLatLngBounds(double northLat, double eastLon, double southLat, double westLon) {
        this.northwest = new RTLatLng(northLat, westLon);
        this.southeast = new RTLatLng(southLat, eastLon);
    }

    public RTLatLng getNorthwest() {
        return northwest;
    }

    public void setNorthwest(RTLatLng northwest) {
        this.northwest = northwest;
    }

    public RTLatLng getSoutheast() {
        return southeast;
    }

    public void setSoutheast(RTLatLng southeast) {
        this.southeast = southeast;
    }

    public double getNorthLat() {
        return northwest.getLatitude();
    }

    /**
     * Edge setters change the corner objects in place, so a corner passed to the two-point
     * constructor changes for everything holding it.
     */
    public void setNorthLat(double northLat) {
        this.northwest.setLatitude(northLat);
    }

    public double getEastLon() {
        return southeast.getLongitude();
    }

    public void setEastLon(double eastLon) {
        this.southeast.setLongitude(eastLon);
    }

    public double getSouthLat() {
        return southeast.getLatitude();
    }

    public void setSouthLat(double southLat) {
        this.southeast.setLatitude(southLat);
    }

    public double getWestLon() {
        return northwest.getLongitude();
    }

    public void setWestLon(double westLon) {
        this.northwest.setLongitude(westLon);
    }
}
