/*
 * Connects the name dialog to its two EditText views and routes their events to the dialog's
 * handlers: editor actions and text changes on the first-name field, focus and text changes on the
 * last-name field. The views and watchers are kept in fields so unbind can detach exactly what was
 * added, and unbind also clears the dialog's view fields.
 */
package com.gallavo.rider.ui.views.dialogs.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class ProfileNameDialog_ViewBinding implements Unbinder {
  private ProfileNameDialog target;

  private View view2131296416;

  private TextWatcher view2131296416TextWatcher;

  private View view2131296417;

  private TextWatcher view2131296417TextWatcher;

  @UiThread
  public ProfileNameDialog_ViewBinding(ProfileNameDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's window must already
    // exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileNameDialog_ViewBinding(final ProfileNameDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the listed field and methods, when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.dialog_name_first, "field 'firstNameEditText', method 'onEditorAction', and method 'onFirstName'");
    target.firstNameEditText = Utils.castView(view, R.id.dialog_name_first, "field 'firstNameEditText'", EditText.class);
    // Kept so unbind can remove the listener and the watcher from this same view.
    view2131296416 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view2131296416TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, passing the field's full current text; the other two
        // callbacks do nothing.
        target.onFirstName(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296416TextWatcher);

    view = Utils.findRequiredView(source, R.id.dialog_name_last, "field 'lastNameEditText', method 'lastFocusChange', and method 'onLastName'");
    target.lastNameEditText = Utils.castView(view, R.id.dialog_name_last, "field 'lastNameEditText'", EditText.class);
    view2131296417 = view;
    // Only the focus flag is passed on; the view argument is dropped.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.lastFocusChange(p1);
      }
    });
    view2131296417TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLastName(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296417TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileNameDialog target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameEditText = null;
    target.lastNameEditText = null;

    ((TextView) view2131296416).setOnEditorActionListener(null);
    ((TextView) view2131296416).removeTextChangedListener(view2131296416TextWatcher);
    view2131296416TextWatcher = null;
    view2131296416 = null;
    // Listeners are taken off the views too, so the views stop calling into the dialog after
    // unbinding.
    view2131296417.setOnFocusChangeListener(null);
    ((TextView) view2131296417).removeTextChangedListener(view2131296417TextWatcher);
    view2131296417TextWatcher = null;
    view2131296417 = null;
  }
}
