/*
 * Assigns the holder's four views by id from the item row: the title, the check image, the
 * last-four text and the hidden-number text. unbind clears all four fields and the stored target.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ProfilePaymentViewHolder_ViewBinding implements Unbinder {
  private ProfilePaymentViewHolder target;

  @UiThread
  public ProfilePaymentViewHolder_ViewBinding(ProfilePaymentViewHolder target, View source) {
    this.target = target;

    // Every lookup must find a view of the stated type under its id, or binding fails with an
    // error naming the field.
    target.itemTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_pay_title, "field 'itemTitleTextView'", TextView.class);
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_pay_check_img, "field 'itemImageView'", ImageView.class);
    target.itemLastFour = Utils.findRequiredViewAsType(source, R.id.item_view_profile_pay_last_four, "field 'itemLastFour'", TextView.class);
    target.itemHiddenNumbers = Utils.findRequiredViewAsType(source, R.id.item_view_profile_pay_hide_num, "field 'itemHiddenNumbers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePaymentViewHolder target = this.target;
    // The target is dropped on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the holder with no references to the row's views.
    target.itemTitleTextView = null;
    target.itemImageView = null;
    target.itemLastFour = null;
    target.itemHiddenNumbers = null;
  }
}
