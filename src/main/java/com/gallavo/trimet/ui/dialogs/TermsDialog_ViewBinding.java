/*
 * ButterKnife binder for TermsDialog that stores the loading label, web view and accept button in
 * the dialog's fields and routes accept clicks to its onClick method. The single-argument
 * constructor searches the whole dialog window. unbind clears the fields and removes the click
 * listener.
 */
package com.gallavo.trimet.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.trimet.mt.mobiletickets.R;

public class TermsDialog_ViewBinding implements Unbinder {
  private TermsDialog target;

  private View acceptView;

  @UiThread
  public TermsDialog_ViewBinding(TermsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsDialog_ViewBinding(final TermsDialog target, View source) {
    this.target = target;

    View view;
    target.loading = Utils.findRequiredViewAsType(source, R.id.dialog_terms_loading, "field 'loading'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.dialog_terms_webview, "field 'webView'", WebView.class);
    // The accept view is fetched untyped first because it serves both a field binding and a method
    // binding.
    view = Utils.findRequiredView(source, R.id.dialog_terms_accept, "field 'accept' and method 'onClick'");
    target.accept = Utils.castView(view, R.id.dialog_terms_accept, "field 'accept'", TextView.class);
    // Keeping the view lets unbind remove its click listener after target's fields are cleared.
    acceptView = view;
    // A debouncing listener ignores repeat clicks that come in quick succession, so a double tap
    // triggers one retry or dismiss, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.webView = null;
    target.accept = null;

    // Removing the listener stops clicks from reaching a dialog that is no longer bound.
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
