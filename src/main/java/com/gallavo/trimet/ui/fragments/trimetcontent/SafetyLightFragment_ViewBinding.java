/*
 * Finds the flasher and logo views in the inflated layout and stores them on the fragment, then
 * clears those fields again on unbind.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class SafetyLightFragment_ViewBinding implements Unbinder {
  private SafetyLightFragment target;

  @UiThread
  public SafetyLightFragment_ViewBinding(SafetyLightFragment target, View source) {
    this.target = target;

    // findRequiredView throws, naming the quoted field, when the id is missing from the layout,
    // rather than leaving the field null.
    target.flashingView = Utils.findRequiredView(source, R.id.safety_light_flasher, "field 'flashingView'");
    target.logoView = Utils.findRequiredViewAsType(source, R.id.safety_light_logo_img, "field 'logoView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyLightFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flashingView = null;
    target.logoView = null;
  }
}
