/*
 * Hosts a JavaScript-enabled WebView whose content MobileWebViewPresenter picks from the fragment
 * arguments each time the fragment starts. onCreateView builds the view and initializes the
 * presenter with this screen. onStart hands the presenter the arguments and the WebView, and
 * resume and pause are forwarded to it. One ProgressDialog is shown when a page starts and
 * dismissed when it finishes, when a host-lookup or missing-file error switches to the bundled
 * error page, or when the view is destroyed.
 */
package com.gallavo.trimet.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.interfaces.MobileWebScreen;
import com.gallavo.trimet.ui.presenters.MobileWebViewPresenter;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class TrimetMobileWebFragment extends TrimetContentFragment implements MobileWebScreen {

    /**
     * A page from the app's asset folder, shown in place of pages that fail with a host-lookup or
     * file-not-found error.
     */
    private static final String ERROR_URL = "file:///android_asset/helpandfaq/error.html";

    protected WebView webView;
    private ProgressDialog progressDialog;

    // ------------------------------------------------------------------------------------------------------
    // Fragment Lifecycles
    // ------------------------------------------------------------------------------------------------------
    private MobileWebViewPresenter presenter = new MobileWebViewPresenter();

    /**
     * The presenter is created once per fragment instance. Here the fragment is injected first,
     * then the presenter, using the activity context passed in from
     * TrimetContentFragment.onActivityCreated.
     */
    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
        presenter.inject(context);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle visitInstanceState) {
        View parent = layoutInflater.inflate(layoutId(), viewGroup, false);
        // The layout must contain a WebView with id trimet_webview, because the settings call on
        // the next line uses it directly.
        webView = (WebView) parent.findViewById(R.id.trimet_webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // This client replaces the default one so page loads drive the progress dialog and load
        // errors lead to the error page.
        webView.setWebViewClient(new TrimetWebViewClient());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        presenter.initialize(TrimetMobileWebFragment.this);
        return parent;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        // Runs on every start, so coming back from the background asks the presenter to start the
        // web view again with the same arguments.
        presenter.startMobileWebView(args, webView, getActivity(),TrimetMobileWebFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume(TrimetMobileWebFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressDialog.dismiss();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Returns the hosting activity, which is null while the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    // ------------------------------------------------------------------------------------------------------
    // @Override methods
    // ------------------------------------------------------------------------------------------------------

    @Override
    public String getTitle() {
        return "MobileWeb";
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_webview;
    }


    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected boolean showSafetyLightButton() {
        return false;
    }

    class TrimetWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only these two error codes switch to the error page. Other errors leave the
            // WebView's own handling and the dialog unchanged.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_FILE_NOT_FOUND) {
                Timber.v("onReceivedError");
                progressDialog.dismiss();
                gotoErrorPageFromAssets(view);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Timber.v("onPageStarted");
            // Shown at the start of every page load, including the load of the error page, and
            // dismissed again in onPageFinished.
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.v("onPageFinished");
            progressDialog.dismiss();
        }

        private void gotoErrorPageFromAssets(@NonNull WebView webView) {
            webView.loadUrl(ERROR_URL);
        }
    }
}
