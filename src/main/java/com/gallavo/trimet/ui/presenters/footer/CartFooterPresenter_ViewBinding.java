/*
 * Binds the cart presenter's left-side views on top of the base right-action view, and clears them
 * on unbind. Each view lookup fails fast if the layout lacks that id or type.
 */
package com.gallavo.trimet.ui.presenters.footer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class CartFooterPresenter_ViewBinding extends BaseFooterPresenter_ViewBinding {
  private CartFooterPresenter target;

  @UiThread
  public CartFooterPresenter_ViewBinding(CartFooterPresenter target, View source) {
    // The base binding resolves rightAction first, so a missing right-action view fails before the
    // cart views are looked up.
    super(target, source);

    this.target = target;

    target.leftContent = Utils.findRequiredViewAsType(source, R.id.footer_left_content, "field 'leftContent'", LinearLayout.class);
    target.leftContent_cart = Utils.findRequiredViewAsType(source, R.id.footer_cart, "field 'leftContent_cart'", LinearLayout.class);
    target.cartQtyTv = Utils.findRequiredViewAsType(source, R.id.footer_cart_items_tv, "field 'cartQtyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CartFooterPresenter target = this.target;
    // This class keeps its own target reference, separate from the base's, so each level guards
    // its own double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftContent = null;
    target.leftContent_cart = null;
    target.cartQtyTv = null;

    // The base fields are cleared last, after this level has released its own.
    super.unbind();
  }
}
