/*
 * Opens the help-desk feedback page in the web view, with the user's details filled into the URL.
 * On each resume it takes the first session update and builds the query from the contact email
 * when one exists, the app version and the OS version. If that update fails it loads the bare
 * endpoint URL. The subscription holder is created in onResume and unsubscribed in onPause, so the
 * request lives only while the fragment is resumed.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.content.Context;
import android.net.Uri;

import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetWebViewFragment;
import com.gallavo.utils.AppInfoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class HelpDeskFragment extends TrimetWebViewFragment {
    @Inject
    GammaEndpoints gammaEndpoints;

    @Inject
    SessionManager sessionManager;

    /**
     * Replaced on every onResume; onPause unsubscribes the current holder.
     */
    ViewSubscriptions viewSubscriptions;

    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.viewSubscriptions.unsubscribe();
    }


    @Override
    public void onResume() {
        super.onResume();
        this.viewSubscriptions = new ViewSubscriptions();

        this.viewSubscriptions.add(this.sessionManager.subscribeToSessionUpdates()
                        .first()

                , (Session session) -> {
                    String url = this.gammaEndpoints.getHelpDeskFeedbackUrl();
                    // Drops the endpoint's last character before the query is appended. An empty
                    // endpoint would make substring throw.
                    String baseUrl = url.substring(0, url.length() - 1);
                    String phoneModel = "Android " + AppInfoUtils.getAndroidVersion();
                    String version = AppInfoUtils.getReleaseVersion(this.getActivity(), "Unknown");

                    // Stays null when there is no session or no contact information, and then the
                    // emailAddress parameter is left out.
                    String email = null;
                    if (session != null && session.getContactInformation() != null) {
                        email = session.getContactInformation().getMail();
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append(baseUrl);
                    builder.append("?");

                    // The email is appended only when it is present and non-empty. It is appended
                    // with URL encoding.
                    if (email != null && email.length() > 0) {
                        builder.append("emailAddress=");
                        builder.append(Uri.encode(email));
                        builder.append("&");
                    }
                    // The version is appended unencoded and falls back to "Unknown".
                    builder.append("application_version=").append(version);
                    try {
                        // URLEncoder turns the space after "Android" into a plus sign before the
                        // value goes into the query.
                        builder.append("&operating_system=").append(URLEncoder.encode(phoneModel, "UTF-8"));

                        String appendedUrl = builder.toString();
                        Timber.d("URL=" + appendedUrl);
                        this.webView.loadUrl(appendedUrl);

                    } catch (UnsupportedEncodingException e) {

                        Timber.d("caught UnsupportedEncodingException, load default");
                        // Falls back to the untrimmed endpoint URL with no query string.
                        this.webView.loadUrl(url);
                    }
                }
                , (Throwable e) -> {
                    // The error path also uses the untrimmed endpoint URL with no parameters.
                    String helpDeskUrl = this.gammaEndpoints.getHelpDeskFeedbackUrl();
                    StringBuilder builder = new StringBuilder();
                    builder.append(helpDeskUrl);
                    Timber.d("URL=" + helpDeskUrl);
                    this.webView.loadUrl(helpDeskUrl);

                });
    }

    @Override
    public String getTitle() {
        return App.getContext().getResources().getString(R.string.trimet_help_desk_title);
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
