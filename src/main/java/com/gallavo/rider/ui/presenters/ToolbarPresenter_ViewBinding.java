/*
 * Connects ToolbarPresenter's view fields to a layout for ButterKnife. The constructor looks up
 * each id in the source view and assigns the result, and unbind sets the same five fields back to
 * null. The target reference is cleared before the fields, so each binding can be unbound only
 * once.
 */
package com.gallavo.rider.ui.presenters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ToolbarPresenter_ViewBinding implements Unbinder {
  private ToolbarPresenter target;

  @UiThread
  public ToolbarPresenter_ViewBinding(ToolbarPresenter target, View source) {
    this.target = target;

    // The optional lookups give null for an id the source view lacks, instead of failing, which
    // matches the presenter's @Nullable fields.
    target.leftAction = Utils.findOptionalViewAsType(source, R.id.toolbar_action_left, "field 'leftAction'", ImageButton.class);
    target.rightAction = Utils.findOptionalViewAsType(source, R.id.toolbar_action_right, "field 'rightAction'", ImageButton.class);
    target.topTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_top_title, "field 'topTitle'", TextView.class);
    target.bottomTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_bottom_title, "field 'bottomTitle'", TextView.class);
    target.pageIndicator = Utils.findOptionalViewAsType(source, R.id.toolbar_page_indicator, "field 'pageIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarPresenter target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftAction = null;
    target.rightAction = null;
    target.topTitle = null;
    target.bottomTitle = null;
    target.pageIndicator = null;
  }
}
