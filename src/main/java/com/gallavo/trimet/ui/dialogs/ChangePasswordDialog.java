/*
 * Collects the old password, a new password and its confirmation, then hands all three to the
 * session manager's password update, closing the dialog with a toast on success. The constructor
 * injects the session manager, hides the base popup's own OK and Cancel buttons and binds the
 * layout's views. Both the update button and the keyboard action on the confirmation field call
 * submitForm. onStart creates the subscription container that submitForm adds to, and onStop
 * cancels and clears it, so a submit has to happen while the dialog is started.
 */
package com.gallavo.trimet.ui.dialogs;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.widgets.BasePopupList;
import com.gallavo.trimet.App;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class ChangePasswordDialog extends BasePopupList<Void> {


  @BindView(R.id.old_password_field)
  EditText oldPasswordField;

  @BindView(R.id.new_password_field)
  EditText newPasswordField;

  @BindView(R.id.new_password_confirm_field)
  EditText newPasswordConfirmField;

  @BindView(R.id.chg_pwd_cancel_button)
  TextView cancelButton;

  @BindView(R.id.update_pwd_button)
  TextView updatePasswordButton;

  @Inject
  SessionManager sessionManager;

  Activity activity;

  private static final String title = "Change Password";

  private ViewSubscriptions viewSubscriptions;

  public ChangePasswordDialog(Activity activity) {
    super(activity, R.layout.chg_pwd_popup_layout);
    this.activity = activity;
    // Injection runs before initializeView, so sessionManager is already set by the time any
    // listener can fire.
    App.get(this.activity).getAppComponent().inject(this);
    showOkButton(false);
    showCancelButton(false);
    setTitle(title);
    initializeView();
  }


  private void initializeView() {
    // The dialog is both the binding target and the view source, so the @BindView ids are looked
    // up in the dialog's own window.
    ButterKnife.bind(this, this);
    Timber.d("ChangePasswordDialog initialized");

    cancelButton.setOnClickListener((v) -> dismiss());
    updatePasswordButton.setOnClickListener(view1 -> submitForm());
    // Returning true consumes the keyboard action, so nothing else reacts to it after the submit.
    newPasswordConfirmField.setOnEditorActionListener((v, actionId, event) -> {
      submitForm();
      return true;
    });
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The activity is only read when a submit starts, so it is dropped here along with the
    // subscriptions.
    activity = null;

    // Cancels any update still running from submitForm, so its success or error callback is not
    // delivered after the dialog stops.
    viewSubscriptions.unsubscribe();
    viewSubscriptions = null;
  }

  @Override
  protected void onStart() {
    super.onStart();
    viewSubscriptions = new ViewSubscriptions();
  }

  private void submitForm() {
    String oldPassword = oldPasswordField.getText().toString();
    String newPassword = newPasswordField.getText().toString();
    String confirmPassword = newPasswordConfirmField.getText().toString();

    // A new watcher is made for each submit, tied to the activity and showing the progress message
    // while the request runs.
    SherpaWatcher sherpaWatcher = SherpaRequest.createSherpaWatcher(activity, "Updating password...");
    viewSubscriptions.add(
        sherpaWatcher.dispatch(
            sessionManager.updatePassword(oldPassword, newPassword, confirmPassword)),
        (res) -> {
          dismiss();
          Toast.makeText(getContext(), "Password has been updated", Toast.LENGTH_SHORT).show();
        }, error -> {
          // A failure is only logged; the dialog stays open with the typed values, so the user can
          // edit them and submit again.
          Timber.e("Error occurred when trying to update password -> ", error);
        }
    );
  }

  @Override
  protected boolean saveData() {
    return false;
  }
}
