/*
 * Assigns the place row's title and content TextViews and its two CheckBoxes by id when
 * constructed; unbind sets all four fields and the stored target to null.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ProfilePlaceViewHolder_ViewBinding implements Unbinder {
  private ProfilePlaceViewHolder target;

  @UiThread
  public ProfilePlaceViewHolder_ViewBinding(ProfilePlaceViewHolder target, View source) {
    this.target = target;

    // Each view must exist under its id with the stated type, or binding fails with an error
    // naming the field.
    target.itemTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_item_title, "field 'itemTitleTextView'", TextView.class);
    target.itemContentTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_item_text, "field 'itemContentTextView'", TextView.class);
    // The selection checkbox and the pin are two separate CheckBox views with their own ids.
    target.itemCheckBox = Utils.findRequiredViewAsType(source, R.id.item_view_profile_item_checkbox, "field 'itemCheckBox'", CheckBox.class);
    target.pin = Utils.findRequiredViewAsType(source, R.id.item_view_profile_item_pin, "field 'pin'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePlaceViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are nulled so that the holder no longer references the row's views.
    target.itemTitleTextView = null;
    target.itemContentTextView = null;
    target.itemCheckBox = null;
    target.pin = null;
  }
}
