package com.gallavo.rider.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.gallavo.rider.App;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/* Service to track a users position
 */
public class GpsService extends Service {

  @Inject ILocationManager locationManager;

  /**
   * 5 * 1000 = 5000 ms between location updates, passed together with the 20 m distance.
   */
  private final int TRACK_LOCATION_RATE = 5 * 1000; //Used in milliseconds
  private final int TRACK_LOCATION_DISTANCE = 20; //Used in meters

  private final IBinder binder = new GpsBinder();
  private Looper serviceLooper = null;
  private ServiceHandler serviceHandler = null;
  private Subscription locationSubscription = null;
  private Location previousLocation = null;

  private List<GpsTrackingData> gpsData = new ArrayList<GpsTrackingData>();

  @Override
  public void onCreate() {
    App.get(getApplicationContext()).getAppComponent().inject(this);

    // Start up the thread running the service.  Note that we cannot run worker
    // on the same thread as the one we're receiving clients on.
    HandlerThread thread = new HandlerThread("GpsTrackingServiceHandler", 5);
    thread.start();

    serviceLooper = thread.getLooper();
    serviceHandler = new ServiceHandler(serviceLooper);

    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Message msg = serviceHandler.obtainMessage();
    msg.arg1 = startId;
    serviceHandler.sendMessage(msg);

    // START_STICKY asks the system to recreate the service if it is killed, which brings a new,
    // empty gpsData list.
    return START_STICKY;
  }


  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  /**
   * Hands back everything collected so far and starts a fresh list, so each point is returned to a
   * caller at most once.
   */
  public List<GpsTrackingData> getGpsData() {
    synchronized (this) {
      List<GpsTrackingData> tmp = gpsData;
      gpsData = new ArrayList<GpsTrackingData>();
      return tmp;
    }
  }

  /**
   * Tracks the current location with the current {@link ILocationManager} and the distances set on the
   * service. If already tracking, only the collected data is cleared.
   */
  public void startTracking() {
    //make a new empty list
    gpsData =  new ArrayList<GpsTrackingData>();

    // When a subscription already exists, only the list is reset and the current subscription
    // stays.
    if (locationSubscription == null) {
      previousLocation = null;

      GpsService service = this;

      locationSubscription = locationManager.trackCurrentLocation(TRACK_LOCATION_RATE, TRACK_LOCATION_DISTANCE)
          .subscribe(location -> {
            // Locks the service itself, the same monitor as getGpsData, so a point cannot be added
            // while the list is being swapped.
            synchronized (service) {
              gpsData.add(new GpsTrackingData(location));
            }
          });

    }
  }

  /**
   * Safe to call again; the null check makes a second call do nothing.
   */
  public void stopTracking() {
    if (locationSubscription != null) {
      locationSubscription.unsubscribe();
      locationSubscription = null;
    }
  }

  public static class GpsTrackingData {
    public Location location;
    public Date date;

    public GpsTrackingData(Location location) {
      this.location = location;
      this.date = new Date();
    }

    @Override
    public String toString() {
      // Yields "lat,lon,date" with the date formatted by DateUtils.formatServerDate, e.g.
      // "45.500000,-122.600000,<server date>".
      return String.format("%f,%f,%s", location.getLatitude(), location.getLongitude(), DateUtils.formatServerDate(date));
    }
  }

  private final class ServiceHandler extends Handler {
    private boolean shouldStop = false;
    public ServiceHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {


      while (!shouldStop) {
        synchronized (this) {

        }
      }

      // Stop the service using the startId, so that we don't stop
      // the service in the middle of handling another job
      stopSelf(msg.arg1);
    }
  }

  public class GpsBinder extends Binder {
    public GpsService getService() {
      return GpsService.this;
    }
  }
}
