/*
 * Extends the list fragment's ButterKnife binding with BuyTicketsFragment's footer group. The
 * superclass constructor binds its own views first, and then this constructor looks up the footer
 * by id. unbind clears the footer field and then delegates, so the superclass clears its views.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.gallavo.trimet.ui.fragments.TrimetListFragment_ViewBinding;

import org.trimet.mt.mobiletickets.R;

public class BuyTicketsFragment_ViewBinding extends TrimetListFragment_ViewBinding {
  private BuyTicketsFragment target;

  @UiThread
  public BuyTicketsFragment_ViewBinding(BuyTicketsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.bottomFooterGroup =
        Utils.findRequiredViewAsType(source, R.id.buytix_bottom_footer, "field 'bottomFooterGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuyTicketsFragment target = this.target;
    // A second unbind throws here, before the superclass unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomFooterGroup = null;

    super.unbind();
  }
}
