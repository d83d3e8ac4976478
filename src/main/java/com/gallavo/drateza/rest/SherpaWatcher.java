/*
 * Interface for wrapping a network Observable with dispatch, retyping it through transform, and
 * exposing its Context.
 */
package com.gallavo.drateza.rest;

import android.content.Context;

import rx.Observable;

public interface SherpaWatcher<T>{

  Observable<T> dispatch(Observable<T> networkObservable);

  <R> SherpaWatcher<R> transform();

  Context getContext();

}
