/*
 * Sets the fragment's recyclerView field to the view with the list id in the source layout and
 * clears it again on unbind. findRequiredViewAsType fails if that view is missing or of another
 * type.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class UserDetailsFragment_ViewBinding implements Unbinder {
  private UserDetailsFragment target;

  @UiThread
  public UserDetailsFragment_ViewBinding(UserDetailsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailsFragment target = this.target;
    // Target is nulled below after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
