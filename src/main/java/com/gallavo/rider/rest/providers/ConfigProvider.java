/*
 * Requests the app configuration for the user's position and push token. getConfig builds lat, lng
 * and push_token parameters, passes the service's observable through the watcher's dispatch, and
 * sets threads on the result. The subscription runs on AsyncTask's thread pool and results are
 * delivered on the main thread.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;
import android.os.AsyncTask;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.ParameterBuilder;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.Configuration;
import com.gallavo.rider.rest.services.ApiService;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ApplicationScope
public class ConfigProvider extends RestClient
{
    @Inject
    public ConfigProvider(Context context, ApiService apiService)
    {
        super(context, apiService);
    }

    public Observable<Configuration> getConfig(RequestWatcher<Configuration> watcher, String gcmId, double userLat, double userLong)
    {
        HashMap<String, String> params = new ParameterBuilder()
                .add("lat", userLat)
                .add("lng", userLong)
                .add("push_token", gcmId).build();

        // subscribeOn applies to the upstream subscription wherever it sits in the chain, so the
        // request runs on the pool even though it comes after observeOn. Only the downstream
        // callbacks move to the main thread.
        return watcher.dispatch(apiService.config(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR));
    }
}
