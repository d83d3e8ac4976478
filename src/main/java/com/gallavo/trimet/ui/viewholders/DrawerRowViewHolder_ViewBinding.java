/*
 * Connects DrawerRowViewHolder's three view fields to views looked up by id in a row view, and
 * clears them again on unbind.
 */
package com.gallavo.trimet.ui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class DrawerRowViewHolder_ViewBinding implements Unbinder {
  private DrawerRowViewHolder target;

  @UiThread
  public DrawerRowViewHolder_ViewBinding(DrawerRowViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type;
    // the quoted field name is used in that error message.
    target.rowLeftImage = Utils.findRequiredViewAsType(source, R.id.drawer_row_image, "field 'rowLeftImage'", ImageView.class);
    target.rowTextContent = Utils.findRequiredViewAsType(source, R.id.drawer_row_content, "field 'rowTextContent'", TextView.class);
    target.rowAlertBubble = Utils.findRequiredViewAsType(source, R.id.drawer_alert_bubble, "field 'rowAlertBubble'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerRowViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowLeftImage = null;
    target.rowTextContent = null;
    target.rowAlertBubble = null;
  }
}
