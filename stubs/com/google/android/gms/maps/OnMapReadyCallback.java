// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps), see MapView: the stand-in map
// never becomes ready, so nothing is called on it.
package com.google.android.gms.maps;

/**
 * Lacks the real onMapReady method.
 */
public interface OnMapReadyCallback {
}
