/*
 * Shows a help page bundled as an app asset in the web view and reloads it on every resume. A back
 * press first steps back through the page's history and only then leaves the fragment.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.content.Context;

import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetWebViewFragment;

import org.trimet.mt.mobiletickets.R;

public class FaqFragment extends TrimetWebViewFragment {

    private static final String FAQ_URL = "file:///android_asset/helpandfaq/index-android-trimet.html";

    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume means that returning to the fragment always starts again at the
        // index page.
        this.webView.loadUrl(FAQ_URL);
    }

    @Override
    public boolean onBackButtonPressed() {
        // The base back handling runs only once the web view has no history left.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onBackButtonPressed();
    }

    @Override
    public String getTitle() {
        return App.getContext().getResources().getString(R.string.trimet_faq_title);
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
}
