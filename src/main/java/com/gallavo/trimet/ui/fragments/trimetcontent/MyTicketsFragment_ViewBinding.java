/*
 * Looks up ten views by id in the inflated layout and assigns them to the fragment's fields.
 * unbind nulls those fields and drops the target, so a second unbind throws.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class MyTicketsFragment_ViewBinding implements Unbinder {
  private MyTicketsFragment target;

  @UiThread
  public MyTicketsFragment_ViewBinding(MyTicketsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.noTixContents = Utils.findRequiredViewAsType(source, R.id.no_tix_content, "field 'noTixContents'", LinearLayout.class);
    target.noTixRetrieveContents = Utils.findRequiredViewAsType(source, R.id.no_tix_retrieve, "field 'noTixRetrieveContents'", RelativeLayout.class);
    target.ticketsListContents = Utils.findRequiredViewAsType(source, R.id.my_tix_list_contents, "field 'ticketsListContents'", RelativeLayout.class);
    target.listViewContentsRV = Utils.findRequiredViewAsType(source, R.id.fragment_list_recycler_view, "field 'listViewContentsRV'", RecyclerView.class);
    target.footerViewGroup = Utils.findRequiredViewAsType(source, R.id.mytix_bottom_footer, "field 'footerViewGroup'", LinearLayout.class);
    target.noTixImg = Utils.findRequiredViewAsType(source, R.id.no_tix_img, "field 'noTixImg'", ImageView.class);
    target.noTixSubtitle = Utils.findRequiredViewAsType(source, R.id.no_tix_subtitle, "field 'noTixSubtitle'", TextView.class);
    target.retrieveTixImg = Utils.findRequiredViewAsType(source, R.id.retrieve_tix_img, "field 'retrieveTixImg'", ImageView.class);
    target.retrieveTixBtnGroup = Utils.findRequiredViewAsType(source, R.id.retrieve_tix_button_group, "field 'retrieveTixBtnGroup'", RelativeLayout.class);
    target.retreiveTixBtnImg = Utils.findRequiredViewAsType(source, R.id.retreive_tix_button_img, "field 'retreiveTixBtnImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTicketsFragment target = this.target;
    // Clearing target first is what makes any repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's show*Screen methods see a null noTixContents and skip
    // their work.
    target.noTixContents = null;
    target.noTixRetrieveContents = null;
    target.ticketsListContents = null;
    target.listViewContentsRV = null;
    target.footerViewGroup = null;
    target.noTixImg = null;
    target.noTixSubtitle = null;
    target.retrieveTixImg = null;
    target.retrieveTixBtnGroup = null;
    target.retreiveTixBtnImg = null;
  }
}
