/*
 * Looks up the dialog's RecyclerView under the window's decor view and stores it in the dialog's
 * field; unbind clears that field and throws IllegalStateException if called a second time.
 */
package com.gallavo.rider.ui.views.dialogs.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ProfileTravelSettingsDialog_ViewBinding implements Unbinder {
  private ProfileTravelSettingsDialog target;

  @UiThread
  public ProfileTravelSettingsDialog_ViewBinding(ProfileTravelSettingsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileTravelSettingsDialog_ViewBinding(ProfileTravelSettingsDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view found is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_notifications_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileTravelSettingsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
