/*
 * Base for presenters, with two helpers. One is an RxJava transformer that subscribes on the
 * AsyncTask thread pool and delivers results on the Android main thread. The other builds a
 * RequestWatcher through RSRequest's builder, with or without a progress spinner.
 */
package com.gallavo.rider.ui.presenters;

import android.content.Context;
import android.os.AsyncTask;

import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.rest.RequestWatcher;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RSBasePresenter {

    /**
     * Upstream work runs on the shared AsyncTask pool, while every emission and error reaches
     * subscribers on the main thread, where views may be touched.
     */
    public <T> Observable<T> transformUI(Observable<T> observable) {
        return observable.compose(source -> source
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread()));
    }

    protected <T> RequestWatcher<T> createRequestWatcher(Context context) {
        return createRequestWatcher(context, false);
    }

    /**
     * Both branches set the context, a propagated error alert and a retry button; showProgress
     * only adds the spinner. The result is held as a raw RequestWatcher and returned unchecked.
     */
    protected <T> RequestWatcher<T> createRequestWatcher(Context context, boolean showProgress) {
        RequestWatcher watcher = null;
        if (showProgress) {
            watcher = new RSRequest.RSRequestBuilder<T>()
                    .withContext(context)
                    .withProgressSpinner()
                    .withErrorAlertPropagated()
                    .withRetryButton()
                    .build();
        } else {
            watcher = new RSRequest.RSRequestBuilder<T>()
                    .withContext(context)
                    .withErrorAlertPropagated()
                    .withRetryButton()
                    .build();
        }

        return watcher;
    }
}
