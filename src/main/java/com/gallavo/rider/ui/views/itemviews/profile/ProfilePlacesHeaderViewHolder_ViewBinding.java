/*
 * Assigns the header's delete DraweeView and title TextView by id when constructed; unbind clears
 * both fields and the stored target.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.DraweeView;

import org.trimet.mt.mobiletickets.R;

public class ProfilePlacesHeaderViewHolder_ViewBinding implements Unbinder {
  private ProfilePlacesHeaderViewHolder target;

  @UiThread
  public ProfilePlacesHeaderViewHolder_ViewBinding(ProfilePlacesHeaderViewHolder target,
      View source) {
    this.target = target;

    // The delete button must be a DraweeView and the title a TextView, or binding fails with an
    // error naming the field.
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.item_view_profile_places_header_delete, "field 'deleteButton'", DraweeView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_places_header_title, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePlacesHeaderViewHolder target = this.target;
    // The target is dropped on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteButton = null;
    target.headerTextView = null;
  }
}
