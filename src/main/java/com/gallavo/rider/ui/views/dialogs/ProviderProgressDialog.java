/*
 * Shows a non-cancellable-looking progress dialog with the provider's icon, a rotating loading
 * image and a status line over a transparent window. Setup binds the views, loads both images and
 * starts the rotation. Callers then update the status text with setStatus while the work runs.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallavo.rider.UIInjectedApp;

import org.trimet.mt.mobiletickets.R;

public class ProviderProgressDialog extends Dialog {

    @BindView(R.id.provider_icon)
    SimpleDraweeView providerIcon;

    @BindView(R.id.provider_loading)
    SimpleDraweeView providerLoading;

    @BindView(R.id.progress_status)
    TextView status;

    public ProviderProgressDialog(Context context, String iconUrl) {
        super(context, R.style.DialogTheme);

        init(iconUrl);
    }

    private void init(String iconUrl) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setContentView(R.layout.dialog_provider_progress);

        UIInjectedApp.get(getContext()).getAppComponent().inject(this);

        ButterKnife.bind(this);

        // Appends a 90 by 90 size query, so an icon URL u becomes "u?width=90&height=90"; the URL
        // must not already carry a query string, because the format always starts one with "?".
        providerIcon.setImageURI(Uri.parse(String.format("%s?width=%d&height=%d", iconUrl, 90, 90)));
        providerLoading.setImageURI(Uri.parse("res:///2131230968"));

        // The rotation starts during construction, so the loading image is already spinning when
        // the dialog is shown.
        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_360);
        providerLoading.startAnimation(rotation);
    }

    public void setStatus(String message) {
        status.setText(message);
    }

}
