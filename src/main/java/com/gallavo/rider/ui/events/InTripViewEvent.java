/*
 * Carries an action id plus an optional provider and a step-by-step display flag. The flag
 * defaults to false and the provider stays null until set.
 */
package com.gallavo.rider.ui.events;

import com.gallavo.rider.rest.model.Provider;

public class InTripViewEvent {

  // Event types
  public static int SHOW_IN_TRIP_VIEW = 1;
  private Provider mProvider;
  private int actionId = -1;
  private boolean displayingWithRoute = false;


  public InTripViewEvent(int actionId) {
    this.actionId = actionId;
  }

  public int getActionId() {
    return actionId;
  }

  public void setProvider(Provider p) {
    this.mProvider = p;
  }

  public Provider getProvider() {
    return mProvider;
  }

  public void setDisplayStepByStep(boolean val) {
    this.displayingWithRoute = val;
  }

  public boolean getDisplayStepByStep() {
    return this.displayingWithRoute;
  }
}
