/*
 * Fills a MenuPopupRowViewHolder's image and two text fields from its row view, and clears them on
 * unbind. The constructor's lookups throw if an id is missing or has the wrong type, so a bound
 * holder never has a null field. unbind nulls the stored holder before the fields.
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

public class MenuPopupRowViewHolder_ViewBinding implements Unbinder {
    private MenuPopupRowViewHolder target;

    @UiThread
    public MenuPopupRowViewHolder_ViewBinding(MenuPopupRowViewHolder target, View source) {
        this.target = target;

        target.leftImage = Utils.findRequiredViewAsType(source, R.id.item_view_single_text_image, "field 'leftImage'", ImageView.class);
        // This is the same title id that ListScrollViewPresenter reads as an EditText. Here the
        // view found under it must be an AutoSizeTextView.
        target.mainText = Utils.findRequiredViewAsType(source, R.id.item_view_single_text_title, "field 'mainText'", AutoSizeTextView.class);
        target.secondaryText = Utils.findRequiredViewAsType(source, R.id.item_view_single_text_rightTv, "field 'secondaryText'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuPopupRowViewHolder target = this.target;
        // A second call finds no holder and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftImage = null;
        target.mainText = null;
        target.secondaryText = null;
    }
}
