/*
 * Connects SummaryActionButton's three annotated view fields to the children with matching ids,
 * and clears them again on unbind. ButterKnife.bind(this) finds this class by its _ViewBinding
 * suffix and uses the one-argument constructor, which searches the button itself.
 */
package com.gallavo.rider.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class SummaryActionButton_ViewBinding implements Unbinder {
  private SummaryActionButton target;

  @UiThread
  public SummaryActionButton_ViewBinding(SummaryActionButton target) {
    this(target, target);
  }

  @UiThread
  public SummaryActionButton_ViewBinding(SummaryActionButton target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the inflated layout
    // must contain all three.
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.summary_action_label, "field 'labelTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.summary_action_icon, "field 'iconImageView'", ImageView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.summary_action_loading, "field 'loadingIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryActionButton target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.labelTextView = null;
    target.iconImageView = null;
    target.loadingIndicator = null;
  }
}
