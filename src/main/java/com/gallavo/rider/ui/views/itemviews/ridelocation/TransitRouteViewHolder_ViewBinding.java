/*
 * Binds a TransitRouteViewHolder by letting the base binding fill the label and divider, then
 * looks up the four detail TextViews. These lookups are optional, so a layout may lack any of them
 * and the field stays null. Unbind nulls those four fields and then calls super to release the
 * base fields.
 */
package com.gallavo.rider.ui.views.itemviews.ridelocation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class TransitRouteViewHolder_ViewBinding extends BaseRideViewHolder_ViewBinding {
  private TransitRouteViewHolder target;

  @UiThread
  public TransitRouteViewHolder_ViewBinding(TransitRouteViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.topInfo = Utils.findOptionalViewAsType(source, R.id.ride_details_top, "field 'topInfo'", TextView.class);
    target.leftInfo = Utils.findOptionalViewAsType(source, R.id.ride_details_left, "field 'leftInfo'", TextView.class);
    target.centerInfo = Utils.findOptionalViewAsType(source, R.id.ride_details_middle, "field 'centerInfo'", TextView.class);
    target.rightInfo = Utils.findOptionalViewAsType(source, R.id.ride_details_right, "field 'rightInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    TransitRouteViewHolder target = this.target;
    // As in the other bindings, a second unbind throws here, before the base binding is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topInfo = null;
    target.leftInfo = null;
    target.centerInfo = null;
    target.rightInfo = null;

    super.unbind();
  }
}
