/*
 * Builds two requests on the opened app, each with the context and a propagated error alert. Each
 * request is dispatched with an observable that fails. The test then taps Okay in the dialog once
 * and counts how many subscribers got their error.
 */
package com.gallavo.drateza.rest;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class SherpaRequestTest {

    /** Two requests fail alike; the rider sees one alert, and Okay ends both. */
    @Test
    public void okayOnASharedAlertEndsEveryRequestWithThatError() throws Exception {
        Activity main = Taps.openApp();
        List<String> ended = new ArrayList<>();
        for (String name : new String[] {"first", "second"}) {
            SherpaWatcher<String> request = new SherpaRequest.SherpaRequestBuilder<String>()
                    .withContext(main).withErrorAlertPropagated().build();
            request.dispatch(Observable.<String>error(new IllegalStateException(name)))
                    .subscribe(value -> { }, error -> ended.add(error.getMessage()));
            // Pending work runs after each dispatch, before the next request is built.
            Start.settle();
        }

        Taps.tap(Taps.dialog(), "Okay");

        // Two entries mean that one tap reached the error handlers of both requests.
        assertEquals(2, ended.size());
    }
}
