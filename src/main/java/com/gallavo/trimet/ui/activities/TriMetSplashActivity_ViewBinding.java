/*
 * Connects the splash layout's views to TriMetSplashActivity. It looks up the sign-in button, the
 * skip text and the bottom image, stores them in the activity's fields, and routes clicks to
 * onSignIn and onSkip. unbind reverses all of this once: it clears the fields and removes the
 * listeners it added.
 */
package com.gallavo.trimet.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class TriMetSplashActivity_ViewBinding implements Unbinder {
  private TriMetSplashActivity target;

  private View view2131297076;

  private View view2131297086;

  @UiThread
  public TriMetSplashActivity_ViewBinding(TriMetSplashActivity target) {
    // Without an explicit root view, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TriMetSplashActivity_ViewBinding(final TriMetSplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the message, if the layout has no
    // view with this id. castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.signIn, "field 'signIn' and method 'onSignIn'");
    target.signIn = Utils.castView(view, R.id.signIn, "field 'signIn'", Button.class);
    view2131297076 = view;
    // A debouncing listener, so a rapid double tap calls onSignIn once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onSkip'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
    view2131297086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
    target.bottomImageView = Utils.findRequiredViewAsType(source, R.id.splash_activity_bottom_iv, "field 'bottomImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TriMetSplashActivity target = this.target;
    // A second unbind throws, because target was cleared to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signIn = null;
    target.skip = null;
    target.bottomImageView = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the stored
    // views no longer keep it reachable.
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
    view2131297086.setOnClickListener(null);
    view2131297086 = null;
  }
}
