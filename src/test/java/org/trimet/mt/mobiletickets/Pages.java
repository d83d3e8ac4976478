package org.trimet.mt.mobiletickets;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Plays the browser's part, since Robolectric's WebView loads nothing. */
public final class Pages {
    private static final String ASSETS = "file:///android_asset/";

    private Pages() {
    }

    /**
     * Loads the page the app last told the WebView to load, telling the app's WebViewClient as a
     * WebView would; returns the page. A page that can't be had fails with its IOException.
     */
    public static String load(WebView view) throws IOException {
        // The app must have loaded a URL into the view before this is called.
        String url = shadowOf(view).getLastLoadedUrl();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The start and finish callbacks bracket the read, as a WebView does. A read that throws
        // skips onPageFinished.
        client.onPageStarted(view, url, null);
        // For asset URLs, the path after the prefix is opened from the app's assets. Any other URL
        // is fetched.
        String page = url.startsWith(ASSETS) ? read(view.getContext().getAssets().open(url.substring(ASSETS.length())))
                : fetch(url);
        client.onPageFinished(view, url);
        return page;
    }

    /** The page at the address, as a browser gets it. */
    public static String fetch(String url) throws IOException {
        return read(new URL(url).openStream());
    }

    /** What the address answers to the form, posted as a browser posts it. */
    public static String post(String url, String form) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // Enabling output makes this a POST. The form is sent as given, so it must already be
        // URL-encoded.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return read(connection.getInputStream());
    }

    private static String read(InputStream in) {
        // "\\A" matches only at the start of input, so the one token is the whole stream. An empty
        // stream gives "".
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
