/*
 * Fills the holder's title and details TextView fields by view id when constructed, and unbind
 * sets both back to null so the holder no longer references the views.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ProfileAccountItemViewHolder_ViewBinding implements Unbinder {
  private ProfileAccountItemViewHolder target;

  @UiThread
  public ProfileAccountItemViewHolder_ViewBinding(ProfileAccountItemViewHolder target,
      View source) {
    this.target = target;

    // A view missing from the layout, or of another type, fails here with an error naming the
    // field.
    target.itemTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_acct_title, "field 'itemTitleTextView'", TextView.class);
    target.itemDetailsTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_acct_details, "field 'itemDetailsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAccountItemViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTextView = null;
    target.itemDetailsTextView = null;
  }
}
