/*
 * Binds the block, title and bottom text views of a NotAvailableStartFragment and connects the
 * notify button to getNotifiedClicked, then reverses this in unbind. A missing or wrongly typed
 * view makes the constructor throw with the field or method name in the message.
 */
package com.gallavo.rider.ui.fragments.notavailable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class NotAvailableStartFragment_ViewBinding implements Unbinder {
  private NotAvailableStartFragment target;

  /**
   * Holds the notify button only so unbind can detach its listener.
   */
  private View view2131296540;

  @UiThread
  public NotAvailableStartFragment_ViewBinding(final NotAvailableStartFragment target,
      View source) {
    this.target = target;

    View view;
    target.bottomBlock = Utils.findRequiredViewAsType(source, R.id.bottomBlock, "field 'bottomBlock'", ViewGroup.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.bottomTitle, "field 'bottomTitle'", TextView.class);
    // The button itself is never assigned to the fragment; only its click is wired.
    view = Utils.findRequiredView(source, R.id.getNotifiedButton, "method 'getNotifiedClicked'");
    view2131296540 = view;
    // The debouncing listener means quick repeated taps call getNotifiedClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getNotifiedClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotAvailableStartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws above instead of touching the views
    // again.
    this.target = null;

    target.bottomBlock = null;
    target.titleTextView = null;
    target.bottomTitle = null;

    // Detaching the listener drops the button's reference to the fragment through the anonymous
    // class.
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
  }
}
