/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.gallavo.rider.ui.events;

public class TransitRefreshEvent {


  public TransitRefreshEvent() {
  }
}
