/*
 * Ticking RxJava streams for per-minute and per-second updates, each emitting 0, 1, 2, ... on the
 * io scheduler, first tick one period after subscribing, logging each tick and each unsubscribe.
 */
package com.gallavo.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class Timers {
    public static Observable<Long> getMinuteTimer() {
        // Each subscriber gets its own independent interval.
        return Observable.interval(1, TimeUnit.MINUTES, Schedulers.io()).doOnNext(l -> {
            Timber.d("Emitting on minute timer");
        }).doOnUnsubscribe(() -> {
            Timber.d("Unsubscribing from minute timer.");
        });
    }

    public static Observable<Long> getSecondTimer() {
        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).doOnNext(l -> {
            Timber.d("Emitting on second timer");
        }).doOnUnsubscribe(() -> {
            Timber.d("Unsubscribing from second timer.");
        });
    }
}
