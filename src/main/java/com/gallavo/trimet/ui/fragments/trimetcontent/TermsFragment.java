/*
 * Shows the terms page in the base web view fragment, reading its address from the injected
 * GammaEndpoints each time the fragment resumes.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.content.Context;

import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetWebViewFragment;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class TermsFragment extends TrimetWebViewFragment {

    @SuppressWarnings("WeakerAccess") // need to allow Dagger injection
    @Inject
    GammaEndpoints gammaEndpoints;

    @Override
    protected void inject(Context context) {
        // Sets gammaEndpoints through the app component; onResume dereferences that field, so
        // injection has to run before it.
        App.get(context).getAppComponent().inject(this);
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

    @Override
    public void onResume() {
        super.onResume();

        // The URL is read and loaded in onResume rather than once, so the page loads again on
        // every return to this screen and picks up any change in the endpoint.
        String termsUrl = gammaEndpoints.getTermsUrl();
        Timber.d("URL=" + termsUrl);
        webView.loadUrl(termsUrl);
    }

    @Override
    public String getTitle() {
        // The title string is looked up through App.getContext() rather than the fragment's own
        // getResources().
        return App.getContext().getResources().getString(R.string.trimet_terms_title);
    }

}
