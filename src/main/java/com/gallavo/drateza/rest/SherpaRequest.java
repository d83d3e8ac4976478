/*
 * Wraps an RxJava network Observable with UI handling for one request: an optional progress
 * spinner while subscribed and, on failure, an error dialog whose dismiss or retry choice either
 * fails the stream or resubscribes the source. A staged builder fixes the options, and dispatch
 * chains threading, the retryWhen error handler and the spinner hooks. Every instance shares one
 * static dialog queue whose head is the only dialog on screen. Dismissing or retrying pops the
 * head, drops queued errors of the same exception class and shows the next one.
 */
package com.gallavo.drateza.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gallavo.rider.errors.objects.ErrorQueueObject;
import com.gallavo.rider.interfaces.RSDialogController;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SherpaRequest<T> implements SherpaWatcher<T> {

    /**
     * Default errorMessage given to buildErrorDialog whenever an alert is set up, unless
     * withErrorMessage replaces it afterwards.
     */
    public static final String ERROR_MESSAGE_FROM_EXCEPTION = "errorMessageFromException";
    /**
     * Flags for process(): RETRY_ACTION also fires the retry listener of every queued dialog,
     * while OK_ACTION only pops the head and drops duplicates.
     */
    private static final int RETRY_ACTION = 1;
    private static final int OK_ACTION = 0;
    private static final String DEFAULT_ALERT_TITLE = "Error";
    private static final String DEFAULT_ALERT_DISMISS_BUTTON_TITLE = "Okay";
    private static final String DEFAULT_ALERT_RETRY_BUTTON_TITLE = "Retry";

    /**
     * If this reaches the onErrorResumeNext step in dispatch, it becomes Observable.never(), so
     * the stream stays open with no items and no terminal event.
     */
    static class RetryException extends Throwable {
        public RetryException() {
            super("");
        }
    }

    /**
     * Each inner State class exposes only the calls allowed next, and every setter writes into
     * this outer builder's fields, so one builder backs the whole chain. Defaults are alert title
     * "Error", dismiss "Okay", retry "Retry" and spinner text "Loading...". A chain starts with
     * withContext and ends with build() on any StateComplete subtype.
     */
    public static class SherpaRequestBuilder<T> {

        private Context context;
        private String errorAlertTitle = DEFAULT_ALERT_TITLE;
        private String errorAlertDismissTitle = "Okay";
        private String errorAlertRetryTitle = "Retry";
        private String errorMessage = ERROR_MESSAGE_FROM_EXCEPTION;
        private String progressText = "Loading...";
        private boolean showProgress = false;
        private boolean showErrorAlert = false;
        private boolean onErrorRetryButtonShown = false;
        private boolean onErrorOkayButtonShown = false;
        private boolean showErrorToast = false;
        private String toastMessage = null;
        private Action1<Throwable> errorAction = null;
        private boolean propagateError = false;

        /**
         * Only entry to the other stages. A null context makes the error handler return before it
         * logs or shows anything.
         */
        public StateContext withContext(Context context) {
            this.context = context;
            return new StateContext();
        }

        /**
         * Reached after error propagation or a titled retry button; only a spinner may still be
         * added before build().
         */
        public class StateProgressOnly extends StateComplete {
            public StateProgress withProgressSpinner() {
                showProgress = true;
                progressText = "Loading...";
                return new StateProgress();
            }

            public StateProgress withProgressSpinner(String progressText) {
                showProgress = true;
                SherpaRequestBuilder.this.progressText = progressText;
                return new StateProgress();
            }
        }

        public class StateContext {
            /**
             * propagateError is read only by an error dialog's dismiss action, where it forces
             * onError even when buildErrorDialog returned false.
             */
            public StateProgressOnly withErrorPropogated() {
                propagateError = true;
                return new StateProgressOnly();
            }

            public StateErrorAlert withErrorAlertPropagated() {
                propagateError = true;
                return withErrorAlert();
            }

            /**
             * A non-null errorAction makes the dialog's dismiss call it instead of failing the
             * stream, whatever propagateError says.
             */
            public StateErrorAlert withErrorAlertDismissAction(Action1<Throwable> errorAction) {
                StateErrorAlert stateErrorAlert = withErrorAlert();
                SherpaRequestBuilder.this.errorAction = errorAction;
                return stateErrorAlert;
            }

            public StateProgress withProgressSpinner() {
                showProgress = true;
                progressText = "Loading...";
                return new StateProgress();
            }

            public StateProgress withProgressSpinner(String progressText) {
                showProgress = true;
                SherpaRequestBuilder.this.progressText = progressText;
                return new StateProgress();
            }

            /**
             * The two-argument overload also resets errorMessage to ERROR_MESSAGE_FROM_EXCEPTION,
             * so a custom message has to be set after the alert.
             */
            public StateErrorAlert withErrorAlert() {
                return withErrorAlert("Error", "Okay");
            }

            public StateToast withToast(String message) {
                showErrorToast = true;
                toastMessage = message;
                return new StateToast();
            }

            public StateErrorAlert withErrorAlert(String errorAlertTitle) {
                return withErrorAlert(errorAlertTitle, "Okay");
            }

            public StateErrorAlert withErrorAlert(String errorAlertTitle, String errorAlertDismissTitle) {
                showErrorAlert = true;
                SherpaRequestBuilder.this.errorAlertTitle = errorAlertTitle;
                SherpaRequestBuilder.this.errorAlertDismissTitle = errorAlertDismissTitle;
                SherpaRequestBuilder.this.errorMessage = ERROR_MESSAGE_FROM_EXCEPTION;
                return new StateErrorAlert();
            }
        }

        public class StateToast extends StateComplete {
            /**
             * Unlike the other spinner setters this one leaves progressText alone, so it keeps
             * "Loading..." unless that was changed earlier.
             */
            public StateComplete withProgressSpinner() {
                showProgress = true;
                return new StateComplete();
            }
        }

        public class StateComplete {

            /**
             * Copies the builder's current field values into a new request; later builder calls do
             * not change a request already built.
             */
            public SherpaRequest<T> build() {
                return new SherpaRequest<>(showProgress, progressText, context, showErrorAlert, onErrorRetryButtonShown,
                        showErrorToast, toastMessage, errorAlertTitle, errorAlertDismissTitle, errorAlertRetryTitle,
                        errorMessage, errorAction, propagateError);
            }
        }

        /**
         * After a spinner, an alert or a toast may still be chosen, or build() called directly.
         */
        public class StateProgress extends StateComplete {

            public StateErrorAlert withErrorAlert() {
                return withErrorAlert("Error", "Okay");
            }

            public StateErrorAlert withErrorAlert(String errorAlertTitle) {
                return withErrorAlert(errorAlertTitle, "Okay");
            }

            public StateErrorAlert withErrorAlert(String errorAlertTitle, String errorAlertDismissTitle) {
                showErrorAlert = true;
                SherpaRequestBuilder.this.errorAlertTitle = errorAlertTitle;
                SherpaRequestBuilder.this.errorAlertDismissTitle = errorAlertDismissTitle;
                SherpaRequestBuilder.this.errorMessage = ERROR_MESSAGE_FROM_EXCEPTION;
                return new StateErrorAlert();
            }

            public StateErrorAlert  withErrorAlertPropagated() {
                propagateError = true;
                return withErrorAlert();
            }

            public StateErrorAlert withErrorAlertDismissAction(Action1<Throwable> errorAction) {
                StateErrorAlert stateErrorAlert = withErrorAlert();
                SherpaRequestBuilder.this.errorAction = errorAction;
                return stateErrorAlert;
            }

            /**
             * A toast chosen after the spinner ends the chain, and only build() remains.
             */
            public StateComplete withToast(String message) {
                showErrorToast = true;
                toastMessage = message;
                return new StateComplete();
            }
        }

        /**
         * withErrorMessage and withErrorAction refine the alert just configured and return the
         * same stage, so they can be chained.
         */
        public class StateErrorAlert extends StateComplete {

            public StateErrorAlert withErrorMessage(String errorMessage) {
                SherpaRequestBuilder.this.errorMessage = errorMessage;
                return this;
            }

            public StateErrorAlert withErrorAction(Action1<Throwable> errorAction) {
                SherpaRequestBuilder.this.errorAction = errorAction;
                return this;
            }

            /**
             * Narrows to StateComplete, so no spinner can follow. The titled overload returns
             * StateProgressOnly and still allows one.
             */
            public StateComplete withRetryButton() {
                return withRetryButton("Retry");
            }

            public StateProgressOnly withRetryButton(String errorAlertRetryTitle) {
                onErrorRetryButtonShown = true;
                SherpaRequestBuilder.this.errorAlertRetryTitle = errorAlertRetryTitle;
                return new StateProgressOnly();
            }
        }

        /**
         * No spinner, alert or toast is set. Unless withContext was called earlier on this
         * builder, context stays null, and the error handler then returns on any error without
         * retrying or failing the stream.
         */
        public StateComplete silent() {
            return new StateComplete();
        }
    }

    /**
     * Notification handler for retryWhen. For each upstream error it returns an observable: onNext
     * resubscribes the source, onError ends the stream with that error, and emitting nothing
     * leaves the request waiting. isPropagatableError holds the latest buildErrorDialog answer and
     * is shared by every error this handler sees.
     */
    class ErrorHandler extends Thread implements Func1<Observable<? extends Throwable>, Observable<Boolean>> {

        boolean propagateError = false;
        boolean isPropagatableError = true;

        public ErrorHandler(boolean propagateError) {
            this.propagateError = propagateError;
        }

        /**
         * Errors arrive here on the main thread because retryWhen comes after
         * observeOn(mainThread) in dispatch, so dialogs are built on the UI thread.
         */
        @Override
        public Observable<Boolean> call(Observable<? extends Throwable> errorObservable) {

            return errorObservable.switchMap(
                    new Func1<Throwable, Observable<? extends Boolean>>() {
                        @Override
                        public Observable<? extends Boolean> call(final Throwable throwable) {
                            return Observable.create(new Observable.OnSubscribe<Boolean>() {

                                @Override
                                public void call(final Subscriber<? super Boolean> subscriber) {

                                    // Hide progress spinner if it is showing.
                                    if (showProgress) {
                                        errorQueueObject.hideProgress();
                                    }

                                    // With no context no dialog can be built. Nothing is emitted,
                                    // so the source is neither resubscribed nor failed, and the
                                    // spinner is already hidden.
                                    if (context == null) {
                                        return;
                                    }

                                    // Log the error
                                    Timber.e(throwable, "RSREQUEST CAUGHT ERROR");

                                    // One queue entry per error; its throwable's class is what
                                    // duplicate removal compares.
                                    final ErrorQueueObject handlerInstance = new ErrorQueueObject(context, throwable);

                                    // Dismiss outcome in priority order: a custom errorAction runs
                                    // and the stream is not failed here. Otherwise onError ends
                                    // the request if propagation was requested or the last
                                    // buildErrorDialog allowed it. Otherwise nothing is emitted
                                    // and the request stays open. isPropagatableError is read when
                                    // the dismiss runs, not when the dialog was built.
                                    Action1<Throwable> errorAction = new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            if (SherpaRequest.this.errorAction != null) {
                                                SherpaRequest.this.errorAction.call(throwable);
                                            } else if(propagateError || isPropagatableError){
                                                subscriber.onError(throwable);
                                            }
                                            // Dismissing pops this dialog off the shared queue and
                                            // shows the next one; a duplicate already dropped from
                                            // the queue pops nothing.
                                            if (dialogQueue.contains(handlerInstance)) {
                                                process(OK_ACTION);
                                            }
                                        }
                                    };

                                    Action1<Throwable> retryAction = null;
                                    // Without a retry button, a null retryAction goes to
                                    // buildErrorDialog.
                                    if (onErrorRetryButtonShown) {
                                        retryAction = new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                if (SherpaRequest.this.showProgress) {
                                                    Timber.d("retrying request, showing progress");
                                                    handlerInstance.showProgress(progressText);
                                                }
                                                // retry the observable.
                                                subscriber.onNext(true);
                                                // Called after onNext(true), which makes retryWhen
                                                // resubscribe the source, so this per-error
                                                // observable finishes once it has asked for the
                                                // retry.
                                                subscriber.onCompleted();
                                                // Pops this dialog and, with RETRY_ACTION, also
                                                // fires the retry listener of the other queued
                                                // dialogs.
                                                process(RETRY_ACTION);
                                                Timber.d("Retried %s", throwable);
                                            }
                                        };
                                    }

                                    // Reset for each error, so an error without a dialog does not
                                    // inherit a false left by an earlier one.
                                    isPropagatableError = true;
                                    if (context != null && showErrorAlert) {
                                        // The returned boolean decides whether a plain dismiss
                                        // fails the stream.
                                        boolean shouldPropagateError = handlerInstance.buildErrorDialog(errorAlertTitle, errorAlertDismissTitle, errorAlertRetryTitle,
                                                errorMessage, errorAction, retryAction);

                                        isPropagatableError = shouldPropagateError;
                                        synchronized (dialogQueue) {
                                            // The head of the shared queue is the dialog on
                                            // screen, so a new dialog shows now only if the queue
                                            // is empty; otherwise it waits until process() moves
                                            // it to the front. Example: three requests fail
                                            // together, the first dialog shows and the other two
                                            // wait.
                                            if (dialogQueue.size() == 0) {
                                                handlerInstance.showErrorDialog();
                                            }
                                            dialogQueue.add(handlerInstance);
                                            Timber.d("throwable %s added to queue. Size is now: %d", throwable, dialogQueue.size());
                                        }
                                    } else {
                                        // Without an alert the error goes straight through
                                        // retryWhen as a failure, then through onErrorResumeNext
                                        // to the caller.
                                        subscriber.onError(throwable);
                                    }

                                }
                            });
                        }
                    }
            );
        }

        // remove the first observable in the queue
        // refresh all the observables on the queue (if that was the user's choice)
        // show the next error dialog
        final void process(int action){
            // Java monitors are re-entrant, so listener calls made while holding this lock that
            // reach process() again on the same thread do not block. Example: queue [IOException
            // A, TimeoutException B, IOException C] and OK on A: A is removed, C is dropped as the
            // same class with its dismiss action run, and B is shown.
            synchronized (dialogQueue) {
                if (dialogQueue.size() > 0) {
                    ErrorQueueObject lastHandled = dialogQueue.remove(0);
                    // if we want to retry
                    if (action == RETRY_ACTION) {
                        retryAllRetriesAndRemove();
                    }
                    // removed duplicate errors (we want to show only the unique errors)
                    removeAllDuplicates(lastHandled.throwable);
                    // show the next dialog window
                    if (dialogQueue.size() > 0) {
                        dialogQueue.get(0).showErrorDialog();
                    }
                }
            }
        }

        @Override
        protected void finalize() throws Throwable {
            Timber.d("Finalizing handlerInstance: %s, rsRequest: %s", handler.toString(), toString());
            super.finalize();
        }

        /**
         * Clicks, with a null view, the retry listener of each queued entry that has one. i is
         * stepped back after each click so that index is read again.
         */
        private void retryAllRetriesAndRemove(){
            for(int i = 0; i < dialogQueue.size(); ++i){
                ErrorQueueObject errorQueueObject = dialogQueue.get(i);
                // if there is a retry -> execute the retry
                if(errorQueueObject.onRetryListener != null) {
                    errorQueueObject.onRetryListener.onClick(null);
                    --i;
                    Timber.d("retrying and removing %s from error queue. Size is now: %d", errorQueueObject.throwable, dialogQueue.size());
                }
            }
        }

        /**
         * Matches exact exception classes only: two IOExceptions with different messages are
         * duplicates, but a subclass does not match its parent. The popped head is no longer in
         * the list, so it is not dismissed twice.
         */
        private void removeAllDuplicates(Throwable t){
            for(int i = 0; i < dialogQueue.size(); ++i){
                ErrorQueueObject errorQueueObject = dialogQueue.get(i);
                // if the throwable is a duplicate remove it
                if(t.getClass().equals(errorQueueObject.throwable.getClass())) {
                    dialogQueue.remove(i);
                    --i;
                    Timber.d("removing duplicate %s, %s from error queue. Size is now: %d", t, errorQueueObject.throwable, dialogQueue.size());
                    // The dropped entry's request still gets its dismiss outcome, so it does not
                    // stay pending.
                    errorQueueObject.onDismissAction.call(errorQueueObject.throwable);
                }
            }
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Static, so every SherpaRequest in the process shares one queue and only one error dialog
     * shows at a time. process and the enqueue step lock the list itself before changing it.
     */
    static List<ErrorQueueObject> dialogQueue = new ArrayList<>();

    Context context;

    /**
     * Built once per request and used only to show and hide the progress spinner; it never enters
     * dialogQueue.
     */
    ErrorQueueObject errorQueueObject;

    String progressText = "";
    boolean showProgress = false;
    boolean showErrorAlert = false;
    boolean onErrorRetryButtonShown = false;
    private boolean showErrorToast = false;
    private String toastMessage = null;

    String errorAlertTitle;
    String errorAlertDismissTitle;
    String errorAlertRetryTitle;
    String errorMessage = null;
    Action1<Throwable> errorAction = null;

    @Inject
    RSDialogController dialogController;

    private boolean requestToPropogateError = false;

    /**
     * Private: instances come only from the builder's build() and from transform().
     */
    private SherpaRequest(boolean showProgress, String progressMessage, Context c, boolean showErrorAlert,
                          boolean onErrorRetryButtonShown, boolean showErrorToast, String toastMessage,
                          String errorAlertTitle, String errorAlertDismissTitle, String errorAlertRetryTitle,
                          String errorMessage, Action1<Throwable> errorAction, boolean requestToPropogateError) {
        this.showProgress = showProgress;
        this.progressText = progressMessage;
        this.context = c;
        this.showErrorAlert = showErrorAlert;
        this.onErrorRetryButtonShown = onErrorRetryButtonShown;
        this.showErrorToast = showErrorToast;
        this.toastMessage = toastMessage;
        this.errorAlertTitle = errorAlertTitle;
        this.errorAlertDismissTitle = errorAlertDismissTitle;
        this.errorAlertRetryTitle = errorAlertRetryTitle;
        this.errorMessage = errorMessage;
        this.errorAction = errorAction;
        this.errorQueueObject = new ErrorQueueObject(context, new Throwable("nothing"));

        this.requestToPropogateError = requestToPropogateError;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Gives a watcher for another item type with the same options. The copy gets its own progress
     * ErrorQueueObject, so its spinner is shown and hidden separately from this one.
     */
    @Override
    public <R> SherpaWatcher<R> transform() {
        SherpaRequest<R> sherpaRequest = new SherpaRequest<>(
                showProgress, progressText, context, showErrorAlert, onErrorRetryButtonShown, showErrorToast, toastMessage,
                errorAlertTitle, errorAlertDismissTitle, errorAlertRetryTitle, errorMessage, errorAction, requestToPropogateError
        );
        return sherpaRequest;
    }

    @Override
    public Observable<T> dispatch(Observable<T> networkObservable) {
        // A null source fails here at once instead of at subscription time.
        if (networkObservable == null) {
            throw new IllegalStateException("NetworkObservable cannot be null!");
        }
        //noinspection UnnecessaryLocalVariable -- Reference to SherpaRequest instance
        final SherpaRequest<T> rsRequest = this;

        // Operator order matters. The first subscribeOn runs the network work on io, and observeOn
        // hands results and errors to the main thread before retryWhen. The trailing subscribeOn
        // and observeOn run doOnSubscribe and the final delivery on io threads, so callers receive
        // items off the main thread.
        return networkObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new ErrorHandler(requestToPropogateError))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        if (throwable instanceof RetryException) {
                            Timber.d("Handled exception");
                            return Observable.never();
                        }
                        // Any other error, including one the handler emits through onError, is
                        // passed on to the caller unchanged.
                        Timber.w(throwable, "Unhandled error");
                        return Observable.error(throwable);
                    }
                })
                .doOnSubscribe(() -> {

                    // doOnSubscribe sits after retryWhen, so a retry resubscribes only the source
                    // and this does not run again; the retry action shows the spinner itself.
                    if (rsRequest.showProgress) {
                        Timber.d("Subscribing, showing progress");
                        errorQueueObject.showProgress(rsRequest.progressText);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the downstream subscription ends, so the spinner is hidden
                        // however the request stops.
                        if (rsRequest.showProgress) {
                            Timber.d("Unsubscribing, hiding progress");
                            errorQueueObject.hideProgress();
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }


    /**
     * Spinner "Loading...", alert titled "Error" with an "Okay" dismiss and a "Retry" button.
     */
    public static <T> SherpaWatcher<T> createSherpaWatcher(Context context) {
        return new SherpaRequest.SherpaRequestBuilder<T>()
                .withContext(context)
                .withProgressSpinner()
                .withErrorAlert(DEFAULT_ALERT_TITLE)
                .withRetryButton()
                .build();
    }

    public static <T> SherpaWatcher<T> createSherpaWatcher(Context context, String loadingMessage) {
        return new SherpaRequest.SherpaRequestBuilder<T>()
                .withContext(context)
                .withProgressSpinner(loadingMessage)
                .withErrorAlert(DEFAULT_ALERT_TITLE)
                .withRetryButton()
                .build();
    }

    /**
     * Same alert and retry button as the defaults, but no spinner is ever shown.
     */
    public static <T> SherpaWatcher<T> createSherpaWatcherNoSpinner(Context context){
        return new SherpaRequest.SherpaRequestBuilder<T>()
                .withContext(context)
                .withErrorAlert(DEFAULT_ALERT_TITLE)
                .withRetryButton()
                .build();
    }

    /**
     * retryTitle becomes the alert's title; the retry button keeps the label "Retry".
     */
    public static <T> SherpaWatcher<T> createSherpaRetryWatcher(Context context, String retryTitle) {
        return new SherpaRequest.SherpaRequestBuilder<T>()
                .withContext(context)
                .withProgressSpinner()
                .withErrorAlert(retryTitle)
                .withRetryButton()
                .build();
    }



}
