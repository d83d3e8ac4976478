/*
 * Connects a MenuTicketRowViewHolder to its row layout and later releases it. The constructor
 * assigns all four fields from typed lookups by id. unbind first drops its own reference to the
 * holder, then nulls the same four fields. It may be called only once.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.rider.ui.widgets.AutoSizeTextView;

import org.trimet.mt.mobiletickets.R;

public class MenuTicketRowViewHolder_ViewBinding implements Unbinder {
    private MenuTicketRowViewHolder target;

    @UiThread
    public MenuTicketRowViewHolder_ViewBinding(MenuTicketRowViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming its field when the id is missing or the view has
        // another type, so a half-bound holder is never returned.
        target.leftImageView = Utils.findRequiredViewAsType(source, R.id.item_view_menu_drop_left_img, "field 'leftImageView'", ImageView.class);
        target.mainTextView = Utils.findRequiredViewAsType(source, R.id.item_view_menu_drop_main_text, "field 'mainTextView'", AutoSizeTextView.class);
        target.secondaryTextView = Utils.findRequiredViewAsType(source, R.id.item_view_menu_drop_secondary_text, "field 'secondaryTextView'", AutoSizeTextView.class);
        target.rightImageView = Utils.findRequiredViewAsType(source, R.id.item_view_menu_drop_right_img, "field 'rightImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuTicketRowViewHolder target = this.target;
        // The null check turns a repeated unbind into an IllegalStateException instead of nulling
        // fields that may already have been rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding holds no reference to the
        // holder once unbind returns.
        this.target = null;

        target.leftImageView = null;
        target.mainTextView = null;
        target.secondaryTextView = null;
        target.rightImageView = null;
    }
}
