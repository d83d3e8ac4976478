/*
 * Holds the slide screen's last known location and address and the current ride options, and
 * answers provider lookups and counts from those options. setRideOptions must run before
 * removeLyftProvider, getProvider or getProviderPosition, because they use the options without a
 * null check; only getProviderCount guards against them being absent.
 */
package com.gallavo.rider.ui.views.viewmodels;

import android.location.Location;

import com.gallavo.rider.data.destinations.TravelOptions;
import com.gallavo.rider.rest.model.Provider;
import com.gallavo.rider.rest.model.RSAddress;
import com.gallavo.rider.rest.model.RideOptions;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class SlideScreenViewModel extends BaseViewModel {
  private Location lastLocation = null;
  /**
   * A BehaviorSubject replays the most recent address to each new subscriber, so a view that
   * subscribes late still gets the last value.
   */
  private BehaviorSubject<RSAddress> lastAddress = BehaviorSubject.create();
  private RideOptions rideOptions;
  private int providerCount;
  private Observable<TravelOptions> travelOptions;

  public SlideScreenViewModel(Observable<TravelOptions> travelOptions) {
    this.travelOptions = travelOptions;
  }

  /**
   * Removes the rideshare providers from the current ride options.
   */
  public void removeLyftProvider() {
    // Empties the rideshare list in place, so anyone else holding the same RideOptions sees the
    // change.
    rideOptions.providers.rideshare.clear();
  }

  public void setRideOptions(RideOptions rideOptions) {
    this.rideOptions = rideOptions;
  }

  public Observable<TravelOptions> getTravelOptions() {
    return travelOptions;
  }

  public Provider getProvider(int i) {
    return rideOptions.getProvider(i);
  }

  public int getProviderPosition(Provider provider) {
    return rideOptions.getProviderPosition(provider);
  }

  public int getProviderCount() {
    if ((rideOptions != null) && (rideOptions.providerOrder != null)) {
      return rideOptions.providers.getRideCount();
    } else {
      // With no options or no provider order, the count is reset to 0 and returned.
      providerCount = 0;
    }
    return providerCount;
  }

  public Location getLastLocation() {
    return lastLocation;
  }

  public void setLastLocation(Location lastLocation) {
    this.lastLocation = lastLocation;
  }

  public BehaviorSubject<RSAddress> getLastAddress() {
    return lastAddress;
  }

  public void setLastAddress(RSAddress lastAddress) {
    this.lastAddress.onNext(lastAddress);
  }
}
