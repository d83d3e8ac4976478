/*
 * Connects the picker dialog's bound fields and its two listener methods to views in the dialog's
 * layout, and undoes that on unbind. The constructor looks up each required view by id, checks its
 * type, and assigns it to the matching dialog field; a missing or wrongly typed view fails with a
 * message naming the field. The cancel button and the address dropdown are also kept here so
 * unbind can detach the listeners it attached. unbind may only run once, since the target is
 * cleared on the first call.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class DestinationPickerDialog_ViewBinding implements Unbinder {
  private DestinationPickerDialog target;

  private View view2131297220;

  private View view2131296514;

  @UiThread
  public DestinationPickerDialog_ViewBinding(DestinationPickerDialog target) {
    // With no view given, lookups start from the dialog window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationPickerDialog_ViewBinding(DestinationPickerDialog target, View source) {
    this.target = target;

    View view;
    target.savedPlacesRecyclerView = Utils.findRequiredViewAsType(source, R.id.transit_summary_destination_places_recyclerview, "field 'savedPlacesRecyclerView'", RecyclerView.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.transit_summary_destination_places_okay, "field 'okButton'", ImageButton.class);
    // The cancel button is found once and used both for the field and for the click listener,
    // which is why the untyped lookup is cast separately.
    view = Utils.findRequiredView(source, R.id.transit_summary_destination_places_cancel, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, R.id.transit_summary_destination_places_cancel, "field 'cancelButton'", ImageButton.class);
    view2131297220 = view;
    // A debouncing listener drops a rapid second tap, so onCancelClick runs at most once per
    // debounce interval.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_places_add_destination_destination, "field 'destinationDropdown' and method 'onEditorAction'");
    target.destinationDropdown = Utils.castView(view, R.id.fragment_profile_places_add_destination_destination, "field 'destinationDropdown'", AutoCompleteTextView.class);
    view2131296514 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_profile_places_add_destination_name, "field 'nameEditText'", EditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.fragment_profile_places_add_destination_error, "field 'errorTextView'", TextView.class);
    target.editWrapper = Utils.findRequiredViewAsType(source, R.id.arrivalPopupLayout, "field 'editWrapper'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.arrival_popup_destination_loading, "field 'progressBar'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DestinationPickerDialog target = this.target;
    // A second unbind finds no target and fails instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.savedPlacesRecyclerView = null;
    target.okButton = null;
    target.cancelButton = null;
    target.destinationDropdown = null;
    target.nameEditText = null;
    target.errorTextView = null;
    target.editWrapper = null;
    target.progressBar = null;

    // Listeners are removed before the stored view references are dropped, so the views no longer
    // point back to the dialog.
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
    ((TextView) view2131296514).setOnEditorActionListener(null);
    view2131296514 = null;
  }
}
