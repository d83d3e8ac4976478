/*
 * Fills the view fields of a TicketDetailViewHolder by id when constructed and releases them on
 * unbind. Each lookup checks that the view exists and has the expected class, and it fails with a
 * message naming the field. A layout that lacks one of the ids therefore fails when the row is
 * bound, not later when a getter's result is used. unbind nulls every field and forgets the
 * target, and calling unbind a second time throws.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class TicketDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private TicketDetailViewHolder target;

  /**
   * This must run on the UI thread, as annotated; source is the row view whose ids are searched.
   */
  @UiThread
  public TicketDetailViewHolder_ViewBinding(TicketDetailViewHolder target, View source) {
    this.target = target;

    // The string argument is used only in the error message when the id is absent or the view has
    // another class.
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.item_view_ticket_detail_right_text, "field 'rightTextView'", TextView.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.item_view_ticket_detail_img, "field 'leftImageView'", ImageView.class);
    target.leftTextView = Utils.findRequiredViewAsType(source, R.id.item_view_ticket_detail_left_text, "field 'leftTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item_view_ticket_detail_title, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_view_ticket_detail_detail, "field 'subTitleTextView'", TextView.class);
    target.riderImg = Utils.findRequiredViewAsType(source, R.id.item_view_ticket_detail_rider_img, "field 'riderImg'", ImageView.class);
    target.fareImg = Utils.findRequiredViewAsType(source, R.id.item_view_ticket_detail_fare_img, "field 'fareImg'", ImageView.class);
    target.multiGroup = Utils.findRequiredViewAsType(source, R.id.item_view_ticket_detail_multi_group, "field 'multiGroup'", LinearLayout.class);
    target.minusImg = Utils.findRequiredViewAsType(source, R.id.item_view_ticket_detail_multi_minus_img, "field 'minusImg'", ImageView.class);
    target.plusImg = Utils.findRequiredViewAsType(source, R.id.item_view_ticket_detail_multi_plus_img, "field 'plusImg'", ImageView.class);
    target.qtyTextView = Utils.findRequiredViewAsType(source, R.id.item_view_ticket_detail_multi_qty, "field 'qtyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the holder.
    TicketDetailViewHolder target = this.target;
    // The first unbind set target to null, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer refers to any of the row's views.
    target.rightTextView = null;
    target.leftImageView = null;
    target.leftTextView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.riderImg = null;
    target.fareImg = null;
    target.multiGroup = null;
    target.minusImg = null;
    target.plusImg = null;
    target.qtyTextView = null;
  }
}
