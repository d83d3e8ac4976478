/*
 * Base for fragments that show a page in a WebView with JavaScript and DOM storage turned on.
 * Subclasses supply the layout through layoutId, and onCreateView attaches an inner WebViewClient
 * to the WebView in it. The client shows a progress dialog when a page starts and dismisses it
 * when the page finishes. On a failed host lookup or a missing file, it loads a page bundled in
 * the app's assets instead. The dialog is shared between the client and onDestroyView, which
 * dismisses it when the view goes away.
 */
package com.gallavo.trimet.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public abstract class TrimetWebViewFragment extends TrimetContentFragment {

    protected WebView webView;
    private ProgressDialog progressDialog;
    private static final String ERROR_URL = "file:///android_asset/helpandfaq/error.html";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        // The subclass layout must contain trimet_webview. Otherwise findViewById returns null and
        // the next line throws NullPointerException.
        webView = (WebView) view.findViewById(R.id.trimet_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new TrimetWebViewClient(getActivity()));
        // A new dialog is built for each created view. The client callbacks and onDestroyView use
        // it without a null check.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        return view;
    }

    /**
     * An inner class rather than a static one, so its callbacks can reach the fragment's
     * progressDialog.
     */
    class TrimetWebViewClient extends BaseWebViewClient {

        public TrimetWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Show the bundled error page when the host can't be reached or the file is missing.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_FILE_NOT_FOUND) {
                // Any other error code is ignored here and leaves the dialog as it is.
                Timber.v("onReceivedError");
                progressDialog.dismiss();
                gotoErrorPageFromAssets(view);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Timber.v("onPageStarted");
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.v("onPageFinished");
            progressDialog.dismiss();
        }

        private void gotoErrorPageFromAssets(WebView view) {
            // ERROR_URL points at a file under the app's android_asset folder, so it can be shown
            // without network access.
            view.loadUrl(ERROR_URL);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog in case a page load was still running when the view was torn down.
        // This relies on onCreateView having created the dialog.
        progressDialog.dismiss();
    }

    @Override
    abstract protected int layoutId();
}
