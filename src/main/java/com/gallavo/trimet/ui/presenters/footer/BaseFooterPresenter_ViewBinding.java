/*
 * Fills and clears the right-action field of a BaseFooterPresenter from a root view. The subclass
 * bindings call this constructor first and this unbind last.
 */
package com.gallavo.trimet.ui.presenters.footer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class BaseFooterPresenter_ViewBinding implements Unbinder {
  private BaseFooterPresenter target;

  @UiThread
  public BaseFooterPresenter_ViewBinding(BaseFooterPresenter target, View source) {
    this.target = target;

    // Throws if the view with this id is absent or is not a TextView, so the footer layout must
    // contain it.
    target.rightAction = Utils.findRequiredViewAsType(source, R.id.footer_right_action, "field 'rightAction'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseFooterPresenter target = this.target;
    // A binding can be released only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightAction = null;
  }
}
