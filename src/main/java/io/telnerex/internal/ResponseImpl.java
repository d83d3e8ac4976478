/*
 * Sends a feature's result to the backend under a freshly generated key and, on a successful
 * reply, hands that key back to the calling activity as its result. execute stamps the caller's
 * package id into the feature and posts it through ApiProvider.create. On a 2xx response it
 * switches to the configuration's callback executor, puts the key in the activity's intent, sets
 * RESULT_OK and finishes the activity.
 */
package io.telnerex.internal;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import io.telnerex.Configuration;
import io.telnerex.internal.api.ApiProvider;
import io.telnerex.internal.model.ApiResponse;
import io.telnerex.model.Feature;
import io.telnerex.model.Provider;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseImpl implements Request {

    private Activity context;
    HashMap<String, String> params;

    private Configuration config;
    private Provider provider;
    private Feature feature;

    public ResponseImpl(Activity context, Configuration configuration, Provider provider, Feature feature) {
        this.context = context;
        this.config = configuration;
        this.provider = provider;
        this.feature = feature;

        this.params = new HashMap<>();
    }

    @Override
    public void execute() {
        ApiProvider apiProvider = new ApiProvider(this.config);
        String key = KeyGenerator.getKey();

        // addProperty below needs a JsonObject to write into; an existing result is kept and only
        // gains the extra property.
        if (this.feature.result == null) {
            this.feature.result = new JsonObject();
        }

        // This has to happen before create, because create converts the feature to JSON at call
        // time, so a later change would not be sent. An existing _rt_caller entry is replaced.
        this.feature.result.addProperty("_rt_caller", this.config.getPackageId());

        apiProvider.create(key, feature, new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                // Only a 2xx response ends the activity.
                if (response.isSuccessful()) {
                    // Activity calls run on the configuration's executor rather than on the
                    // network callback thread. The key put in the extra is the same one sent in
                    // the request body.
                    config.callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = context.getIntent();
                            intent.putExtra("rt_key", key);
                            context.setResult(Activity.RESULT_OK, intent);
                            context.finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
            }
        });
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
