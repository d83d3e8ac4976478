/*
 * Binds ProfileCalendarAddViewHolder's add-button field to the view with that id in the row
 * layout, failing if the view is absent, and clears the field again on unbind.
 */
package com.gallavo.rider.ui.views.itemviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ProfileCalendarAddViewHolder_ViewBinding implements Unbinder {
  private ProfileCalendarAddViewHolder target;

  @UiThread
  public ProfileCalendarAddViewHolder_ViewBinding(ProfileCalendarAddViewHolder target,
      View source) {
    this.target = target;

    target.imageButton = Utils.findRequiredViewAsType(source, R.id.fragment_profile_places_add_button, "field 'imageButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileCalendarAddViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageButton = null;
  }
}
