/*
 * Fills a CheckBoxViewHolder's check box and text fields from its row view, and clears them again
 * on unbind. Each lookup throws if its id is missing or points at the wrong view type. unbind
 * nulls the stored holder on its first call, so a second call throws.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class CheckBoxViewHolder_ViewBinding implements Unbinder {
    private CheckBoxViewHolder target;

    @UiThread
    public CheckBoxViewHolder_ViewBinding(CheckBoxViewHolder target, View source) {
        this.target = target;

        target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_view_checkbox_checkbox, "field 'checkBox'", CheckBox.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.item_view_checkbox_text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckBoxViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
        target.textView = null;
    }
}
