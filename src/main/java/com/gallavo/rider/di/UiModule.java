/*
 * Dagger module supplying three application-scoped bindings: AppContainer.DEFAULT and two RxJava
 * schedulers told apart by @Named, so injection points must use exactly "subscribeOn" or
 * "observeOn".
 */
package com.gallavo.rider.di;

import com.gallavo.rider.AppContainer;
import com.gallavo.rider.interfaces.ApplicationScope;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Module
@ApplicationScope
public class UiModule {

    @Provides
    @ApplicationScope
    AppContainer provideAppContainer() {
        return AppContainer.DEFAULT;
    }

    @Provides
    @ApplicationScope
    @Named("subscribeOn")
    Scheduler provideSubscribeOnScheduler() {
        return Schedulers.io();
    }

    @Provides
    @ApplicationScope
    @Named("observeOn")
    Scheduler provideObserveOnScheduler() {
        // Work observed here runs on the Android main thread, where views may be touched.
        return AndroidSchedulers.mainThread();
    }

}
