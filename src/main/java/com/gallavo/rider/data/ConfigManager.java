/*
 * Serves the configuration for a location, returning the cached copy while it is unexpired and
 * otherwise fetching through ConfigProvider and caching each result.
 */
package com.gallavo.rider.data;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.Configuration;
import com.gallavo.rider.rest.providers.ConfigProvider;

import javax.inject.Inject;

import rx.Observable;

@ApplicationScope
public class ConfigManager extends BaseManager {

    @Inject
    ConfigProvider configProvider;

    @Inject
    public ConfigManager() {
    }

    public Observable<Configuration> getConfig(RequestWatcher<Configuration> requestWatcher, String token, double lat, double lng) {

        // The key is both coordinates at eight decimals joined together; lat 1.5 and lng 2 give
        // "1.500000002.00000000".
        String key = String.format("%.8f%.8f", lat, lng);
        Configuration config = cache.get(Configuration.class, key);

        if ((config != null) && !config.isExpired() ) {
            return Observable.just(config);
        }
        else {
            return configProvider.getConfig(requestWatcher, token, lat, lng).doOnNext(c -> cache.put(Configuration.class, key, c));
        }
    }
}
