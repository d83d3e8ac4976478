/*
 * Looks up every @BindView field of TrimetErrorActivity by id within a root view and assigns it;
 * unbind nulls them again. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType fails when an id is missing or its view has another type, so the layout
 * must keep every id listed here.
 */
package com.gallavo.trimet.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class TrimetErrorActivity_ViewBinding implements Unbinder {
  private TrimetErrorActivity target;

  @UiThread
  public TrimetErrorActivity_ViewBinding(TrimetErrorActivity target) {
    // The decor view covers the whole window, so binding has to come after setContentView, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrimetErrorActivity_ViewBinding(TrimetErrorActivity target, View source) {
    this.target = target;

    target.errorTitleTextView = Utils.findRequiredViewAsType(source, R.id.error_activity_top_text, "field 'errorTitleTextView'", TextView.class);
    target.detailsTextView = Utils.findRequiredViewAsType(source, R.id.error_activity_details, "field 'detailsTextView'", TextView.class);
    target.errorTopButton = Utils.findRequiredViewAsType(source, R.id.error_top_button, "field 'errorTopButton'", TextView.class);
    target.errorBotButton = Utils.findRequiredViewAsType(source, R.id.error_bot_button, "field 'errorBotButton'", TextView.class);
    target.errorPhoneImage = Utils.findRequiredViewAsType(source, R.id.error_bottom_more_help_icon_one, "field 'errorPhoneImage'", ImageView.class);
    target.errorHelpDeskImage = Utils.findRequiredViewAsType(source, R.id.error_bottom_more_help_icon_two, "field 'errorHelpDeskImage'", ImageView.class);
    target.errorPhoneText = Utils.findRequiredViewAsType(source, R.id.error_bottom_more_help_text_one, "field 'errorPhoneText'", TextView.class);
    target.errorHelpDeskText = Utils.findRequiredViewAsType(source, R.id.error_bottom_more_help_text_two, "field 'errorHelpDeskText'", TextView.class);
    target.bottomExtraGroup = Utils.findRequiredViewAsType(source, R.id.error_bottom_extra_group, "field 'bottomExtraGroup'", ViewGroup.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.error_bottom_button_text, "field 'bottomText'", TextView.class);
    target.topSection = Utils.findRequiredViewAsType(source, R.id.error_screen_top_group, "field 'topSection'", ViewGroup.class);
    target.bottomSection = Utils.findRequiredViewAsType(source, R.id.error_screen_bot_group, "field 'bottomSection'", ViewGroup.class);
    target.refreshOnlySection = Utils.findRequiredViewAsType(source, R.id.error_reset_group, "field 'refreshOnlySection'", ViewGroup.class);
    // resetButton is bound as a plain View, so no type check is made for it.
    target.resetButton = Utils.findRequiredView(source, R.id.error_reset_button, "field 'resetButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrimetErrorActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a failure below cannot leave the binding looking active.
    this.target = null;

    target.errorTitleTextView = null;
    target.detailsTextView = null;
    target.errorTopButton = null;
    target.errorBotButton = null;
    target.errorPhoneImage = null;
    target.errorHelpDeskImage = null;
    target.errorPhoneText = null;
    target.errorHelpDeskText = null;
    target.bottomExtraGroup = null;
    target.bottomText = null;
    target.topSection = null;
    target.bottomSection = null;
    target.refreshOnlySection = null;
    target.resetButton = null;
  }
}
