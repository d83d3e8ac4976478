/*
 * Carries either a provider route or a list of transit stops, depending on which constructor built
 * it; the other stays null. A transit schedule can be attached later with setTransitSchedule and
 * is null until then.
 */
package com.gallavo.rider.ui.views.viewmodels;

import com.gallavo.rider.rest.model.transit.TransitSchedule;
import com.gallavo.rider.rest.model.transit.TransitStop;

import java.util.List;

public class TransitRidesAndRoute {

  private List<TransitStop> stops;
  private ProviderViewModel.ProviderRoute route;
  private TransitSchedule transitSchedule;

  public TransitRidesAndRoute(ProviderViewModel.ProviderRoute route) {
    this.route = route;
  }

  public TransitRidesAndRoute(List<TransitStop> stops) {
    this.stops = stops;
  }

  public ProviderViewModel.ProviderRoute getRoute() {
    return route;
  }

  public List<TransitStop> getStops() {
    return stops;
  }

  public void setTransitSchedule(TransitSchedule schedule) {
    transitSchedule = schedule;
  }

  public TransitSchedule getTransitSchedule() {
    return transitSchedule;
  }
}
