/*
 * Connects EulaDialog to its layout: the constructor finds the subtitle, web view and loader, and
 * for the OK, cancel and retry views both stores them in the dialog's fields and attaches click
 * listeners that call onOk, onCancel and onRetry. unbind clears all six fields and detaches the
 * three listeners, and may run only once.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class EulaDialog_ViewBinding implements Unbinder {
  private EulaDialog target;

  private View view2131297142;

  private View view2131297144;

  private View view2131297145;

  @UiThread
  public EulaDialog_ViewBinding(EulaDialog target) {
    // Searches from the window's decor view, so the content view must be set first, as
    // EulaDialog.init does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EulaDialog_ViewBinding(final EulaDialog target, View source) {
    this.target = target;

    View view;
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.tc_subtitle, "field 'subtitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.tc_webview, "field 'webView'", WebView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader_indicator, "field 'loader'", ProgressBar.class);
    // Each clickable view is looked up once and then cast, so the field and the click listener
    // share the same view; a wrong view type makes the cast throw, naming the field.
    view = Utils.findRequiredView(source, R.id.tc_button, "field 'button' and method 'onOk'");
    target.button = Utils.castView(view, R.id.tc_button, "field 'button'", TextView.class);
    view2131297142 = view;
    // Debouncing drops repeat clicks in quick succession, so a double tap on OK cannot call onOk
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.tc_cancel_button, "field 'cancelButton' and method 'onCancel'");
    target.cancelButton = Utils.castView(view, R.id.tc_cancel_button, "field 'cancelButton'", TextView.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tc_retry_button, "field 'retryButton' and method 'onRetry'");
    target.retryButton = Utils.castView(view, R.id.tc_retry_button, "field 'retryButton'", Button.class);
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EulaDialog target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitle = null;
    target.webView = null;
    target.loader = null;
    target.button = null;
    target.cancelButton = null;
    target.retryButton = null;

    // The view fields exist only so these listeners can be removed.
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
  }
}
