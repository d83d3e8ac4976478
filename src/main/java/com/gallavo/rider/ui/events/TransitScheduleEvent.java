/*
 * Carries a transit schedule plus an event id, one of the three SHOW_ constants. Stops, stop name,
 * route name and a single route-at-stop schedule are optional extras set afterward, and each stays
 * null until set.
 */
package com.gallavo.rider.ui.events;

import com.gallavo.rider.rest.model.transit.TransitSchedule;
import com.gallavo.rider.rest.model.transit.TransitStop;

import java.util.List;

public class TransitScheduleEvent {

  public static final int SHOW_ROUTES_AT_STOP = 1;
  public static final int SHOW_TIMES_FOR_ROUTE = 2;
  public static final int SHOW_ALL_STOPS = 3;
  private int eventId;

  private TransitSchedule schedule;
  private List<TransitStop> stops;

  private String stopName;
  private String routeName;
  private TransitSchedule.Schedule routeAtStopSchedule;

  public TransitScheduleEvent(TransitSchedule schedule, int eventId) {
    this.schedule = schedule;
    this.eventId = eventId;
  }

  public void setTransitStops(List<TransitStop> stops) {
    this.stops = stops;
  }

  public List<TransitStop> getTransitStops() {
    return stops;
  }

  public TransitSchedule getTransitSchedule() {
    return schedule;
  }

  public int getEventId() {
    return eventId;
  }

  public void setStopName(String stopName) {
    this.stopName = stopName;
  }

  public String getStopName() {
    return stopName;
  }

  public void setRouteName(String routeName) {
    this.routeName = routeName;
  }

  public String getRouteName() {
    return routeName;
  }

  /**
   * Stored separately from the full schedule passed to the constructor, so getTransitSchedule
   * still returns that one.
   */
  public void setScheduleForStop(TransitSchedule.Schedule schedule) {
    this.routeAtStopSchedule = schedule;
  }

  public TransitSchedule.Schedule getScheduleForStop() {
    return routeAtStopSchedule;
  }

}
