/*
 * Holds a Bundle of extras given at construction and returns that same Bundle.
 */
package com.gallavo.rider.ui.events;

import android.os.Bundle;

public class ReceiptReceivedEvent {

  private Bundle extras;

  public ReceiptReceivedEvent(Bundle extras) {
    this.extras = extras;
  }

  public Bundle getExtras() {
    return extras;
  }


}
