/*
 * Assigns ProfileTopbarViewHolder's four view fields from the top bar layout by id. On unbind it
 * clears those fields and drops its target, so the holder's views are no longer referenced from
 * here.
 */
package com.gallavo.rider.ui.views.itemviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.DraweeView;

import org.trimet.mt.mobiletickets.R;

public class ProfileTopbarViewHolder_ViewBinding implements Unbinder {
  private ProfileTopbarViewHolder target;

  @UiThread
  public ProfileTopbarViewHolder_ViewBinding(ProfileTopbarViewHolder target, View source) {
    this.target = target;

    // Each view is required and type-checked, so a layout lacking one of these ids fails at
    // binding time rather than leaving a null field to fail later.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.item_view_profile_user_icon, "field 'userImage'", DraweeView.class);
    target.userTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_receipt_provider, "field 'userTextView'", TextView.class);
    target.logoutTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_receipt_date, "field 'logoutTextView'", TextView.class);
    target.alertImage = Utils.findRequiredViewAsType(source, R.id.item_view_profile_alert, "field 'alertImage'", DraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileTopbarViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userTextView = null;
    target.logoutTextView = null;
    target.alertImage = null;
  }
}
