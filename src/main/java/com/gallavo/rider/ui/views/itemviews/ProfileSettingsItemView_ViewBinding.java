/*
 * Fills ProfileSettingsItemView's title and switch fields from the row layout by id and sets them
 * back to null on unbind.
 */
package com.gallavo.rider.ui.views.itemviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ProfileSettingsItemView_ViewBinding implements Unbinder {
  private ProfileSettingsItemView target;

  @UiThread
  public ProfileSettingsItemView_ViewBinding(ProfileSettingsItemView target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item_view_profile_settings_title, "field 'titleTextView'", TextView.class);
    // Both views must exist with these types, so a missing or mismatched view fails here rather
    // than leaving a null field.
    target.statusSwitch = Utils.findRequiredViewAsType(source, R.id.item_view_profile_settings_switch, "field 'statusSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSettingsItemView target = this.target;
    // Guards against a second unbind: after the first call target is null, and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.statusSwitch = null;
  }
}
