/*
 * Wires a ProfileReceiptViewHolder to the date, price and provider TextViews in its item layout,
 * and later detaches them. The constructor fills the holder's package-visible fields once from the
 * source view, and unbind nulls them again; unbind may run only once per instance.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ProfileReceiptViewHolder_ViewBinding implements Unbinder {
  private ProfileReceiptViewHolder target;

  @UiThread
  public ProfileReceiptViewHolder_ViewBinding(ProfileReceiptViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all three ids; the quoted field name
    // only labels the error when one is missing.
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_receipt_date, "field 'dateTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_receipt_price, "field 'priceTextView'", TextView.class);
    target.providerTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_receipt_provider, "field 'providerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileReceiptViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
    target.priceTextView = null;
    target.providerTextView = null;
  }
}
