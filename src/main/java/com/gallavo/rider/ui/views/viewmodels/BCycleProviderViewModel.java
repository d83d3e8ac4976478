/*
 * View model for a BCycleProvider; it adds nothing to ProviderViewModel and only passes the travel
 * options observable up.
 */
package com.gallavo.rider.ui.views.viewmodels;

import com.gallavo.rider.data.destinations.TravelOptions;
import com.gallavo.rider.rest.model.biking.BCycleProvider;

import rx.Observable;

public class BCycleProviderViewModel extends ProviderViewModel<BCycleProvider> {

  public BCycleProviderViewModel(Observable<TravelOptions> travelOptions) {
    super(travelOptions);
  }
}
