/*
 * Connects the three TriMetToolbarPresenter view fields to views under the toolbar and later
 * clears them, on top of the base class bindings. The constructor runs the base binding first and
 * then looks up each view by id. unbind clears this class's fields before handing off to the base
 * unbind.
 */
package com.gallavo.trimet.ui.presenters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gallavo.rider.ui.presenters.ToolbarPresenter_ViewBinding;

import org.trimet.mt.mobiletickets.R;

public class TriMetToolbarPresenter_ViewBinding extends ToolbarPresenter_ViewBinding {
  private TriMetToolbarPresenter target;

  @UiThread
  public TriMetToolbarPresenter_ViewBinding(TriMetToolbarPresenter target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the quoted field name appears in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.trimet_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.primaryButton = Utils.findRequiredViewAsType(source, R.id.trimet_toolbar_primary_button, "field 'primaryButton'", ImageView.class);
    target.secondaryButton = Utils.findRequiredViewAsType(source, R.id.trimet_toolbar_secondary_button, "field 'secondaryButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    TriMetToolbarPresenter target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.primaryButton = null;
    target.secondaryButton = null;

    super.unbind();
  }
}
