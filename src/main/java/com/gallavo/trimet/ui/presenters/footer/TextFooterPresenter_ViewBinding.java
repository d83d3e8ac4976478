/*
 * Binds the text presenter's container and label views on top of the base right-action view, and
 * clears them on unbind.
 */
package com.gallavo.trimet.ui.presenters.footer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class TextFooterPresenter_ViewBinding extends BaseFooterPresenter_ViewBinding {
  private TextFooterPresenter target;

  @UiThread
  public TextFooterPresenter_ViewBinding(TextFooterPresenter target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the id is missing or has the wrong view type.
    target.leftContent = Utils.findRequiredViewAsType(source, R.id.footer_left_content, "field 'leftContent'", LinearLayout.class);
    target.leftTextContent = Utils.findRequiredViewAsType(source, R.id.simple_left_text_content, "field 'leftTextContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TextFooterPresenter target = this.target;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftContent = null;
    target.leftTextContent = null;

    // The base fields are cleared last, after this level's own fields.
    super.unbind();
  }
}
