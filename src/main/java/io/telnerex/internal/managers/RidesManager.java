/*
 * Process-wide singleton that fetches nearby rides from the configured API and unwraps each
 * response to its payload.
 */
package io.telnerex.internal.managers;

import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.model.ApiResponse;
import io.telnerex.internal.model.RidesNearby;

import rx.Observable;
import rx.functions.Func1;

public class RidesManager {
    private static final Object LOCK = new Object();
    private static RidesManager sInstance;

    private ConfigProvider configProvider;

    private RidesManager(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    public Observable<RidesNearby> getRidesNear(double lat, double lng, String category) {
        // Passes 3000 as a fixed argument to ridesNearby and returns each response's result field.
        return configProvider.getApi().ridesNearby(lat, lng, 3000, category)
                .map(new Func1<ApiResponse<RidesNearby>, RidesNearby>() {
                    @Override
                    public RidesNearby call(ApiResponse<RidesNearby> response) {
                        return response.result;
                    }
                });
    }

    /**
     * Double-checked locking creates the instance once. Later calls return it and ignore the
     * configProvider they pass.
     */
    public static RidesManager getInstance(ConfigProvider configProvider) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new RidesManager(configProvider);
                }
            }
        }
        return sInstance;
    }
}
