/*
 * Fills the title, detail and check-image fields of a ProfileRideItemViewHolder from its row
 * layout, and clears them on unbind. The holder's constructor reaches this through
 * ButterKnife.bind, after which the holder's setters can write through the fields.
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

public class ProfileRideItemViewHolder_ViewBinding implements Unbinder {
  private ProfileRideItemViewHolder target;

  @UiThread
  public ProfileRideItemViewHolder_ViewBinding(ProfileRideItemViewHolder target, View source) {
    this.target = target;

    // All three lookups are required, so a layout missing any of these ids fails here rather than
    // leaving a null field.
    target.itemTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_rider_title, "field 'itemTitleTextView'", TextView.class);
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_rider_check_img, "field 'itemImageView'", ImageView.class);
    target.itemDetailTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_rider_details, "field 'itemDetailTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileRideItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTextView = null;
    target.itemImageView = null;
    target.itemDetailTextView = null;
  }
}
