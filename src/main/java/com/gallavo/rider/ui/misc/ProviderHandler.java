/*
 * Decides what a transport provider's main action button shows and what it does. initialize sets
 * two flags: integrated, when the provider has a booking-create or ticket-purchase feature, and
 * installed, checked only for non-integrated providers, when the package manager returns a launch
 * intent for the provider's Android namespace. The drawable, text and click handler read these
 * flags, so they reflect the last initialize call, which runs on construction, after context
 * injection and in setProvider. Integrated providers get a booking icon and the feature's name;
 * other providers get open-app or download wording and launch the app or a download page.
 */
package com.gallavo.rider.ui.misc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.model.Provider;

import io.telnerex.model.Feature;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

@ApplicationScope
public class ProviderHandler {

    /**
     * Set by field injection after the constructor has run. getMainActionText and onMainAction
     * call it, so they need the injected instance.
     */
    @Inject
    Context context;
    private boolean isIntegrated;
    /**
     * Starts false and is rewritten only for non-integrated providers. If the lookup throws, it
     * keeps its previous value.
     */
    private boolean isInstalled;
    private Provider provider;

    @Inject
    public ProviderHandler(Provider p) {
        provider = p;
        // Flags are computed again once the context has been injected.
        initialize();
    }

    @Inject
    void onContextInjected() {
        initialize();
    }

    private void initialize() {

        isIntegrated = false;
        // A null or empty feature list means not integrated, without calling hasFeature.
        if (provider.features != null && provider.features.size() > 0) {
            isIntegrated = (provider.hasFeature(Feature.Type.BOOKING_CREATE) || provider.hasFeature(Feature.Type.TICKET_PURCHASE));
        }

        if (!isIntegrated) {
            try {
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(provider.androidNamespace);
                isInstalled = intent != null ? true : false;
            } catch (Exception any) {
                // lookup failed; the app is treated as not installed
            }
        }
    }

    /**
     * Replaces the provider and recomputes both flags; the install flag keeps its previous value
     * when the new provider is integrated.
     */
    public void setProvider(Provider p) {
        provider = p;
        initialize();
    }

    public int getMainActionDrawable() {
        if (isIntegrated) {
            Feature ticketFeature = provider.getFeature(Feature.Type.TICKET_PURCHASE);
            Feature bookingFeature = provider.getFeature(Feature.Type.BOOKING_CREATE);
            // Both features map to the same icon. If getFeature returns neither, the install-based
            // icons below are used.
            if (ticketFeature != null) {
                return R.drawable.book_icon;
            } else if (bookingFeature != null) {
                return R.drawable.book_icon;
            }
        }
        return isInstalled ? R.drawable.open_app_button : R.drawable.download_app_button;
    }

    public String getMainActionText() {
        if (isIntegrated) {
            Feature ticketFeature = provider.getFeature(Feature.Type.TICKET_PURCHASE);
            // Ticket purchase takes precedence over booking, so a provider with both features
            // shows the ticket feature's name.
            if (ticketFeature != null) {
                return ticketFeature.getName();
            }
            Feature bookingFeature = provider.getFeature(Feature.Type.BOOKING_CREATE);
            if (bookingFeature != null) {
                return bookingFeature.getName();
            }
        }

        return isInstalled ? context.getString(R.string.provider_handler_open_app) : context.getString(R.string.provider_handler_get_it_from_gplay);
    }

    // this method will handle an action that is performed when clicking on the button
    public void onMainAction() {
        if (isIntegrated) {
            Toast.makeText(context, "rideKit onMainAction", Toast.LENGTH_SHORT).show();

            return;
        }

        PackageManager packageManager = context.getPackageManager();

        Intent intent = null;
        if (isInstalled) {
            // The launch intent is looked up again here and can now be null. In that case the null
            // check below makes the click do nothing.
            intent = packageManager.getLaunchIntentForPackage(provider.androidNamespace);
        } else {
            // If the download link is null and Uri.parse throws a NullPointerException, a market
            // URL is built from the namespace instead.
            try {
                // try with download provider link
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(provider.androidDownload));
            } catch (NullPointerException downloadLinkException) {
                try {
                    // try to download it from google play store using the application namespace
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%s", provider.androidNamespace)));
                } catch (NullPointerException gplayException) {
                    // no app or intent to handle
                }
            }
        }


        if (intent != null) {
            // A missing activity for the intent is caught and ignored, so the click then has no
            // visible effect.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        }
    }

    public boolean isIntegrated() {
        return isIntegrated;
    }
}
