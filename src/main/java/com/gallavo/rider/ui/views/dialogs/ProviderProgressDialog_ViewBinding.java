/*
 * Looks up the progress dialog's icon, loading image and status views under a root view and
 * assigns them to its fields; unbind clears those fields again. No click handlers are attached, so
 * nothing else needs detaching.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import org.trimet.mt.mobiletickets.R;

public class ProviderProgressDialog_ViewBinding implements Unbinder {
  private ProviderProgressDialog target;

  @UiThread
  public ProviderProgressDialog_ViewBinding(ProviderProgressDialog target) {
    // Uses the window's decor view as the root so that the dialog's content views can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProviderProgressDialog_ViewBinding(ProviderProgressDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has a different view type.
    target.providerIcon = Utils.findRequiredViewAsType(source, R.id.provider_icon, "field 'providerIcon'", SimpleDraweeView.class);
    target.providerLoading = Utils.findRequiredViewAsType(source, R.id.provider_loading, "field 'providerLoading'", SimpleDraweeView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.progress_status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProviderProgressDialog target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providerIcon = null;
    target.providerLoading = null;
    target.status = null;
  }
}
