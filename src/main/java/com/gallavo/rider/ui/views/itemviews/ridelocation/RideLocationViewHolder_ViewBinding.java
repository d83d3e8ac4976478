/*
 * Extends the base binding, so super binds the optional label and divider first; this class then
 * adds the four required detail TextViews of a RideLocationViewHolder. Its unbind clears those
 * four and then delegates to super, which releases the base fields too.
 */
package com.gallavo.rider.ui.views.itemviews.ridelocation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class RideLocationViewHolder_ViewBinding extends BaseRideViewHolder_ViewBinding {
  private RideLocationViewHolder target;

  @UiThread
  public RideLocationViewHolder_ViewBinding(RideLocationViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.topInfo = Utils.findRequiredViewAsType(source, R.id.ride_details_top, "field 'topInfo'", TextView.class);
    target.leftInfo = Utils.findRequiredViewAsType(source, R.id.ride_details_left, "field 'leftInfo'", TextView.class);
    target.centerInfo = Utils.findRequiredViewAsType(source, R.id.ride_details_middle, "field 'centerInfo'", TextView.class);
    target.rightInfo = Utils.findRequiredViewAsType(source, R.id.ride_details_right, "field 'rightInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    // This class keeps its own target because the base field is private. Each target is checked
    // separately, so a repeated unbind throws here before super is reached.
    RideLocationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topInfo = null;
    target.leftInfo = null;
    target.centerInfo = null;
    target.rightInfo = null;

    super.unbind();
  }
}
