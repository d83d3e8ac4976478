/*
 * Binds the email field and wires the cancel and submit buttons of a NotAvailableNotifiedFragment,
 * then undoes all of it in unbind. Each button gets a DebouncingOnClickListener that calls the
 * matching fragment method, and submit passes the tapped view through. The two button views are
 * kept in fields only so that unbind can remove their listeners.
 */
package com.gallavo.rider.ui.fragments.notavailable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class NotAvailableNotifiedFragment_ViewBinding implements Unbinder {
  private NotAvailableNotifiedFragment target;

  private View view2131296354;

  private View view2131297131;

  @UiThread
  public NotAvailableNotifiedFragment_ViewBinding(final NotAvailableNotifiedFragment target,
      View source) {
    this.target = target;

    View view;
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInput'", EditText.class);
    // findRequiredView throws if the layout has no such id, naming the bound method in the
    // message.
    view = Utils.findRequiredView(source, R.id.cancelAction, "method 'cancelClicked'");
    view2131296354 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly on an accepted one, so a
    // fast double tap calls cancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitAction, "method 'submitClicked'");
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotAvailableNotifiedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInput = null;

    // Removing the listeners drops the anonymous classes' references to the fragment from the
    // views.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131297131.setOnClickListener(null);
    view2131297131 = null;
  }
}
