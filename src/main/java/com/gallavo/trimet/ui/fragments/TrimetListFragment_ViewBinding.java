/*
 * ButterKnife binding that finds the required fragment_list_recycler_view RecyclerView in the
 * inflated view and stores it in the target's listViewContents. unbind clears that field and drops
 * the target reference.
 */
package com.gallavo.trimet.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class TrimetListFragment_ViewBinding implements Unbinder {
  private TrimetListFragment target;

  @UiThread
  public TrimetListFragment_ViewBinding(TrimetListFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a RecyclerView, and the message names the
    // field.
    target.listViewContents = Utils.findRequiredViewAsType(source, R.id.fragment_list_recycler_view, "field 'listViewContents'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrimetListFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewContents = null;
  }
}
