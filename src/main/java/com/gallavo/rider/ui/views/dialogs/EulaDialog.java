/*
 * Shows a provider's terms in a web view inside a dialog and reports whether the rider accepted or
 * cancelled. The terms HTML is fetched off the main thread each time the dialog is shown and
 * loaded into the web view; the spinner stays up until the page finishes rendering, and only then
 * does OK take effect and change color. A failed fetch hides the spinner and shows a retry button
 * that repeats the fetch. OK and Cancel dismiss the dialog and notify the optional DialogListener.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.rest.model.Ride;
import com.gallavo.rider.rest.providers.EulaProvider;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class EulaDialog extends Dialog {

    private EulaProvider eulaProvider;
    private String slug;
    private String providerName;
    /**
     * When set, the fetch also sends the ride's location.
     */
    private Ride ride;

    @BindView(R.id.tc_subtitle) TextView subtitle;
    @BindView(R.id.tc_webview) WebView webView;
    @BindView(R.id.loader_indicator) ProgressBar loader;
    @BindView(R.id.tc_button) TextView button;
    @BindView(R.id.tc_cancel_button) TextView cancelButton;
    @BindView(R.id.tc_retry_button) Button retryButton;
    private DialogListener listener;

    public interface DialogListener {
        void onOk();
        void onCancel();
    }

    /**
     * Set only by onPageFinished and cleared at each load attempt; gates OK.
     */
    private boolean eulaLoaded;
    private Context context;

    /**
     * Used when there is no ride: slug selects the terms and providerName fills the subtitle.
     */
    public EulaDialog(Context context, String providerName, EulaProvider eulaProvider, String slug) {
        super(context, R.style.DialogTheme);
        this.eulaProvider = eulaProvider;
        this.slug = slug;
        this.providerName = providerName;
        init(context);
    }

    /**
     * The ride must be non-null: its provider slug is used both to fetch the terms and as the name
     * in the subtitle.
     */
    public EulaDialog(Context context, EulaProvider eulaProvider, Ride ride) {
        super(context, R.style.DialogTheme);

        this.eulaProvider = eulaProvider;
        slug = ride.providerSlug;
        providerName = ride.providerSlug;
        this.ride = ride;
        init(context);
    }

    /**
     * Runs from the constructor: the no-title feature must be requested before setContentView, and
     * views are bound before the subtitle and web view are touched.
     */
    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_eula);
        ButterKnife.bind(this);

        subtitle.setText(String.format(context.getString(R.string.by_using_provider_you_agree), providerName));

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // Fires when the page finishes loading, including HTML pushed by load(); this hides
            // the spinner that onNext left showing.
            public void onPageFinished(WebView view, String url) {
                loader.setVisibility(View.GONE);
                eulaLoaded = true;
                button.setTextColor(getContext().getResources().getColor(R.color.provider_primary_color));
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // This hides or shows the cancel button and passes the setting on to super, so back and
        // outside-touch cancelling follow it.
        super.setCancelable(cancelable);
        cancelButton.setVisibility(cancelable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // Loading starts only after the dialog is up, and again on every show call.
        super.show();

        // start loading HTML
        loadEula();
    }

    void loadEula() {
        // Each attempt resets state first, so OK is blocked and retry hidden until this attempt
        // ends.
        eulaLoaded = false;
        showRetry(false);
        setLoading(true);

        RSRequest rsRequest = new RSRequest.RSRequestBuilder().withContext(context).withErrorAlert().withRetryButton().build();

        Observable<String> getEula;

        // A ride picks the overload that includes its latitude and longitude.
        if (ride != null) {
            getEula = eulaProvider.getEula(rsRequest, slug, ride.lat, ride.lng);
        } else {
            getEula = eulaProvider.getEula(rsRequest, slug);
        }

        // fetch on the io thread, deliver on the main thread
        getEula
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // something wrong happened we should hide spinner and show error button
                    setLoading(false);
                    // eulaLoaded stays false, so OK remains inert until a retry succeeds.
                    showRetry(true);
                }

                @Override
                public void onNext(String eulaHTML) {
                    // The spinner is not hidden here; onPageFinished does that once the page
                    // renders.
                    load(eulaHTML);
                }
            });
    }

    public void showRetry(boolean show) {
        retryButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLoading(boolean loading) {
        loader.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
    
    public void load(String html) {
        // The HTML is loaded as plain UTF-8 text, not URL-encoded data.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.tc_button)
    void onOk() {
        Timber.d("ok clicked");
        // Before the page loads, OK does not dismiss and the listener is not told.
        if (eulaLoaded) {
            dismiss();

            if (listener != null) {
                listener.onOk();
            }
        }
    }

    @OnClick(R.id.tc_cancel_button)
    void onCancel() {

        // Cancel dismisses whether or not the terms loaded.
        dismiss();

        if (listener != null) {
            listener.onCancel();
        }
    }

    @OnClick(R.id.tc_retry_button)
    void onRetry() {
        // Each retry starts a new fetch with the same slug and, if present, ride.
        loadEula();
    }
}
