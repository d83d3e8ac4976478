/*
 * Binds TimerView's three fields to children by id, taking the time view's id from the io.telnerex
 * resources; unbind nulls them. ButterKnife.bind(this) in TimerView reaches this class, and the
 * one-argument constructor searches the timer view itself.
 */
package com.gallavo.rider.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class TimerView_ViewBinding implements Unbinder {
  private TimerView target;

  @UiThread
  public TimerView_ViewBinding(TimerView target) {
    this(target, target);
  }

  @UiThread
  public TimerView_ViewBinding(TimerView target, View source) {
    this.target = target;

    target.nextArrival = Utils.findRequiredViewAsType(source, R.id.nextArrival, "field 'nextArrival'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, io.telnerex.R.id.time, "field 'time'", TextView.class);
    // The ring must be a CircleProgressBar; a missing view or a different type makes the lookup
    // throw.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.circularProgress, "field 'progressBar'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerView target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.nextArrival = null;
    target.time = null;
    target.progressBar = null;
  }
}
