/*
 * Fetches the end-user agreement text for an agency, with or without the caller's coordinates.
 * Both overloads build a parameter map through ParameterBuilder, call apiService.getEula with the
 * agency, and return whatever the watcher's dispatch returns for that observable. No schedulers
 * are set here.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.rest.ParameterBuilder;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.services.ApiService;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class EulaProvider extends RestClient {

    @Inject
    public EulaProvider(Context context, ApiService apiService) {
        super(context, apiService);
    }

    public Observable<String> getEula(RequestWatcher<String> watcher, String agency, double startLat, double startLng){
        HashMap<String, String> params = new ParameterBuilder()
                .add("lat", startLat)
                .add("lng", startLng).build();

        return watcher.dispatch(apiService.getEula(agency, params));
    }

    /**
     * This overload adds no lat or lng, so the map holds only what build produces without any
     * explicit parameters.
     */
    public Observable<String> getEula(RequestWatcher<String> watcher, String agency){
        HashMap<String, String> params = new ParameterBuilder().build();
        return  watcher.dispatch(apiService.getEula(agency, params));
    }
}
