/*
 * Sign-in popup with email and password fields, a forgot-password link, a cancel button and an
 * error label. The views are found by id in the constructor. navigationPresenter is injected
 * afterwards, which works because only the forgot-password click reads it. The caller supplies the
 * sign-in action with setSuccessfulOnClickListener, can prefill the fields and an error with
 * setData, and reads the input back through getUsername and getPassword.
 */
package com.gallavo.trimet.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.rider.ui.widgets.BasePopupList;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.functions.Action1;

public class SignInDialog extends BasePopupList<Void> {

  private TextView signinButton;
  private TextView cancelButton;
  private EditText emailfield;
  private EditText passwordField;
  private TextView forgotPasswordButton;
  private TextView errorField;

  private static final String title = "Sign In";

  @Inject
  TrimetNavigationPresenter navigationPresenter;


  public SignInDialog(Context context) {
    super(context, R.layout.signin_popup_layout);
    this.showOkButton(false);
    this.showCancelButton(false);
    this.setTitle(title);
    initializeView();
    // Injection comes after initializeView; this order holds because the presenter is only used
    // inside a click listener, which cannot run during construction.
    App.get(context).getAppComponent().inject(this);
  }

  private void initializeView() {
    View buttonBar = findViewById(R.id.signin_dialog_buttons);
    ImageView topHorizontalDivider = (ImageView) findViewById(R.id.signin_top_horizontal_divider);

    // The sign-in and cancel buttons are looked up inside the button bar view rather than across
    // the whole dialog.
    signinButton = (TextView) buttonBar.findViewById(R.id.signin_button);
    cancelButton = (TextView) buttonBar.findViewById(R.id.login_button_cancel);
    emailfield = (EditText) findViewById(R.id.signin_email);
    passwordField = (EditText) findViewById(R.id.signin_password);
    forgotPasswordButton = (TextView) findViewById(R.id.signin_forgotpassword);
    errorField = (TextView) findViewById(R.id.sign_in_dialog_error);

    forgotPasswordButton.setTextColor(Color.parseColor("#306095"));

    forgotPasswordButton.setOnClickListener((v) -> {
      // Dismissing first closes the popup before the forgot-password screen opens.
      dismiss();
      navigationPresenter.navigateTo(NavigationTag.createForgotPasswordTag());
    });

    cancelButton.setOnClickListener((v) -> {
      dismiss();
    });
  }

  /**
   * The sign-in button gets a listener only here; until this is called, clicking it does nothing.
   */
  public void setSuccessfulOnClickListener(View.OnClickListener onClickListener) {
    signinButton.setOnClickListener(onClickListener);

    // The keyboard action on the password field calls the same listener with a null view, so the
    // listener must not rely on its view argument; returning false leaves the action unconsumed.
    passwordField.setOnEditorActionListener((v, actionId, event) -> {
      onClickListener.onClick(null);
      return false;
    });
  }

  /**
   * This replaces the cancel listener set in initializeView; the dialog is still dismissed before
   * the action runs with a null argument.
   */
  public void setOnNegativeButtonClickListener(Action1<Object> action1) {
    cancelButton.setOnClickListener((v) -> {
      dismiss();
      action1.call(null);
    });
  }

  public void setData(String email, String password, String error) {
    emailfield.setText(email);
    passwordField.setText(password);

    // A null error leaves the label as it was, so an earlier message and its visibility remain.
    if (error != null) {
      errorField.setVisibility(View.VISIBLE);
      errorField.setText(error);
    }
  }

  public String getUsername() {
    return emailfield.getText().toString();
  }

  public String getPassword() {
    return passwordField.getText().toString();
  }

  @Override
  protected boolean saveData() {
    return false;
  }
}
