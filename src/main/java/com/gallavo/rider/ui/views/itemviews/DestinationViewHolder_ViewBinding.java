/*
 * Connects DestinationViewHolder's three view fields to the views with matching ids in the row
 * layout; unbind later clears those fields along with this object's own target reference.
 */
package com.gallavo.rider.ui.views.itemviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class DestinationViewHolder_ViewBinding implements Unbinder {
  private DestinationViewHolder target;

  @UiThread
  public DestinationViewHolder_ViewBinding(DestinationViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here instead of
    // leaving the field null.
    target.text = Utils.findRequiredViewAsType(source, R.id.item_view_destinations_title, "field 'text'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.item_view_destinations_detail, "field 'detail'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_view_destination_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.detail = null;
    target.imageView = null;
  }
}
