/*
 * ButterKnife binder that finds the five views ChangePasswordDialog marks with @BindView in a view
 * tree and stores them in its fields; unbind sets them back to null. The single-argument
 * constructor searches the dialog's whole window.
 */
package com.gallavo.trimet.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ChangePasswordDialog_ViewBinding implements Unbinder {
  private ChangePasswordDialog target;

  @UiThread
  public ChangePasswordDialog_ViewBinding(ChangePasswordDialog target) {
    // The window's decor view is the root of the whole dialog, so every id in the popup layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordDialog_ViewBinding(ChangePasswordDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class; the quoted field name is used in that error message.
    target.oldPasswordField = Utils.findRequiredViewAsType(source, R.id.old_password_field, "field 'oldPasswordField'", EditText.class);
    target.newPasswordField = Utils.findRequiredViewAsType(source, R.id.new_password_field, "field 'newPasswordField'", EditText.class);
    target.newPasswordConfirmField = Utils.findRequiredViewAsType(source, R.id.new_password_confirm_field, "field 'newPasswordConfirmField'", EditText.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.chg_pwd_cancel_button, "field 'cancelButton'", TextView.class);
    target.updatePasswordButton = Utils.findRequiredViewAsType(source, R.id.update_pwd_button, "field 'updatePasswordButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the dialog drop its references to the views once it is unbound.
    target.oldPasswordField = null;
    target.newPasswordField = null;
    target.newPasswordConfirmField = null;
    target.cancelButton = null;
    target.updatePasswordButton = null;
  }
}
