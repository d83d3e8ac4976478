/*
 * Exposes day codes as an Observable by delegating straight to the injected GammaProvider; no
 * caching or mapping is added, so emissions and errors pass through unchanged.
 */
package com.gallavo.drateza.providers.network;

import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.rider.interfaces.ApplicationScope;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@ApplicationScope
public class DayCodeNetworkProvider {


    @Inject GammaProvider gammaProvider;

    @Inject
    public DayCodeNetworkProvider() {

    }

    public Observable<List<DayCode>> fetch() {
        return gammaProvider.getDayCodes();
    }
}
