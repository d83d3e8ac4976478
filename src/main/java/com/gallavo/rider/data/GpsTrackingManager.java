/*
 * Binds to GpsService and forwards tracking start, stop and data reads to it once the binding
 * delivers the service. Binding is asynchronous, so a startTracking call made before the
 * connection binds the service and sets the startTracking flag, and onServiceConnected starts
 * tracking when it sees the flag. serviceStarting keeps bindService and unbindService paired. Each
 * method that forwards to gpsService checks it for null first.
 */
package com.gallavo.rider.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.gallavo.rider.App;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.services.GpsService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ApplicationScope
public class GpsTrackingManager extends BaseManager {
    /**
     * Set only from the binder in onServiceConnected, and cleared on disconnect or stopService.
     */
    private GpsService gpsService = null;

    /**
     * Prevents binding twice. Reset by stopService so that a later startService binds again.
     */
    boolean serviceStarting = false;
    /**
     * Records a tracking request made before the service connected; stopTracking clears it so that
     * a later connection does not start tracking.
     */
    boolean startTracking = false;

    /**
     * Utility class used to connect/disconnect to/from the service
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The cast requires the bound service to return a GpsBinder.
            GpsService.GpsBinder gpsBinder = (GpsService.GpsBinder) binder;
            gpsService = gpsBinder.getService();

            // Calls the public startTracking, which now finds gpsService set and forwards the call
            // immediately.
            if (startTracking)
                startTracking();
        }

        public void onServiceDisconnected(ComponentName className) {
            gpsService  = null;
        }
    };

    @Inject public GpsTrackingManager() {}

    /*
     * Starting the service through the context
     * */
    public void startService() {
        if (!serviceStarting) {
            serviceStarting = true;

            Intent intent = new Intent(App.getContext(), GpsService.class);
            intent.putExtra("KEY1", "Value to be used by the service");
            App.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void stopService() {
        if (serviceStarting) {
            serviceStarting = false;
            // Cleared before unbinding because Android does not call onServiceDisconnected for a
            // deliberate unbindService.
            gpsService = null;
            App.getContext().unbindService(serviceConnection);
        }
    }

    /*
     * Starting the tracking with GPS / Network data accessed by the service
     * */
    public void startTracking() {
        if (gpsService != null) {
            gpsService.startTracking();
        }
        else
        {
            startService();
            // The flag lets onServiceConnected complete this request once the binder arrives.
            startTracking = true;
        }
    }

    public void stopTracking()
    {
        if (gpsService != null)
            gpsService.stopTracking();
        // Cleared even when no service is connected, which cancels a tracking request still
        // waiting for the connection.
        startTracking = false;
    }

    public List<GpsService.GpsTrackingData> getGpsData()
    {
        if (gpsService != null)
            return gpsService.getGpsData();
        else
            return new ArrayList<>();
    }
}
