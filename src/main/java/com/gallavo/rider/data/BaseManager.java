/*
 * Gives data managers a keyed cache of BehaviorSubjects that callers observe, plus helpers that
 * fill them from ApiResponse observables. initCache creates or reuses the subject for a key and
 * starts a fetch only when it holds no value and no request is pending. updateCache subscribes to
 * a request, and its results pass through emitResponse and emitResult into a per-key queue that is
 * drained on the main thread. The Cache instance and mapThrottle are state that all of these
 * methods share within one manager.
 */
package com.gallavo.rider.data;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gallavo.rider.data.cache.Cache;
import com.gallavo.rider.exceptions.RSApiException;
import com.gallavo.rider.rest.RSHttp;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public abstract class BaseManager {

    /**
     * Shared transformer that runs the subscription on AsyncTask's thread pool and delivers
     * emissions on the Android main thread.
     */
    protected static final Observable.Transformer<Object, Object> defaultSchedulersTransformer = observable -> observable.subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
            .observeOn(AndroidSchedulers.mainThread());

    @Inject
    protected Gson gson = null;

    /**
     * Bound to the main looper, so queued results reach subscribers on the main thread whichever
     * thread emitted them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Per-key queue of results awaiting delivery, guarded by synchronizing on the map itself; once
     * a key's list is created it stays in the map and is emptied rather than removed.
     */
    HashMap<String, List<Object>> mapThrottle = new HashMap<>();
    protected Cache cache = new Cache();

    protected <T> BehaviorSubject<T> initCache(String key, Action0 fetch) {
        return initCache(key, fetch, null);
    }

    /**
     * Returns the subject for the key, creating it with initialValue when one is given and empty
     * otherwise; later calls get the same subject until evictCache removes it.
     */
    protected <T> BehaviorSubject<T> initCache(String key, Action0 fetch, T initialValue) {
        BehaviorSubject<T> behaviorSubject = cache.get(BehaviorSubject.class, key);
        Subscription   subscription = cache.get(Subscription.class, key);

        if (behaviorSubject == null) {
            behaviorSubject = (initialValue != null) ? BehaviorSubject.create(initialValue) : BehaviorSubject.create();
            cache.put(BehaviorSubject.class, key, behaviorSubject);
        }

        // A stored Subscription marks a request in flight, so repeated calls while waiting do not
        // fetch again; the RequestWatcher overload of updateCache never stores one, so fetches
        // routed through it are not deduplicated this way.
        if ((fetch != null) && !behaviorSubject.hasValue() && (subscription == null)) {
            fetch.call();
        }

        return behaviorSubject;
    }

    protected <T> BehaviorSubject<T> getCache(String key) {
        return initCache(key,null);
    }

    public <T> void updateCache(String key, Observable<ApiResponse<T>> observable) {
        updateCache(key, observable,null);
    }

    /**
     * Subscribes immediately. A response is pushed into the key's subject, while an error is only
     * logged and leaves the subject untouched; onDoResult, when given, runs on each response
     * before it is emitted.
     */
    public <T> void updateCache(String key, Observable<ApiResponse<T>> observable, Action1<ApiResponse<T>> onDoResult) {

        final Observable<ApiResponse<T>> local = onDoResult != null ? observable.doOnNext(onDoResult) : observable;

        Timber.d("cache updateCache: %s",key);
        final AtomicBoolean finished = new AtomicBoolean(false);
        Subscription subscription = local.subscribe(
                response -> {
                    finished.set(true);
                    cache.evict(Subscription.class, key);
                    emitResponse(key, response);
                },
                throwable -> {
                    finished.set(true);
                    cache.evict(Subscription.class, key);
                    Timber.d("key: %s error = %s",key, throwable.getLocalizedMessage());
                });

        // Stored after subscribe returns, unless a source that delivers synchronously has already
        // finished, so no stale entry is left to block future fetches for the key.
        if (!finished.get()) {
            cache.put(Subscription.class, key, subscription);
        }
    }

    public <T> void updateCache(String key, RequestWatcher<T> requestWatcher, Observable<ApiResponse<T>> observable) {
        updateCache(key,requestWatcher,observable,null);
    }

    public <T> void updateCache(String key, RequestWatcher<T> requestWatcher, Observable<ApiResponse<T>> observable, Action1<ApiResponse<T>> onDoResult) {

        final Observable<ApiResponse<T>> local = onDoResult != null ? observable.doOnNext(onDoResult) : observable;

        // On each dispatched result this clears any pending Subscription entry for the key and
        // queues the result for delivery.
        requestWatcher.dispatch(local).subscribe(res -> {
            cache.evict(Subscription.class, key);
            emitResult(key, res);
        });

    }

    protected <T> void emitResponse(String key, ApiResponse<T> response) {

        Timber.d("cache emitResponse: %s",key);
        // Null or unsuccessful responses are dropped, so subscribers keep their previous value.
        if (response != null && response.success == true) {
            emitResult(key,response.getResult());
        }

    }

    // results are queued per key and delivered on the main thread 10 ms apart
    protected <T> void emitResult(String key, T result) {

        Timber.d("cache emitResult: %s",key);
        List<Object>  list = null;
        synchronized (mapThrottle) {
            list = mapThrottle.get(key);
            if (list==null) {
                list = new ArrayList<>();
                mapThrottle.put(key,list);
            }

            list.add(result);
            // Only the first item added to an empty queue posts a runnable, and each run posts the
            // next; three results arriving together are delivered about 10, 20 and 30 ms later, in
            // arrival order.
            if (list.size() ==1) {
                handler.postDelayed(runnableResult(key),10);
            }
        }

    }

    private <T> Runnable runnableResult(String key) {

        return (()->{

            synchronized (mapThrottle) {
                List<Object>  list = mapThrottle.get(key);

                Timber.d("runnableResult %s %d %d",key,list.size(),System.currentTimeMillis()%1000);

                // The lock is held while the value is removed and emitted, so subscribers run
                // inside it; the subject is looked up at run time, so if it was evicted meanwhile,
                // a new empty subject is created and receives this value.
                Object obj = list.remove(0);
                BehaviorSubject<T> behaviorSubject = initCache(key, null);
                behaviorSubject.onNext((T) obj);

                if (list.size()>0) {
                    handler.postDelayed(runnableResult(key),10);
                }
            }

        });

    }



    /**
     * Terminates the key's subject with an error; an errored BehaviorSubject emits no further
     * values, so later emitResult calls for the key have no visible effect until evictCache
     * replaces the subject.
     */
    protected void emitError(String key, Throwable throwable) {
        BehaviorSubject<?> behaviorSubject = initCache(key, null );
        behaviorSubject.onError(throwable);
    }

    /**
     * Maps each response to its result, or to an RSApiException with UNKNOWN_ERROR when the
     * response is null or unsuccessful, which ends the returned stream; switchMap drops the inner
     * stream of an earlier response when a newer one arrives.
     */
    public <T> Observable<T> switchResponse(Observable<ApiResponse<T>> responseObservable) {

        return responseObservable.switchMap(value -> {
            if (value != null && value.success == true) {
                return Observable.just(value.getResult());
            }
            else {
                return Observable.error(new RSApiException(value, RSHttp.Error.UNKNOWN_ERROR));
            }
        });
    }


    /**
     * Removes the key's subject so the next initCache builds a fresh one and may fetch again; any
     * pending Subscription entry is left in place.
     */
    public <T> void evictCache(String key) {
        initCache(key, null);
        cache.evict(BehaviorSubject.class, key);
    }

    /**
     * Fixed cache key names available to subclasses.
     */
    protected static class CacheKeys {
        public static final String PROFILE = "profile";
        public static final String CREDIT_CARD = "creditCard";
        public static final String TRAVEL_SETTINGS = "travelSettings";
        public static final String SELECTED_DESTINATION = "selectedDestination";
        public static final String SESSION_STATUS = "sessionStatus";
        public static final String FAVORITES = "favorites";
        public static final String RECEIPTS = "receipts";
    }
}
