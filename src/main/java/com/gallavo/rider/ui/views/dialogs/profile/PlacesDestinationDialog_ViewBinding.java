/*
 * Wires a PlacesDestinationDialog to its layout by looking up the three views, storing them in the
 * dialog's fields, and forwarding editor actions and name-text changes to the dialog's handlers.
 * The views that carry listeners are kept here, so unbind can detach exactly what was attached and
 * clear the dialog's fields.
 */
package com.gallavo.rider.ui.views.dialogs.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class PlacesDestinationDialog_ViewBinding implements Unbinder {
  private PlacesDestinationDialog target;

  private View view2131296514;

  private View view2131296516;

  private TextWatcher view2131296516TextWatcher;

  @UiThread
  public PlacesDestinationDialog_ViewBinding(PlacesDestinationDialog target) {
    // Uses the dialog window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlacesDestinationDialog_ViewBinding(final PlacesDestinationDialog target, View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredView throw, with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.fragment_profile_places_add_destination_destination, "field 'destinationDropdown' and method 'onEditorAction'");
    target.destinationDropdown = Utils.castView(view, R.id.fragment_profile_places_add_destination_destination, "field 'destinationDropdown'", AutoCompleteTextView.class);
    view2131296514 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The handler's return value decides whether the action is consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_places_add_destination_name, "field 'nameEditText' and method 'onNameChanged'");
    target.nameEditText = Utils.castView(view, R.id.fragment_profile_places_add_destination_name, "field 'nameEditText'", EditText.class);
    view2131296516 = view;
    view2131296516TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the new full text is passed on; start, before and count are dropped, and the other
        // two callbacks do nothing.
        target.onNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296516TextWatcher);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.fragment_profile_places_add_destination_error, "field 'errorTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PlacesDestinationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above. The watcher is kept in a
    // field because it must be removed with the same instance that was added.
    this.target = null;

    target.destinationDropdown = null;
    target.nameEditText = null;
    target.errorTextView = null;

    ((TextView) view2131296514).setOnEditorActionListener(null);
    view2131296514 = null;
    ((TextView) view2131296516).removeTextChangedListener(view2131296516TextWatcher);
    view2131296516TextWatcher = null;
    view2131296516 = null;
  }
}
