/*
 * Binds the ticket presenter's cart and total groups and their text views on top of the base
 * right-action view. unbind clears all four fields and then the base field. The cart group and
 * count text use the same ids as in the cart presenter's binding, so one footer layout can serve
 * both presenters.
 */
package com.gallavo.trimet.ui.presenters.footer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class TicketFooterPresenter_ViewBinding extends BaseFooterPresenter_ViewBinding {
  private TicketFooterPresenter target;

  @UiThread
  public TicketFooterPresenter_ViewBinding(TicketFooterPresenter target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a different view type, so every
    // ticket footer layout needs all four views.
    target.cartGroup = Utils.findRequiredViewAsType(source, R.id.footer_cart, "field 'cartGroup'", LinearLayout.class);
    target.totalCostGroup = Utils.findRequiredViewAsType(source, R.id.footer_total, "field 'totalCostGroup'", LinearLayout.class);
    target.cartItemsTotal = Utils.findRequiredViewAsType(source, R.id.footer_cart_items_tv, "field 'cartItemsTotal'", TextView.class);
    target.totalCostTv = Utils.findRequiredViewAsType(source, R.id.footer_total_tv, "field 'totalCostTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketFooterPresenter target = this.target;
    // Guards against a second unbind before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartGroup = null;
    target.totalCostGroup = null;
    target.cartItemsTotal = null;
    target.totalCostTv = null;

    // The base's rightAction is released last.
    super.unbind();
  }
}
