/*
 * Binds the optional label and divider views of a BaseRideViewHolder and clears them on unbind.
 * Both lookups are optional, so a missing id leaves the field null instead of failing. isLabelView
 * relies on this null to tell label rows from other rows.
 */
package com.gallavo.rider.ui.views.itemviews.ridelocation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class BaseRideViewHolder_ViewBinding implements Unbinder {
  private BaseRideViewHolder target;

  @UiThread
  public BaseRideViewHolder_ViewBinding(BaseRideViewHolder target, View source) {
    this.target = target;

    target.label = Utils.findOptionalViewAsType(source, R.id.ride_options_label_text, "field 'label'", TextView.class);
    target.itemDivider = Utils.findOptionalViewAsType(source, R.id.ride_divider, "field 'itemDivider'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRideViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.itemDivider = null;
  }
}
