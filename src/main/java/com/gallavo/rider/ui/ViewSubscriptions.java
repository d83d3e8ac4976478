package com.gallavo.rider.ui;

import android.os.Looper;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Collection of Rx {@link Subscription}s for an Android view.
 *
 * Usage: create an instance, call {@link #add} methods inside your view lifecycle, and unsubscribe
 * all with a call to {@link #unsubscribe} when the view is no longer needed.
 *
 * Purpose:
 * - Keep views free of Rx boilerplate.
 * - Make sure your view unsubscribes all of its subscriptions.
 * - Make sure your Rx chains are unsubscribed in view lifecycle methods of your choice (for
 *   example onPause) and not further than that, if you choose so (for example onDestroy).
 * NOT thread safe.
 */
public final class ViewSubscriptions {

    /**
     * Shared default: work runs on the io scheduler and results come back on the main thread.
     */
    private static final Observable.Transformer<Object, Object> defaultSchedulersTransformer =
            observable -> observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Observable.Transformer<Object, Object> schedulersTransformer;

    /**
     * Lets callers swap in other schedulers, for example immediate ones in tests.
     */
    public ViewSubscriptions(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        schedulersTransformer = observable -> observable.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler);
    }

    public ViewSubscriptions() {
        schedulersTransformer = defaultSchedulersTransformer;
    }

    /**
     * Add an Rx Subscription to the collection.
     *
     * Caller must ensure to unsubscribe the returned subscription (for example in an appropriate
     * view lifecycle method).
     *
     * Will call {@code subscribe} on {@code Schedulers.io()} and {@code observeOn} on
     * {@code AndroidSchedulers.mainThread()}.
     *
     * @param observable Subscribe observable
     * @param onNext as in {@link Observable#subscribe}
     * @return the Subscription to be unsubscribed by caller at appropriate time.
     */
    public <T> Subscription add(Observable<T> observable, Action1<? super T> onNext) {
        // The main-thread check guards the collection, which is not thread safe, since add and
        // unsubscribe mutate it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AssertionError("Must be on main thread");
        }

        // The unchecked cast is fine because the transformer only changes schedulers and keeps the
        // item type.
        Subscription subscription = observable.compose((Observable.Transformer<T, T>) schedulersTransformer).subscribe(onNext);

        subscriptions.add(subscription);

        return subscription;
    }

    /**
     * Add an Rx Subscription to the collection.
     *
     * Caller must ensure to unsubscribe the returned subscription (for example in an appropriate
     * view lifecycle method).
     *
     * Will call {@code subscribe} on {@code Schedulers.io()} and {@code observeOn} on
     * {@code AndroidSchedulers.mainThread()}.
     *
     * @param observable Subscribe observable
     * @param onNext as in {@link Observable#subscribe}
     * @param onError as in {@link Observable#subscribe}
     * @return the Subscription to be unsubscribed by caller at appropriate time.
     */
    public <T> Subscription add(Observable<T> observable,
                                Action1<? super T> onNext,
                                Action1<Throwable> onError) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AssertionError("Must be on main thread");
        }

        Subscription subscription = observable.compose((Observable.Transformer<T, T>) schedulersTransformer).subscribe(onNext, onError);

        subscriptions.add(subscription);

        return subscription;
    }

    /**
     * Add an Rx Subscription to the collection.
     *
     * Caller must ensure to unsubscribe the returned subscription (for example in an appropriate
     * view lifecycle method).
     *
     * Will call {@code subscribe} on {@code Schedulers.io()} and {@code observeOn} on
     * {@code AndroidSchedulers.mainThread()}.
     *
     * @param observable Subscribe observable
     * @param subscriber as in {@link Observable#subscribe}
     * @return the Subscription to be unsubscribed by caller at appropriate time.
     */
    public <T> Subscription add(Observable<T> observable, Observer<? super T> subscriber) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AssertionError("Must be on main thread");
        }

        Subscription subscription = observable.compose((Observable.Transformer<T, T>) schedulersTransformer).subscribe(subscriber);

        subscriptions.add(subscription);

        return subscription;
    }

    /**
     * Unsubscribe the specified Subscription and remove it from the collection.
     *
     * @param subscription the Subscription to unsubscribe.
     */
    public void remove(Subscription subscription) {
        // Removing also unsubscribes it, per CompositeSubscription.
        subscriptions.remove(subscription);
    }

    /**
     * Upsubscribe and remove all subscriptions in the collection.
     */
    public void unsubscribe() {
        // clear unsubscribes everything but keeps the composite usable, so later add calls still
        // register.
        subscriptions.clear();

        subscriptions = new CompositeSubscription();
    }

}
