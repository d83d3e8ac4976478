/*
 * Extends the provider view model to track several transit providers, keyed by slug, alongside the
 * one currently selected. Setting the provider, or setting a ride whose provider slug is known,
 * keeps the map and the selection in step, and findClosestStopProvider picks among the providers
 * by stop distance. Route and schedule are pushed through BehaviorSubjects, and helper methods
 * derive arrival minutes and route end times from direction steps. The provider map is parceled
 * after the base fields.
 */
package com.gallavo.rider.ui.views.viewmodels;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.gallavo.rider.data.destinations.TravelOptions;
import com.gallavo.rider.rest.model.Directions;
import com.gallavo.rider.rest.model.Ride;
import com.gallavo.rider.rest.model.transit.TransitProvider;
import com.gallavo.rider.rest.model.transit.TransitSchedule;
import com.gallavo.rider.rest.model.transit.TransitStop;
import com.gallavo.rider.util.LocationUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class TransitViewModel extends ProviderViewModel<TransitProvider> {

  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    public TransitViewModel createFromParcel(Parcel source) {
      return new TransitViewModel(source);
    }

    public TransitViewModel[] newArray(int size) {
      return new TransitViewModel[size];
    }
  };
  public BehaviorSubject<ProviderRoute> providerRoute = BehaviorSubject.create();
  protected BehaviorSubject<TransitSchedule> schedule = BehaviorSubject.create();
  protected HashMap<String, TransitProvider> providers = new HashMap<>();
  /**
   * Not parceled, so it reads false again after the view model is restored from a parcel.
   */
  private boolean updateDialogDisplayed;

  /**
   * Reads the provider map after the base fields, matching the order used in writeToParcel.
   */
  protected TransitViewModel(Parcel source) {
    super(source);
    source.readMap(providers, TransitProvider.class.getClassLoader());
  }

  public TransitViewModel(Observable<TravelOptions> travelOptions) {
    super(travelOptions);
  }

  public boolean isUpdateDialogDisplayed() {
    return updateDialogDisplayed;
  }

  public void setUpdateDialogDisplayed(boolean updateDialogDisplayed) {
    this.updateDialogDisplayed = updateDialogDisplayed;
  }

  public void setProviderRoute(ProviderRoute route) {
    this.providerRoute.onNext(route);
  }

  public Observable<ProviderRoute> getProviderRoute() {
    return this.providerRoute;
  }

  public void setSchedule(TransitSchedule schedule) {
    this.schedule.onNext(schedule);
  }

  public BehaviorSubject<TransitSchedule> getSchedule() {
    return this.schedule;
  }

  @Override public ClassLoader getProviderClassLoader() {
    return TransitProvider.class.getClassLoader();
  }

  @Override
  public TransitProvider getProvider() {
      return super.getProvider();
  }

  @Override
  public void setProvider(TransitProvider provider) {
    super.setProvider(provider);
    addProvider(provider);
  }

  /**
   * Keyed by slug; if the slug is already present, the first provider stays and the new one is
   * ignored.
   */
  public void addProvider(TransitProvider provider) {
    if (!providers.keySet().contains(provider.slug)) {
      providers.put(provider.slug, provider);
    }
  }

  //
  // choose the provider whose stop is closest to the given location
  //
  public TransitProvider findClosestStopProvider(Location location) {

    // Any real distance beats MAX_VALUE; with no providers or no stops, nearest stays null and is
    // returned. On a tie the first stop seen wins, in map iteration order.
    double minDistanceMetres = Double.MAX_VALUE;

    TransitProvider nearest = null;

    for (TransitProvider provider : providers.values()) {
      for (TransitStop stop : provider.getRides()) {

        // how far is my location to the stop
        double distance = LocationUtils.haversine(
            location.getLatitude(), location.getLongitude(),
            stop.lat, stop.lng);

        // min stop
        if (distance < minDistanceMetres) {
          minDistanceMetres = distance;
          nearest = provider;
        }
      }
    }

    return nearest;
  }

  public Collection<TransitProvider> getProviders() {
    return providers.values();
  }

  //
  // when a ride is selected, switch to the provider it belongs to
  //
  @Override
  public void setCurrentRide(Ride ride) {

    // The ride is emitted before the provider switches; setProvider then also tries to add the
    // provider to the map, which already holds its slug.
    super.setCurrentRide(ride);

    // set the correct provider
    if (ride != null && (providers != null) && providers.keySet().contains(ride.providerSlug)) {
      setProvider(providers.get(ride.providerSlug));
    }
  }

  /**
   * Returns the transit info of the first step that has any, or null if no step does.
   */
  public Directions.TransitInfo findTransitInfo(List<Directions.Step> steps) {
    for (Directions.Step step : steps) {
      if (step.transitInfo != null) {
        return step.transitInfo;
      }
    }
    return null;
  }

  public long getArrivalTime(Directions.TransitInfo ti) {
    return ti.arrivalTime;
  }

  /**
   * Integer division truncates: an arrival 1000 s after now gives 16 minutes, and a time at or
   * before now gives 0.
   */
  public long getArrivalMinutes(long arrivalTimeSeconds) {
    long nowSeconds = (System.currentTimeMillis() / 1000);
    if (arrivalTimeSeconds > nowSeconds) {
      return (arrivalTimeSeconds - nowSeconds) / 60; //seconds to minutes
    }
    return 0;
  }

  public long getRouteEndTimeSeconds(List<Directions.Step> trips) {

    // The last transit step in the list supplies the departure time, matching where the loop
    // stops.
    Directions.TransitInfo ti = findTransitInfo(trips);
    // Walks backward, summing the Double durations of the steps after the last transit step, then
    // adds that step's departure time. For example, steps [walk 120, transit leaving 5000, walk
    // 300] give 5000 + 300 = 5300. With no transit step, the result is the sum of all Double
    // durations.
    Double time = 0D;
    for (int i = trips.size() - 1; i >= 0; --i) {
      Directions.Step step = trips.get(i);

      // at the last transit step, add the departure time and stop
      if (step.transitInfo != null) {
        time = step.transitInfo.departureTime + time;
        break;
      }

      // otherwise accumulate time
      if (Double.class.isInstance(step.duration)) {
        time += (Double) step.duration;
      }
    }

    return time.longValue();
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeMap(this.providers);
  }
}
