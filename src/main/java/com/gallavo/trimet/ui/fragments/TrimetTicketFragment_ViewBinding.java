/*
 * Binds the TrimetTicketFragment's view fields to views in an inflated layout with ButterKnife,
 * and clears them again. The constructor looks up twelve views by resource id, casts eleven of
 * them to a declared widget type, and keeps the fragment as target. unbind later nulls the same
 * twelve fields and drops the target, so a binding can be released exactly once.
 */
package com.gallavo.trimet.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.rider.ui.widgets.AutoSizeTextView;

import org.trimet.mt.mobiletickets.R;

public class TrimetTicketFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It is null once unbind has run, which is how a second
   * unbind is detected.
   */
  private TrimetTicketFragment target;

  @UiThread
  public TrimetTicketFragment_ViewBinding(TrimetTicketFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not of the given class. The quoted field name only appears in that error message.
    target.topGroup = Utils.findRequiredViewAsType(source, R.id.fragment_renderer_top_group, "field 'topGroup'", LinearLayout.class);
    target.expiresTv = Utils.findRequiredViewAsType(source, R.id.fragment_renderer_expires_tv, "field 'expiresTv'", TextView.class);
    target.expiredTextTv = Utils.findRequiredViewAsType(source, R.id.fragment_renderer_expired_tv, "field 'expiredTextTv'", TextView.class);
    target.timeStampTv = Utils.findRequiredViewAsType(source, R.id.fragment_renderer_expiration_timestamp, "field 'timeStampTv'", TextView.class);
    target.ticketAbbreviationTv = Utils.findRequiredViewAsType(source, R.id.fragment_renderer_ticket_abbrev, "field 'ticketAbbreviationTv'", TextView.class);
    target.ticketLabelTv = Utils.findRequiredViewAsType(source, R.id.fragment_renderer_ticket_label, "field 'ticketLabelTv'", AutoSizeTextView.class);
    target.dayCodeTv = Utils.findRequiredViewAsType(source, R.id.fragment_renderer_daycode, "field 'dayCodeTv'", TextView.class);
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.fragment_renderer_qrcode_img, "field 'qrCodeImage'", ImageView.class);
    target.multiTicketsView = Utils.findRequiredViewAsType(source, R.id.renderer_fragment_multi_tickets_view, "field 'multiTicketsView'", LinearLayout.class);
    target.multiTicketsQtyView = Utils.findRequiredViewAsType(source, R.id.renderer_fragment_multi_ticket_qty, "field 'multiTicketsQtyView'", AutoSizeTextView.class);
    target.multiTicketsRecView = Utils.findRequiredViewAsType(source, R.id.renderer_fragment_multi_ticket_rec_view, "field 'multiTicketsRecView'", RecyclerView.class);
    // rootView is declared as a plain View, so it is looked up without a type cast.
    target.rootView = Utils.findRequiredView(source, R.id.renderer_fragment_root, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be cleared before the fields are nulled. A second call finds
    // target null and throws instead of silently doing nothing.
    TrimetTicketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding its old views after the view hierarchy
    // is gone. Any field bound in the constructor must also be cleared here.
    target.topGroup = null;
    target.expiresTv = null;
    target.expiredTextTv = null;
    target.timeStampTv = null;
    target.ticketAbbreviationTv = null;
    target.ticketLabelTv = null;
    target.dayCodeTv = null;
    target.qrCodeImage = null;
    target.multiTicketsView = null;
    target.multiTicketsQtyView = null;
    target.multiTicketsRecView = null;
    target.rootView = null;
  }
}
