/*
 * Wires Car2goCleanlinessDialog's title, four rating buttons and OK button to views found under a
 * source view, and unwires them on unbind. Each rating button is found, type-checked, stored on
 * the dialog and given a click listener that calls its matching handler; OK gets only a listener
 * since the dialog keeps no field for it. The found views are also kept here so unbind can remove
 * their listeners after the dialog's fields are nulled.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class Car2goCleanlinessDialog_ViewBinding implements Unbinder {
  private Car2goCleanlinessDialog target;

  /**
   * This and the other four view fields below are held only so unbind can detach their click
   * listeners.
   */
  private View interiorSadView;

  private View interiorHappyView;

  private View exteriorSadView;

  private View exteriorHappyView;

  private View okView;

  @UiThread
  public Car2goCleanlinessDialog_ViewBinding(Car2goCleanlinessDialog target) {
    // Lookups start from the window's decor view, so the content view must already be set; the
    // dialog's init does so before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Car2goCleanlinessDialog_ViewBinding(final Car2goCleanlinessDialog target, View source) {
    this.target = target;

    View view;
    // The title needs no listener, so it is found and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.option_details, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interior_sad, "field 'interiorSad' and method 'onInteriorSadClicked'");
    target.interiorSad = Utils.castView(view, R.id.interior_sad, "field 'interiorSad'", ImageButton.class);
    interiorSadView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them after the current one, so a rapid double tap runs one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInteriorSadClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interior_happy, "field 'interiorHappy' and method 'onInteriorHappyClicked'");
    target.interiorHappy = Utils.castView(view, R.id.interior_happy, "field 'interiorHappy'", ImageButton.class);
    interiorHappyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInteriorHappyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exterior_sad, "field 'exteriorSad' and method 'onExteriorSadClicked'");
    target.exteriorSad = Utils.castView(view, R.id.exterior_sad, "field 'exteriorSad'", ImageButton.class);
    exteriorSadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExteriorSadClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exterior_happy, "field 'exteriorHappy' and method 'onExteriorHappyClicked'");
    target.exteriorHappy = Utils.castView(view, R.id.exterior_happy, "field 'exteriorHappy'", ImageButton.class);
    exteriorHappyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExteriorHappyClicked(p0);
      }
    });
    // Throws if the layout lacks the OK button; the message names only the method since no field
    // is bound to it.
    view = Utils.findRequiredView(source, R.id.cleanliness_ok, "method 'onOkClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Car2goCleanlinessDialog target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.interiorSad = null;
    target.interiorHappy = null;
    target.exteriorSad = null;
    target.exteriorHappy = null;

    // Listeners are removed through the kept views because the dialog's fields were just set to
    // null.
    interiorSadView.setOnClickListener(null);
    interiorSadView = null;
    interiorHappyView.setOnClickListener(null);
    interiorHappyView = null;
    exteriorSadView.setOnClickListener(null);
    exteriorSadView = null;
    exteriorHappyView.setOnClickListener(null);
    exteriorHappyView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
