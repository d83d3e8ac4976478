/*
 * Carries an action bar event: an event id fixed at construction, one of the three constants, plus
 * an optional action id that defaults to -1 and a title string that defaults to empty.
 */
package com.gallavo.rider.ui.events;

public class ActionBarEvent {

  public static final int STEP_BY_STEP_ACTION = 1;
  public static final int ACTION_SETTINGS_CLICKED = 2;
  public static final int REFRESH_TITLE = 3;

  // Event Id
  private int eventId;
  private int actionId = -1;
  private String titleStr = "";

  public ActionBarEvent(int eventId) {
    this.eventId = eventId;
  }

  public int getEventId() {
    return eventId;
  }

  public void setActionId(int actionId) {
    this.actionId = actionId;
  }

  public int getActionId() {
    return actionId;
  }

  public String getTitleString() {
    return titleStr;
  }

  public void setTitleString(String titleStr) {
    this.titleStr = titleStr;
  }
}
