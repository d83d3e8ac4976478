/*
 * Shows the forgot-password web page. On every resume it asks the injected GammaEndpoints for the
 * URL, loads it into the inherited webView and reports a screen-open event. The toolbar shows a
 * back arrow but no safety-light action.
 */
package com.gallavo.trimet.ui.fragments;

import android.content.Context;

import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.trimet.App;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class ForgotPasswordFragment extends TrimetWebViewFragment {

    @Inject
    GammaEndpoints gammaEndpoints;
    @Inject IEventManager eventManager;


    @Override
    protected void inject(Context context) {
        // Fills gammaEndpoints and eventManager. TrimetContentFragment calls this from
        // onActivityCreated, before onResume reads them.
        App.get(getActivity()).getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        // The base onResume runs first so the drawer, title and arrow are set before the page
        // starts loading.
        super.onResume();
        String forgotUrl = gammaEndpoints.getForgotPasswordUrl();
        Timber.d("URL="+forgotUrl);
        webView.loadUrl(forgotUrl);


        eventManager.pushScreenOpening(App.getContext().getString(R.string.screen_name_forgot));
    }

    @Override
    public String getTitle() {
        return "Forgot Password";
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
