/*
 * Binds the email field of a ProfileEmailDialog and forwards its focus changes to lastFocusChange;
 * unbind detaches the listener and clears the field.
 */
package com.gallavo.rider.ui.views.dialogs.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ProfileEmailDialog_ViewBinding implements Unbinder {
  private ProfileEmailDialog target;

  private View view2131296412;

  @UiThread
  public ProfileEmailDialog_ViewBinding(ProfileEmailDialog target) {
    // Lookups start from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileEmailDialog_ViewBinding(final ProfileEmailDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_email_email, "field 'emailEditText' and method 'lastFocusChange'");
    target.emailEditText = Utils.castView(view, R.id.dialog_email_email, "field 'emailEditText'", EditText.class);
    view2131296412 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Only the focus flag is forwarded; the view argument is dropped.
        target.lastFocusChange(p1);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ProfileEmailDialog target = this.target;
    // Unbinding twice throws, because target is cleared right after this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;

    // The view is kept in a field so the listener can still be removed after the dialog's own
    // field has been set to null.
    view2131296412.setOnFocusChangeListener(null);
    view2131296412 = null;
  }
}
