/*
 * Fills a SingleLeftTextLineViewHolder's text view from its row layout and clears it on unbind.
 * The lookup throws if the id is missing or is not a TextView.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class SingleLeftTextLineViewHolder_ViewBinding implements Unbinder {
    private SingleLeftTextLineViewHolder target;

    @UiThread
    public SingleLeftTextLineViewHolder_ViewBinding(SingleLeftTextLineViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.item_view_single_text_line_view, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleLeftTextLineViewHolder target = this.target;
        // A second unbind finds the holder already cleared and throws, so each binding is released
        // at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
