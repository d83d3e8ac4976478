// Stand-in for com.google.android.gms.maps.MapView (play-services-maps), a map renderer: plain stand-in. The SDK
// (io.telnerex.internal.ui.map.GoogleMapView) loads it by name. No map renders here: the view stays empty and never
// reports a map ready, so the SDK keeps its map actions queued and its cards and planner work without a map.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
