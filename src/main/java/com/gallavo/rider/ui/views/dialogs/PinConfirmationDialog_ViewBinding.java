/*
 * Binds PinConfirmationDialog's views and wires its OK and cancel buttons to onOk and onCancel
 * through debounced click listeners. unbind() later clears the fields and detaches those
 * listeners.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavo.rider.ui.widgets.PinViewLayout;

import org.trimet.mt.mobiletickets.R;

public class PinConfirmationDialog_ViewBinding implements Unbinder {
  private PinConfirmationDialog target;

  /**
   * The clicked views are kept so unbind() can remove their listeners.
   */
  private View view2131296897;

  private View view2131296896;

  @UiThread
  public PinConfirmationDialog_ViewBinding(PinConfirmationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinConfirmationDialog_ViewBinding(final PinConfirmationDialog target, View source) {
    this.target = target;

    View view;
    target.pinTitle = Utils.findRequiredViewAsType(source, R.id.pin_dialog_title, "field 'pinTitle'", TextView.class);
    target.pinInstructions = Utils.findRequiredViewAsType(source, R.id.pin_instructions, "field 'pinInstructions'", TextView.class);
    target.pinViewLayout = Utils.findRequiredViewAsType(source, R.id.pin_view_layout, "field 'pinViewLayout'", PinViewLayout.class);
    // A single lookup serves both the rentalOk field and the onOk click handler.
    view = Utils.findRequiredView(source, R.id.rental_okay, "field 'rentalOk' and method 'onOk'");
    target.rentalOk = Utils.castView(view, R.id.rental_okay, "field 'rentalOk'", TextView.class);
    view2131296897 = view;
    // A debounced listener that forwards the tapped view to onOk.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOk(clicked);
      }
    });
    // The cancel button has no field, only a click handler that calls onCancel.
    view = Utils.findRequiredView(source, R.id.rental_cancel, "method 'onCancel'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PinConfirmationDialog target = this.target;
    // Unbinding works once. A second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinTitle = null;
    target.pinInstructions = null;
    target.pinViewLayout = null;
    target.rentalOk = null;

    // Removing the listeners stops the views from holding references back to the dialog.
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
  }
}
