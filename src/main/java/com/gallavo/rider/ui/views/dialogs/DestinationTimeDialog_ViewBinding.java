/*
 * Connects DestinationTimeDialog to its layout: the constructor looks up the time picker and
 * toggle, assigns them to the dialog's fields, and attaches click listeners to the cancel and okay
 * views that call onCancelClick and onOkayClick. unbind reverses this and may run only once.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class DestinationTimeDialog_ViewBinding implements Unbinder {
  private DestinationTimeDialog target;

  private View view2131297220;

  private View view2131297221;

  @UiThread
  public DestinationTimeDialog_ViewBinding(DestinationTimeDialog target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationTimeDialog_ViewBinding(final DestinationTimeDialog target, View source) {
    this.target = target;

    View view;
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.transit_summary_destination_popup_toggle, "field 'toggleButton'", ToggleButton.class);
    // A missing required view makes the lookup throw, with the quoted text naming the binding that
    // failed.
    view = Utils.findRequiredView(source, R.id.transit_summary_destination_places_cancel, "method 'onCancelClick'");
    view2131297220 = view;
    // The debouncing listener drops repeat clicks in quick succession, so a double tap does not
    // call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.transit_summary_destination_places_okay, "method 'onOkayClick'");
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationTimeDialog target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePicker = null;
    target.toggleButton = null;

    // The view fields are kept only so these listeners can be removed here.
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
  }
}
