package com.gallavo.drateza;

import android.content.Context;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Base class for all ObservingManagers.
 */
public abstract class BaseManager
{
    /**
     * Null until resume() runs and null again after pause().
     */
    protected CompositeSubscription compositeSubscription = null;

    public Observable<Boolean> initialize()
    {
        // default implementation -- child classes can override to provide specific functionality
        Timber.d("Initializing %s", this.getClass().getSimpleName());

        return Observable.just(true);
    }

    public void resume(Context context)
    {
        // default implementation -- child classes can override to provide specific functionality
        Timber.d("Resuming %s", this.getClass().getSimpleName());

        // A fresh container on each resume, so subscriptions from an earlier cycle are not carried
        // over.
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * Must follow resume(); calling it first, or twice, dereferences a null compositeSubscription.
     */
    public void pause()
    {
        Timber.d("Pausing %s", this.getClass().getSimpleName());
        // default implementation -- child classes can override to provide specific functionality

        compositeSubscription.clear();
        compositeSubscription = null;
    }

    public void dispose()
    {
        // default implementation -- child classes can override to provide specific functionality
        Timber.d("Disposing %s", this.getClass().getSimpleName());
    }
}
