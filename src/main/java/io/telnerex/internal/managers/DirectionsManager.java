/*
 * Turns transit-direction lookups from DirectionsProvider into Directions streams and can add a
 * "Loading" spinner and a Yes/No retry prompt around them. Nothing runs until a subscriber
 * arrives. The work is then posted to the main-thread handler, which builds the dialog and
 * subscribes the real request chain to the caller's subscriber. embedApiResponse turns each
 * ApiResponse into either its result or an error. In the retry path, ErrorHandler sits in
 * retryWhen, so every failure asks the user before a new attempt starts. The static provider and
 * the main-looper handler are shared by every call.
 */
package io.telnerex.internal.managers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.cynenix.rider.transit.api.ApiResponse;
import com.cynenix.rider.transit.api.models.Directions;
import com.cynenix.rider.transit.api.models.Place;
import com.cynenix.rider.transit.managers.DirectionsProvider;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DirectionsManager {
    private static final String TAG = DirectionsManager.class.getCanonicalName();
    /**
     * Static, so one provider serves every DirectionsManager instance and every request they make.
     */
    private static final DirectionsProvider directionsProvider = new DirectionsProvider();

    private static final String DEPART = "depart ";
    private static final String ARRIVE = "arrive ";

    /**
     * Bound to the main looper, so dialogs built and shown through it run on the UI thread
     * whatever thread subscribes or fails.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns a deferred Observable: the provider is not called until subscription, and each
     * subscription builds its own dialog and request chain. The outer subscriber is passed to the
     * inner chain, so all of its events come from that chain. The activity must still be usable
     * when the posted Runnable runs, because it is used as the dialog context.
     */
    private Observable<Directions> getDirectionsForTransit(final Place start, final Place end, final Date searchTime, final boolean withRetry, final boolean withSpinner, final Activity activity,
                                                           final DirectionsProvider.SORTING_OPTION sortingOption, final List<DirectionsProvider.TRANSPORTATION_MODE> transportationModes, final DirectionsProvider.SEARCH_TYPE searchType) {
        return Observable.create(new Observable.OnSubscribe<Directions>() {
            @Override
            public void call(Subscriber<? super Directions> subscriber) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final ProgressDialog progressDialog = new ProgressDialog(activity);
                        // With both cancel paths off, the spinner goes away only through the
                        // stream's own hide and dismiss calls.
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Loading");

                        // Retry path: errors go to ErrorHandler instead of straight to the
                        // subscriber. Results are delivered on the main thread, and the provider
                        // call is subscribed on an io thread. The spinner is shown on subscribe
                        // and hidden once the chain is unsubscribed.
                        if (withRetry) {
                            // The spinner is handed to the handler only when it is shown. The
                            // handler can then dismiss it while the retry question is up and show
                            // it again on Yes.
                            final ErrorHandler errorHandler = withSpinner ? new ErrorHandler(activity, progressDialog) : new ErrorHandler(activity);
                            embedApiResponse(start, end, searchTime, sortingOption, transportationModes, searchType)
                                    .retryWhen(errorHandler)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .doOnSubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                            if (withSpinner) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        progressDialog.show();
                                                    }
                                                });
                                            }
                                        }
                                    })
                                    .doOnUnsubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (withSpinner) {
                                                        progressDialog.hide();
                                                    }
                                                }
                                            });
                                        }
                                    })
                                    .subscribe(subscriber);
                        } else {
                            // No-retry path: the first error reaches the subscriber directly.
                            // There is no observeOn, so events arrive on the io thread. No spinner
                            // is shown even when withSpinner is true.
                            embedApiResponse(start, end, searchTime, sortingOption, transportationModes, searchType)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(subscriber);
                        }
                    }
                });
            }
        });

    }

    /**
     * Maps each provider response: a successful one becomes its result, and any other becomes an
     * error whose message holds the code. For example, an error field of 500 gives the message
     * "error code: 500". Because of switchMap, a newer response replaces any still-pending inner
     * observable from an earlier one.
     */
    private Observable<Directions> embedApiResponse(Place start, Place end, Date searchTime, DirectionsProvider.SORTING_OPTION sortingOption, List<DirectionsProvider.TRANSPORTATION_MODE> transportationModes,
                                                    DirectionsProvider.SEARCH_TYPE searchType) {
        return directionsProvider.getDirectionsForTransit(start, end, searchTime, sortingOption, transportationModes, searchType)
                .switchMap(new Func1<ApiResponse<Directions>, Observable<? extends Directions>>() {
                    @Override
                    public Observable<? extends Directions> call(ApiResponse<Directions> directionsApiResponse) {
                        return directionsApiResponse.success ? Observable.just(directionsApiResponse.result) : Observable.error(new Throwable(String.format("error code: %d", directionsApiResponse.error)));
                    }
                });
    }

    /**
     * Public entry point, with the activity as the first argument. It re-emits each Directions
     * value unchanged, so the caller gets the same stream that getDirectionsForTransit builds.
     */
    public Observable<Directions> getCleanDirectionsForTransit(final Activity activity, final Place start, final Place end, final Date searchTime, final boolean withRetry, final boolean withSpinner,
                                                               final DirectionsProvider.SORTING_OPTION sortingOption, final List<DirectionsProvider.TRANSPORTATION_MODE> transportationModes, final DirectionsProvider.SEARCH_TYPE searchType) {
        return getDirectionsForTransit(start, end, searchTime, withRetry, withSpinner, activity, sortingOption, transportationModes, searchType)
                .switchMap(new Func1<Directions, Observable<? extends Directions>>() {
                    @Override
                    public Observable<? extends Directions> call(Directions directions) {
                        return Observable.just(directions);
                    }
                });
    }

    /**
     * Notification handler for retryWhen. Each error it receives becomes a dialog. A true value
     * emitted from it makes retryWhen subscribe to the request again, and an error emitted from it
     * ends the whole stream with that error.
     */
    private class ErrorHandler extends Thread implements Func1<Observable<? extends Throwable>, Observable<Boolean>> {

        /**
         * Null when built with the activity-only constructor, which is why every use below checks
         * it first.
         */
        ProgressDialog progressDialog;
        Activity activity;

        public ErrorHandler(Activity activity, ProgressDialog progressDialog) {
            this(activity);
            this.progressDialog = progressDialog;
        }

        public ErrorHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Observable<Boolean> call(Observable<? extends Throwable> ts) {
            // switchMap means a new error arriving while an earlier prompt is pending replaces the
            // earlier inner observable.
            return ts.switchMap(new Func1<Throwable, Observable<? extends Boolean>>() {
                @Override
                public Observable<? extends Boolean> call(final Throwable throwable) {
                    return Observable.create(new Observable.OnSubscribe<Boolean>() {
                        @Override
                        public void call(final Subscriber<? super Boolean> subscriber) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The spinner is taken down first so it does not sit over the
                                    // retry dialog.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                            .setTitle("Could not get directions")
                                            .setMessage("Retry?")
                                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialogInterface) {
                                                    // Back, an outside tap or "No": the original
                                                    // error ends the directions stream.
                                                    subscriber.onError(throwable);
                                                }
                                            })
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // The true value triggers the resubscription.
                                                    // onCompleted ends only this one-shot inner
                                                    // observable, not the error stream that retryWhen
                                                    // watches.
                                                    subscriber.onNext(true);
                                                    subscriber.onCompleted();
                                                    if (progressDialog != null) {
                                                        // The spinner comes back for the new attempt that
                                                        // retryWhen has just started.
                                                        progressDialog.show();
                                                    }

                                                }
                                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Cancelling runs the cancel listener, which
                                                    // passes the original error downstream.
                                                    dialogInterface.cancel();
                                                }
                                            }).create();
                                    alertDialog.show();
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
