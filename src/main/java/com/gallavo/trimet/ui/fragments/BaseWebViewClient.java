/*
 * Routes links tapped inside a WebView: tel: links open the phone dialer and mailto: links open an
 * app chooser with a prefilled support e-mail. Any other URL gets the default WebViewClient
 * handling. The Context passed to the constructor is used to start those activities and to show a
 * toast.
 */
package com.gallavo.trimet.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.gallavo.utils.AppInfoUtils;

import timber.log.Timber;

public class BaseWebViewClient extends WebViewClient {

    private Context context;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri mailto = Uri.parse(url);
        // The scheme match ignores case, so "TEL:" also matches. Returning true tells the WebView
        // that the URL was handled here and must not be loaded.
        if (mailto.getScheme().equalsIgnoreCase("tel")) {
            Timber.v("Received tel scheme");
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            // NEW_TASK lets startActivity succeed even when the stored context is not an Activity.
            dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialIntent);
            return true;
        }
        if (mailto.getScheme().equalsIgnoreCase("mailto")) {
            Timber.v("Received mailto scheme");
            // Only the literal "mailto:" prefix is removed, so everything after it becomes the
            // single recipient entry.
            String[] emailAddress = {url.replace("mailto:", "")};
            String[] cc = {""};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddress);
            emailIntent.putExtra(Intent.EXTRA_CC, cc);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Customer Support Request");
            // The body carries the app release version, or "Unknown" when it can't be read, plus
            // the Android version.
            String myVersion = AppInfoUtils.getReleaseVersion(context, "Unknown");
            String androidVersion = AppInfoUtils.getAndroidVersion();
            emailIntent.putExtra(Intent.EXTRA_TEXT, String.format("Version: %s \n OS: Android %s \n\n", myVersion, androidVersion));

            // If no app can take the intent, ActivityNotFoundException is caught and shown as a
            // toast. The URL still counts as handled, so the WebView never tries to load it.
            try {
                context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Could not find an e-mail app to handle e-mail request", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
