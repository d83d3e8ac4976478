/*
 * View model for a Car2GoProvider; it adds nothing to ProviderViewModel and only passes the travel
 * options observable up.
 */
package com.gallavo.rider.ui.views.viewmodels;

import com.gallavo.rider.data.destinations.TravelOptions;
import com.gallavo.rider.rest.model.driving.Car2GoProvider;

import rx.Observable;

public class Car2GoProviderViewModel extends ProviderViewModel<Car2GoProvider> {

  public Car2GoProviderViewModel(Observable<TravelOptions> travelOptions) {
    super(travelOptions);
  }
}
