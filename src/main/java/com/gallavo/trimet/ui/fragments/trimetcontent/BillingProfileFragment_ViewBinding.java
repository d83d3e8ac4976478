/*
 * Binds and releases the two views of BillingProfileFragment that ButterKnife injects. The
 * constructor looks each view up by id in the source view and writes it into the fragment's field,
 * and unbind nulls those fields again. Binding must happen before the fragment reads the fields,
 * and unbind may run only once per binding.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class BillingProfileFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, so that a second unbind call can tell that the bindings are already gone.
   */
  private BillingProfileFragment target;

  @UiThread
  public BillingProfileFragment_ViewBinding(BillingProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type; the quoted field name is used in that error message.
    target.footerGroup =
        Utils.findRequiredViewAsType(source, R.id.footer_group, "field 'footerGroup'", LinearLayout.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.fragment_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any repeated unbind fail at the check
    // above.
    this.target = null;

    target.footerGroup = null;
    target.recyclerView = null;
  }
}
