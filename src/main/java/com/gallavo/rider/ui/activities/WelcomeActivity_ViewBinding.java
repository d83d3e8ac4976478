/*
 * Links WelcomeActivity's view fields and its skip handler to views in a layout. The constructor
 * finds each id under the source view, throwing an exception that names the field if a view is
 * missing or of the wrong type, and it attaches a debouncing click listener that calls
 * onSkipClick. unbind reverses this and may run only once.
 */
package com.gallavo.rider.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavo.rider.ui.widgets.SwipelessViewPager;
import com.gallavo.rider.ui.widgets.WelcomeWebView;
import com.viewpagerindicator.CirclePageIndicator;

import org.trimet.mt.mobiletickets.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View view2131296302;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // The decor view covers the whole window, so ids from the layout set with setContentView are
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_welcome_webview, "field 'webView'", WelcomeWebView.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.activity_welcome_indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    target.fakeViewPager = Utils.findRequiredViewAsType(source, R.id.activity_welcome_viewpager, "field 'fakeViewPager'", SwipelessViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_welcome_skip, "method 'onSkipClick'");
    // The skip view is kept so that unbind can detach its listener.
    view2131296302 = view;
    // The debouncing listener ignores clicks until its posted reset runs, so a rapid double tap
    // calls onSkipClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.circlePageIndicator = null;
    target.fakeViewPager = null;

    view2131296302.setOnClickListener(null);
    view2131296302 = null;
  }
}
