/*
 * Assigns the holder's single button TextView from the item view when constructed, and unbind
 * clears it again.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ProfileButtonViewHolder_ViewBinding implements Unbinder {
  private ProfileButtonViewHolder target;

  @UiThread
  public ProfileButtonViewHolder_ViewBinding(ProfileButtonViewHolder target, View source) {
    this.target = target;

    // The view must exist with this id and be a TextView, or binding fails with an error naming
    // the field.
    target.itemViewButton = Utils.findRequiredViewAsType(source, R.id.item_view_profile_button, "field 'itemViewButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileButtonViewHolder target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemViewButton = null;
  }
}
