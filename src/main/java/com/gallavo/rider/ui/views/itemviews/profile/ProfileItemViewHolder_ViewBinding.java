/*
 * Looks up the item row's title and content TextViews by id and stores them in the holder when
 * constructed; unbind nulls both fields and the stored target.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ProfileItemViewHolder_ViewBinding implements Unbinder {
  private ProfileItemViewHolder target;

  @UiThread
  public ProfileItemViewHolder_ViewBinding(ProfileItemViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be a TextView, and otherwise fails with a
    // message naming the field.
    target.itemTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_item_title, "field 'itemTitleTextView'", TextView.class);
    target.itemContentTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_item_text, "field 'itemContentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileItemViewHolder target = this.target;
    // A second unbind throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTextView = null;
    target.itemContentTextView = null;
  }
}
