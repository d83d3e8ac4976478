package io.telnerex.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;

import io.telnerex.Configuration;
import io.telnerex.internal.api.ApiProvider;
import io.telnerex.internal.model.ApiResponse;
import io.telnerex.model.Feature;
import io.telnerex.model.Provider;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks a provider's app to carry out a feature. A parameter named like a "<key>" placeholder of
 * the feature URI replaces it there; the others travel with the feature.
 */
public final class RequestImpl implements Request {

    private Activity context;
    /**
     * Keys starting with "<" are URI placeholders; every other key becomes a feature parameter or
     * an intent extra.
     */
    HashMap<String, String> params;

    private Configuration config;
    private Provider provider;
    private Feature feature;

    public RequestImpl(Activity context, Configuration configuration, Provider provider, Feature feature) {
        this.context = context;
        this.config = configuration;
        this.provider = provider;
        this.feature = feature;

        this.params = new HashMap<>();
    }

    /**
     * Stores the feature under a new key, then starts the provider's app with rt_key in the URI;
     * its answer comes back to TelneRex.onActivityResult with request code 3098.
     */
    @Override
    public void execute() {
        final String key = KeyGenerator.getKey();
        // The feature's own parameters object is filled in place, so values from an earlier
        // execute stay on it.
        if (feature.parameters == null) {
            feature.parameters = new JsonObject();
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Placeholder keys are left out here because getUri puts them into the URI.
            if (!e.getKey().startsWith("<")) feature.parameters.addProperty(e.getKey(), e.getValue());
        }
        // Overwrites any parameter of the same name, so the caller's package always travels with
        // the feature.
        feature.parameters.addProperty("_rt_caller", config.getPackageId());

        // The feature is stored first because the provider's app receives only the key in its URI.
        new ApiProvider(config).create(key, feature, new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                // A failed HTTP status starts nothing and logs nothing here; only failures without
                // a response reach onFailure.
                if (response.isSuccessful()) {
                    // The activity is started on the configuration's callbackExecutor rather than
                    // directly in the network callback.
                    config.callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW, getUri().buildUpon().appendQueryParameter("rt_key", key).build());
                            // With an activity named, the intent targets that class in the
                            // provider's package instead of being resolved from the URI.
                            if (feature.activity != null) intent.setClassName(provider.getPackage(), feature.activity);
                            context.startActivityForResult(intent, 3098);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                config.logger.log(android.util.Log.ERROR, "feature request failed", t);
            }
        });
    }

    /**
     * Opens a feature made on this side: its activity, its URI or, for a URI that is only a
     * package name, that app. When nothing installed handles it, the provider's download link
     * opens instead.
     */
    public void executeFeatureCreated() {
        Uri uri = getUri();
        Intent intent;
        if (feature.activity != null) {
            intent = new Intent().setClassName(provider.getPackage(), feature.activity);
        } else if (uri.getScheme() != null) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            // A URI without a scheme is taken as a package name; getLaunchIntentForPackage returns
            // null when that app is absent or has no launcher.
            intent = context.getPackageManager().getLaunchIntentForPackage(uri.toString());
        }
        // A null resolveActivity means nothing installed handles the intent.
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            // Without an app URL, the market link opens the store page for the provider's package.
            String download = provider.getAppUrl() != null ? provider.getAppUrl() : "market://details?id=" + provider.getPackage();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(download));
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Extras go onto whichever intent was chosen, the download one included.
            if (!e.getKey().startsWith("<")) intent.putExtra(e.getKey(), e.getValue());
        }
        context.startActivity(intent);
    }

    private Uri getUri() {
        String uri = feature.getUri().toString();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Every occurrence of the placeholder is replaced with the encoded value, e.g. "a b"
            // becomes "a%20b".
            if (e.getKey().startsWith("<")) uri = uri.replace(e.getKey(), Uri.encode(e.getValue()));
        }
        return Uri.parse(uri);
    }

    @Override
    public void addParameter(String key, String value) {
        this.params.put(key, value);
    }

    @Override
    public void addParameter(String key, int value) {
        this.params.put(key, String.valueOf(value));
    }

    @Override
    public void addParameter(String key, double value) {
        this.params.put(key, String.valueOf(value));
    }
}
