/*
 * Connects ArrivalPopupList's annotated fields and toggle callback to views found under a source
 * view, and undoes that on unbind. Each required view is looked up by id, type-checked and stored
 * on the target; the toggle also gets a change listener that calls onTimeModeChecked. unbind
 * clears those fields and the listener, and may run only once.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ArrivalPopupList_ViewBinding implements Unbinder {
  private ArrivalPopupList target;

  private View timeModeToggleView;

  @UiThread
  public ArrivalPopupList_ViewBinding(ArrivalPopupList target) {
    // With no source given, lookups start from the dialog window's decor view, so the content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArrivalPopupList_ViewBinding(final ArrivalPopupList target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, naming both the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.transit_summary_destination_popup_toggle, "field 'timeModeToggle' and method 'onTimeModeChecked'");
    target.timeModeToggle = Utils.castView(view, R.id.transit_summary_destination_popup_toggle, "field 'timeModeToggle'", ToggleButton.class);
    // Kept so unbind can still reach the toggle to detach its listener after the field is nulled.
    timeModeToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The new checked state is ignored here; onTimeModeChecked reads it back from the toggle.
        target.onTimeModeChecked();
      }
    });
    target.destinationName = Utils.findRequiredViewAsType(source, R.id.arrival_popup_view_destination_name, "field 'destinationName'", TextView.class);
    target.destinationLabel = Utils.findRequiredViewAsType(source, R.id.arrival_popup_view_destination_label, "field 'destinationLabel'", TextView.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrivalPopupList target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeModeToggle = null;
    target.destinationName = null;
    target.destinationLabel = null;
    target.timePicker = null;

    ((CompoundButton) timeModeToggleView).setOnCheckedChangeListener(null);
    timeModeToggleView = null;
  }
}
