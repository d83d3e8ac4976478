/*
 * Connects the PIN dialog's view fields and button handlers to its inflated layout. The
 * constructor looks up each view by id under a root view, failing on any missing or mistyped view.
 * It attaches debouncing listeners for the terms link, OK and cancel, and keeps those three views.
 * unbind later clears the dialog's fields and detaches the listeners; calling it twice throws.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavo.rider.ui.widgets.PinViewLayout;

import org.trimet.mt.mobiletickets.R;

public class ProviderBookingPinDialog_ViewBinding implements Unbinder {
  private ProviderBookingPinDialog target;

  /**
   * Each of these three fields holds one clicked view (OK, terms link, cancel) so that unbind can
   * remove its listener.
   */
  private View view2131296897;

  private View view2131297150;

  private View view2131296896;

  @UiThread
  public ProviderBookingPinDialog_ViewBinding(ProviderBookingPinDialog target) {
    // Uses the window's decor view as the root, so any view in the dialog's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProviderBookingPinDialog_ViewBinding(final ProviderBookingPinDialog target, View source) {
    this.target = target;

    View view;
    target.pinTitle = Utils.findRequiredViewAsType(source, R.id.pin_dialog_title, "field 'pinTitle'", TextView.class);
    target.pinInstructions = Utils.findRequiredViewAsType(source, R.id.pin_instructions, "field 'pinInstructions'", TextView.class);
    // Some ids come from io.telnerex.R and others from the org.trimet package R; each must resolve
    // to a view in the inflated layout, or findRequiredView throws.
    view = Utils.findRequiredView(source, io.telnerex.R.id.terms_link, "field 'termsLink' and method 'onTermsClicked'");
    target.termsLink = Utils.castView(view, io.telnerex.R.id.terms_link, "field 'termsLink'", TextView.class);
    view2131297150 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClicked();
      }
    });
    target.pinViewLayout = Utils.findRequiredViewAsType(source, R.id.pin_view_layout, "field 'pinViewLayout'", PinViewLayout.class);
    target.cardTypeTv = Utils.findRequiredViewAsType(source, R.id.card_type_name, "field 'cardTypeTv'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, io.telnerex.R.id.card_number_masked, "field 'cardNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rental_okay, "field 'rentalOk' and method 'onOk'");
    target.rentalOk = Utils.castView(view, R.id.rental_okay, "field 'rentalOk'", TextView.class);
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so that onOk can hand it to the dialog's listener.
        target.onOk(p0);
      }
    });
    target.cardWrapper = Utils.findRequiredViewAsType(source, io.telnerex.R.id.card_wrapper, "field 'cardWrapper'", LinearLayout.class);
    target.termsWrapper = Utils.findRequiredViewAsType(source, io.telnerex.R.id.terms_wrapper, "field 'termsWrapper'", LinearLayout.class);
    // The cancel button gets only a listener and no field, so only its view is kept.
    view = Utils.findRequiredView(source, R.id.rental_cancel, "method 'onCancel'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProviderBookingPinDialog target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinTitle = null;
    target.pinInstructions = null;
    target.termsLink = null;
    target.pinViewLayout = null;
    target.cardTypeTv = null;
    target.cardNumber = null;
    target.rentalOk = null;
    target.cardWrapper = null;
    target.termsWrapper = null;

    // Removing the listeners drops the anonymous handlers, which hold a reference to the dialog.
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
  }
}
