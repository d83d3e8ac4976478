/*
 * Fills a SmallSingleTextLineViewHolder's text view from its row layout and clears it on unbind.
 * unbind nulls the stored holder first, so it throws if called again.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.rider.ui.widgets.AutoSizeTextView;

import org.trimet.mt.mobiletickets.R;

public class SmallSingleTextLineViewHolder_ViewBinding implements Unbinder {
    private SmallSingleTextLineViewHolder target;

    @UiThread
    public SmallSingleTextLineViewHolder_ViewBinding(SmallSingleTextLineViewHolder target, View source) {
        this.target = target;

        // The view must be an AutoSizeTextView; a plain TextView under this id makes the lookup
        // throw, because the field's declared type is checked.
        target.textView = Utils.findRequiredViewAsType(source, R.id.item_view_small_single_text_line_view, "field 'textView'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmallSingleTextLineViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
