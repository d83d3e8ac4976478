/*
 * Connects each view field of OptionSheetDialog to its view in the dialog's layout, and clears
 * those fields again on unbind.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class OptionSheetDialog_ViewBinding implements Unbinder {
  private OptionSheetDialog target;

  @UiThread
  public OptionSheetDialog_ViewBinding(OptionSheetDialog target) {
    // With only the dialog given, lookups start from its window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionSheetDialog_ViewBinding(OptionSheetDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.optionTitle = Utils.findRequiredViewAsType(source, R.id.option_title, "field 'optionTitle'", TextView.class);
    // This divider field is a plain View, so the lookup does no type cast.
    target.optionsDivider = Utils.findRequiredView(source, R.id.option_title_divider, "field 'optionsDivider'");
    target.optionDetails = Utils.findRequiredViewAsType(source, R.id.option_details, "field 'optionDetails'", TextView.class);
    target.actionsLayout = Utils.findRequiredViewAsType(source, R.id.option_actions_layout, "field 'actionsLayout'", LinearLayout.class);
    target.topDivider = Utils.findRequiredViewAsType(source, R.id.option_actions_divider_top, "field 'topDivider'", ImageView.class);
    target.actionsDivider = Utils.findRequiredViewAsType(source, R.id.option_actions_divider, "field 'actionsDivider'", ImageView.class);
    target.actionsItemLayout = Utils.findRequiredViewAsType(source, R.id.option_actions_item_layout, "field 'actionsItemLayout'", LinearLayout.class);
    target.actionsIcon = Utils.findRequiredViewAsType(source, R.id.option_actions_icon, "field 'actionsIcon'", ImageView.class);
    target.actionsItem = Utils.findRequiredViewAsType(source, R.id.option_actions_item, "field 'actionsItem'", TextView.class);
    target.okayCancelGroup = Utils.findRequiredViewAsType(source, R.id.okay_cancel_buttons_group, "field 'okayCancelGroup'", LinearLayout.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.successButton = Utils.findRequiredViewAsType(source, R.id.success_button, "field 'successButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionSheetDialog target = this.target;
    // Unbinding works once. A second call finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the dialog stops referring to its views.
    target.optionTitle = null;
    target.optionsDivider = null;
    target.optionDetails = null;
    target.actionsLayout = null;
    target.topDivider = null;
    target.actionsDivider = null;
    target.actionsItemLayout = null;
    target.actionsIcon = null;
    target.actionsItem = null;
    target.okayCancelGroup = null;
    target.cancelButton = null;
    target.successButton = null;
  }
}
