package com.gallavo.rider.rest;

import android.content.Context;

import com.gallavo.rider.rest.model.ApiResponse;

import rx.Observable;

/**
 * Runs an ApiService call and hands on its result, handling the errors on the way (see RSRequest).
 */
public interface RequestWatcher<T> {

    /**
     * Takes the stream of reply envelopes and emits their plain results.
     */
    Observable<T> dispatch(Observable<ApiResponse<T>> networkObservable);

    /**
     * The same settings for a request of another result type.
     */
    <R> RequestWatcher<R> transform();

    Context getContext();
}
