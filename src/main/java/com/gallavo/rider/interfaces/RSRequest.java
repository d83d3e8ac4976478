/*
 * Builds a configurable wrapper that runs a network call as an RxJava stream and decides what the
 * user sees when it fails. A fluent builder moves through nested state classes, so each chain of
 * calls can only combine progress spinner, toast, error alert, retry button and error propagation
 * in allowed orders, and then builds an RSRequest holding those settings. dispatch() subscribes
 * the call on the io scheduler, routes failures through ErrorHandler on the main thread, and
 * unwraps each ApiResponse to its result. Every error dialog from every instance goes through one
 * static queue, so only the dialog at its head is shown; dismissing or retrying it removes
 * same-class duplicates and shows the next.
 */
package com.gallavo.rider.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.gallavo.rider.errors.objects.ErrorQueueObject;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Holds the settings that the builder chose and applies them to one or more dispatched calls;
 * instances are created only by the builder or by transform().
 */
public class RSRequest<T> implements RequestWatcher<T> {

    /**
     * Static, so it is shared by every RSRequest; all changes to it inside ErrorHandler happen
     * while holding its lock, and index 0 is the dialog currently on screen.
     */
    static List<ErrorQueueObject> dialogQueue = new ArrayList<>();

    /**
     * The builder's default message and the value every withErrorAlert variant resets to; it is
     * handed to buildErrorDialog like any other message string.
     */
    public static final String ERROR_MESSAGE_FROM_EXCEPTION = "errorMessageFromException";

    private static final String DEFAULT_ALERT_TITLE = "Error";
    private static final String DEFAULT_ALERT_DISMISS_BUTTON_TITLE = "Okay";
    private static final String DEFAULT_ALERT_RETRY_BUTTON_TITLE = "Retry";

    Context context;
    String errorAlertTitle;
    String errorAlertDismissTitle;
    String errorAlertRetryTitle;
    private String progressString = "";
    boolean showProgress = false;
    boolean showErrorAlert = false;
    boolean onErrorRetryButtonShown = false;
    private boolean showErrorToast = false;
    private String toastMessage = null;
    String errorMessage = null;
    /**
     * Called with the throwable when the alert is dismissed; when set, it replaces the onError
     * delivery to the subscriber.
     */
    Action1<Throwable> errorAction = null;
    /**
     * Copied into each ErrorHandler; when true, errors reach the subscriber's onError even when no
     * alert is shown.
     */
    private boolean requestToPropogateError = false;
    /**
     * Used here only to show and hide the progress indicator; each error builds its own
     * ErrorQueueObject for its dialog.
     */
    ErrorQueueObject errorQueueObject;

    /**
     * Action codes passed to process(); RETRY_ACTION additionally fires the retry listeners of
     * every other queued dialog.
     */
    private static final int OK_ACTION = 0;
    private static final int RETRY_ACTION = 1;

    /**
     * Each step returns a new inner-class instance that shares this builder's fields, so the type
     * returned by a call limits which options can come next and when build() is reachable.
     */
    public static class RSRequestBuilder<T> {

        private String errorAlertTitle = DEFAULT_ALERT_TITLE;
        private String errorAlertDismissTitle = DEFAULT_ALERT_DISMISS_BUTTON_TITLE;
        private String errorAlertRetryTitle = DEFAULT_ALERT_RETRY_BUTTON_TITLE;
        private Context context;
        /**
         * Any withErrorAlert call sets this back to the same constant, so a custom message must be
         * set with withErrorMessage after the alert is chosen.
         */
        private String errorMessage = ERROR_MESSAGE_FROM_EXCEPTION;
        private String progressText = "";
        private boolean showProgress = false;
        private boolean showErrorAlert = false;
        private boolean onErrorRetryButtonShown = false;
        private boolean onErrorOkayButtonShown = false;
        private boolean showErrorToast = false;
        private String toastMessage = null;
        private Action1<Throwable> errorAction = null;
        private boolean propagateError = false;

        //State machine here

        public StateContext withContext(Context context) {
            // The context is needed for the toast and the dialogs; silent() never sets it, so a
            // silent request always takes ErrorHandler's no-alert branch.
            this.context = context;
            return new StateContext();
        }

        /**
         * Starts a chain with no context, progress, toast or alert; the resulting request can only
         * swallow errors or, after withErrorPropagated, pass them on.
         */
        public StateSilent silent() {
            return new StateSilent();
        }

        public class StateComplete {
            /**
             * Copies the builder's current fields into a new RSRequest, so building twice from the
             * same chain yields two requests with identical settings.
             */
            public RSRequest<T> build() {

                return new RSRequest<>(showProgress,
                                       progressText,
                                       context,
                                       showErrorAlert,
                                       onErrorRetryButtonShown,
                                       showErrorToast,
                                       toastMessage,
                                       errorAlertTitle,
                                       errorAlertDismissTitle,
                                       errorAlertRetryTitle,
                                       errorMessage,
                                       errorAction,
                                       propagateError);

            }
        }

        /**
         * Reached after withContext; every option is still open here, and each one hands back the
         * state that limits what may follow it.
         */
        public class StateContext {

            /**
             * To show an alert on error, using default title, "Error", and ok button, "Okay"
             */
            public StateErrorAlert withErrorAlert() {
                return withErrorAlert(DEFAULT_ALERT_TITLE, DEFAULT_ALERT_DISMISS_BUTTON_TITLE);
            }

            public StateErrorAlert withErrorAlert(String title) {
                return withErrorAlert(title, DEFAULT_ALERT_DISMISS_BUTTON_TITLE);
            }

            /**
             * Resets errorMessage as well, which is why withErrorMessage lives on StateErrorAlert
             * and must follow this call.
             */
            public StateErrorAlert withErrorAlert(String title, String okay) {
                showErrorAlert = true;
                errorAlertTitle = title;
                errorAlertDismissTitle = okay;
                errorMessage = ERROR_MESSAGE_FROM_EXCEPTION;
                return new StateErrorAlert();
            }

            /**
             * Sets propagation before choosing the default alert, so dismissing the dialog always
             * calls onError unless a dismiss action is also set.
             */
            public StateErrorAlert withErrorAlertPropagated() {
                propagateError = true;
                return withErrorAlert();
            }

            /**
             * withErrorAlert does not touch errorAction, so assigning it afterwards keeps it in
             * place in the built request.
             */
            public StateErrorAlert withErrorAlertDismissAction(Action1<Throwable> okayAction) {
                StateErrorAlert stateErrorAlert = withErrorAlert();
                errorAction = okayAction;
                return stateErrorAlert;
            }

            /**
             * The no-argument spinner supplies the text "Loading...", unlike the spinners reached
             * from StateProgressOnly or StateToast, which leave progressText as it was.
             */
            public StateProgress withProgressSpinner() {
                showProgress = true;
                progressText = "Loading...";
                return new StateProgress();
            }

            public StateProgress withProgressSpinner(String progressText) {
                showProgress = true;
                // The parameter shadows the builder field, so the outer instance must be named to
                // store it.
                RSRequestBuilder.this.progressText = progressText;
                return new StateProgress();
            }

            /**
             * The toast is only shown on error and only when a context is present, using this
             * message as given.
             */
            public StateToast withToast(String message) {
                showErrorToast = true;
                toastMessage = message;
                return new StateToast();
            }


        }

        /**
         * Inherits build(), so a silent request may be built directly or with propagation switched
         * on.
         */
        public class StateSilent extends StateComplete {

            public StateComplete withErrorPropagated() {
                propagateError = true;
                return new StateComplete();
            }

        }

        /**
         * After a spinner, a chain may add a toast, which ends the options, or an error alert with
         * the same variants as StateContext.
         */
        public class StateProgress extends StateComplete {

            public StateComplete withToast(String message) {
                showErrorToast = true;
                toastMessage = message;
                return new StateComplete();
            }

            /**
             * To enable the alert, using default title "Error", and "Okay" button.
             */
            public StateErrorAlert withErrorAlert() {
                return withErrorAlert(DEFAULT_ALERT_TITLE, DEFAULT_ALERT_DISMISS_BUTTON_TITLE);
            }

            public StateErrorAlert withErrorAlert(String title) {
                return withErrorAlert(title, DEFAULT_ALERT_DISMISS_BUTTON_TITLE);
            }

            /**
             * Same effect as StateContext's three-argument withErrorAlert, including resetting
             * errorMessage.
             */
            public StateErrorAlert withErrorAlert(String title, String okayTitle) {
                showErrorAlert = true;
                errorAlertTitle = title;
                errorAlertDismissTitle = okayTitle;
                errorMessage = ERROR_MESSAGE_FROM_EXCEPTION;
                return new StateErrorAlert();
            }

            public StateErrorAlert withErrorAlertPropagated() {
                propagateError = true;
                return withErrorAlert();
            }

            /**
             * Enables the default error alert and runs the given action when it is dismissed.
             *
             * @param okayAction
             */
            public StateErrorAlert withErrorAlertDismissAction(Action1<Throwable> okayAction) {
                StateErrorAlert stateErrorAlert = withErrorAlert();
                errorAction = okayAction;
                return stateErrorAlert;
            }
        }


        /**
         * Inherits build(); message and action setters return this, so they can be chained in any
         * order before a retry button or build.
         */
        public class StateErrorAlert extends StateComplete {

            /**
             * Declared as StateComplete though the call returns a StateProgressOnly, so the
             * no-argument form cannot go on to add a spinner.
             */
            public StateComplete withRetryButton() {
                return withRetryButton(DEFAULT_ALERT_RETRY_BUTTON_TITLE);
            }

            /**
             * Enables the retry button and its label; the chain may then add a spinner or build.
             */
            public StateProgressOnly withRetryButton(String retry) {
                onErrorRetryButtonShown = true;
                errorAlertRetryTitle = retry;
                return new StateProgressOnly();
            }

            /**
             * Overrides the message that withErrorAlert just reset; calling it twice keeps the
             * last value.
             */
            public StateErrorAlert withErrorMessage(String message) {
                errorMessage = message;
                return this;
            }

            public StateErrorAlert withErrorAction(Action1<Throwable> exception) {
                errorAction = exception;
                return this;
            }
        }


        /**
         * Reached after a retry button; it only allows adding a spinner, which then returns to
         * StateProgress.
         */
        public class StateProgressOnly extends StateComplete {

            /**
             * progressText is not set here, so the spinner shows whatever text was set earlier,
             * the empty string by default.
             */
            public StateProgress withProgressSpinner() {
                showProgress = true;
                return new StateProgress();
            }
        }

        public class StateToast extends StateComplete {

            /**
             * Like StateProgressOnly, this leaves progressText unchanged, so after a toast the
             * spinner text is empty unless set before.
             */
            public StateComplete withProgressSpinner() {
                showProgress = true;
                return new StateComplete();
            }

        }




    }

    /**
     * Private so that only the builder and transform() create instances; the argument order must
     * match both call sites exactly.
     */
    private RSRequest(boolean showProgress,
                      String progressString,
                      Context context,
                      boolean showErrorAlert,
                      boolean onErrorRetryButtonShown,
                      boolean showErrorToast,
                      String toastMessage,
                      String errorAlertTitle,
                      String errorAlertDismissTitle,
                      String errorAlertRetryTitle,
                      String errorMessage,
                      Action1<Throwable> exception,
                      boolean requestToPropogateError) {

        this.showProgress = showProgress;
        this.progressString = progressString;
        this.context = context;
        this.showErrorAlert = showErrorAlert;
        this.onErrorRetryButtonShown = onErrorRetryButtonShown;
        this.showErrorToast = showErrorToast;
        this.toastMessage = toastMessage;
        this.errorAlertTitle = errorAlertTitle;
        this.errorAlertDismissTitle = errorAlertDismissTitle;
        this.errorAlertRetryTitle = errorAlertRetryTitle;
        this.errorMessage = errorMessage;
        this.errorAction = exception;
        // Built from the same context as the request, so for a silent request it holds a null
        // context.
        errorQueueObject = new ErrorQueueObject(context, new Throwable("nothing"));
        this.requestToPropogateError = requestToPropogateError;


    }

    @Override
    public <R> RequestWatcher<R> transform() {
        // Copies every setting into a request of another result type, which also gets a new
        // ErrorQueueObject of its own.
        return new RSRequest<>(showProgress, progressString, context, showErrorAlert, onErrorRetryButtonShown, showErrorToast, toastMessage, errorAlertTitle, errorAlertDismissTitle, errorAlertRetryTitle, errorMessage, errorAction, requestToPropogateError);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Observable<T> dispatch(Observable<ApiResponse<T>> networkObservable) {
        // Captures this for the anonymous callbacks below, which read showProgress and
        // errorQueueObject through it.
        RSRequest<T> retry = this;

        if (networkObservable == null) {
            throw new IllegalStateException("NetworkObservable cannot be null!");
        }

        // The first subscribeOn places the network call on the io scheduler; observeOn(mainThread)
        // makes ErrorHandler, its toasts and dialogs, and the resume function run on the Android
        // main thread.
        return networkObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new ErrorHandler(this.requestToPropogateError))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ApiResponse<T>>>() {
                    @Override
                    public Observable<? extends ApiResponse<T>> call(Throwable throwable) {
                        // A RetryException turns into a stream that never emits or ends, so the
                        // subscriber gets no error for it; any other throwable is passed on to
                        // onError.
                        if (throwable instanceof RetryException) {
                            Timber.d("Handled exception");
                            return Observable.never();
                        } else {
                            Timber.w(throwable, "Unhandled error");
                            return Observable.error(throwable);
                        }
                    }
                })
                .doOnSubscribe(() -> {
                    if (retry.showProgress) {
                        retry.errorQueueObject.showProgress(retry.progressString);
                    }
                })
                .map(ApiResponse::getResult)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (retry.showProgress) {
                            retry.errorQueueObject.hideProgress();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * retryWhen hands it the stream of errors and resubscribes the network call each time the
     * returned stream emits; an error on that stream ends the request with that error.
     */
    class ErrorHandler extends Thread implements Func1<Observable<? extends Throwable>, Observable<Boolean>> {

        boolean propagateError = false;

        /**
         * Reset for every error to the result of buildErrorDialog; the dismiss action reads it
         * when it runs, so it sees the value left by the latest error handled here.
         */
        boolean isPropagatableError = true;

        public ErrorHandler(boolean propagateError) {
            this.propagateError = propagateError;
        }

        @Override
        public Observable<Boolean> call(Observable<? extends Throwable> observable) {
            // switchMap keeps only the handling of the newest error, dropping the inner stream of
            // any earlier one.
            return observable.switchMap(new Func1<Throwable, Observable<? extends Boolean>>() {
                @Override
                public Observable<? extends Boolean> call(final Throwable throwable) {
                    return Observable.create(subscriber -> {
                                                 // Without an alert or a context no dialog can be
                                                 // shown, so the error is reported with a toast at
                                                 // most and then either propagated or dropped.
                                                 if (!showErrorAlert || context == null) {
                                                     if (showProgress)
                                                         errorQueueObject.hideProgress();
                                                     if (showErrorToast && context != null)
                                                         Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                                                     //If we don't show an error alert, pass down the throwable to be caught elsewhere
                                                     if (propagateError) {
                                                         // Errors the stream returned to retryWhen, which
                                                         // ends the whole request with this throwable.
                                                         subscriber.onError(throwable);
                                                     }
                                                     // Nothing was emitted, so when propagation is off
                                                     // the request neither retries nor ends from this
                                                     // branch.
                                                     return;
                                                 }

                                                 // Hides the spinner before the dialog appears,
                                                 // because a resubscription on retry shows it again.
                                                 if (showProgress)

                                                     errorQueueObject.hideProgress();

                                                 Timber.e(throwable, "RSREQUEST CAUGHT ERROR");
                                                 // This local shadows the field, so the dialog and
                                                 // the queue use an object bound to this throwable
                                                 // while the field keeps handling progress.
                                                 ErrorQueueObject errorQueueObject = new ErrorQueueObject(context, throwable);

                                                 // Runs when the dialog's OK button is used or when
                                                 // removeAllDuplicates drops this entry, so every
                                                 // queued error gets an outcome.
                                                 Action1<Throwable> dismissAction = new Action1<Throwable>() {
                                                     @Override
                                                     public void call(Throwable throwable) {
                                                         // A custom action wins over propagation; with no
                                                         // action, onError is sent when propagation was asked
                                                         // for or the last dialog build returned true.
                                                         if (errorAction != null) {
                                                             errorAction.call(throwable);
                                                         } else if (propagateError || isPropagatableError) {
                                                             subscriber.onError(throwable);
                                                         }
                                                         // Advances the shared queue after a dismiss so the
                                                         // next waiting dialog can show; a duplicate already
                                                         // dropped from the queue pops nothing.
                                                         if (dialogQueue.contains(errorQueueObject)) {
                                                             process(OK_ACTION);
                                                         }
                                                     }
                                                 };

                                                 Action1<Throwable> retryAction = null;

                                                 // A retry action exists only when the builder
                                                 // enabled the retry button; otherwise null is handed
                                                 // to buildErrorDialog.
                                                 if (onErrorRetryButtonShown) {
                                                     retryAction = new Action1<Throwable>() {
                                                         @Override
                                                         public void call(Throwable throwable) {
                                                             //onNext to retry the call
                                                             subscriber.onNext(true);
                                                             //onCompleted to finish the call
                                                             subscriber.onCompleted();
                                                             // Runs after the resubscription is requested, so the
                                                             // retried call and the other retries triggered by
                                                             // process() start together.
                                                             process(RETRY_ACTION);
                                                             Timber.d("Retried %s", throwable);
                                                         }
                                                     };
                                                 }
                                                 // Without a context this stays true and nothing is
                                                 // queued, so a later dismiss would still see it as
                                                 // true.
                                                 ErrorHandler.this.isPropagatableError = true;
                                                 if(context!=null) {
                                                     // The boolean from buildErrorDialog decides both
                                                     // whether this error is queued and whether a later
                                                     // dismiss sends onError.
                                                     ErrorHandler.this.isPropagatableError = errorQueueObject.buildErrorDialog(errorAlertTitle,
                                                                                                                  errorAlertDismissTitle,
                                                                                                                  errorAlertRetryTitle,
                                                                                                                  errorMessage,
                                                                                                                  dismissAction,
                                                                                                                  retryAction);


                                                     if (ErrorHandler.this.isPropagatableError) {
                                                         // Every dialog is queued, but shown only when the queue
                                                         // was empty. An error arriving while a dialog is open
                                                         // waits in the queue until process() shows it.
                                                         synchronized (dialogQueue) {
                                                             dialogQueue.add(errorQueueObject);
                                                             // Size 1 means no other dialog was open; for example
                                                             // with two queued entries a third one only waits.
                                                             if (dialogQueue.size() == 1) {
                                                                 errorQueueObject.showErrorDialog();
                                                             }
                                                             Timber.d("throwable %s added to queue. Size is now: %d", throwable, dialogQueue.size());
                                                         }
                                                     }
                                                 }

                                             }
                    );
                }
            });

        }


        /**
         * Called after the user picks OK or Retry. It removes the head of the queue and dismisses
         * every queued entry whose throwable has the same class. Then it shows the next one, if
         * any. Does nothing on an empty queue.
         */
        final void process(int action) {
            synchronized (dialogQueue) {
                // A dismiss can arrive for an entry already taken off, so an empty queue is left
                // alone.
                if (dialogQueue.size() > 0) {
                    ErrorQueueObject errorQueueObject = dialogQueue.remove(0);

                    // On retry the other queued requests are retried as well before duplicates are
                    // cleared.
                    if (action == RETRY_ACTION) {
                        retryAllRetriesAndRemove();
                    }

                    // For example, with queue [IOException A, IOException B, TimeoutException C],
                    // OK on A removes A, drops B and calls B's dismiss action, then shows C.
                    removeAllDuplicates(errorQueueObject.throwable);

                    // Shows the new head only after all removals, so a duplicate of the
                    // just-closed error is never shown.
                    if (dialogQueue.size() > 0) {
                        dialogQueue.get(0).showErrorDialog();
                    }
                }
            }
        }

        /**
         * Walks the queue and clicks the retry listener of each entry that has one; entries
         * without a listener stay queued.
         */
        private void retryAllRetriesAndRemove() {
            for (int i = 0; i < dialogQueue.size(); i++) {
                ErrorQueueObject errorQueueObject = dialogQueue.get(i);
                if (errorQueueObject.onRetryListener != null) {
                    errorQueueObject.onRetryListener.onClick(null);
                    // Steps back one so the element now at index i is looked at next, as the loop
                    // expects the clicked entry to have left the queue.
                    i--;

                    Timber.d("retrying and removing %s from error queue. Size is now: %d", errorQueueObject.throwable, dialogQueue.size());
                }
            }
        }

        /**
         * Matches by exact runtime class, not by message, so a subclass of the given throwable's
         * class is not treated as a duplicate.
         */
        private void removeAllDuplicates(Throwable throwable) {
            for (int i = 0; i < dialogQueue.size(); i++) {
                ErrorQueueObject object = dialogQueue.get(i);
                if (object.throwable != null && throwable.getClass().equals(object.throwable.getClass())) {
                    // Removing shifts later entries left, so the index is stepped back to avoid
                    // skipping the next one.
                    dialogQueue.remove(i);
                    i--;
                    Timber.d("removing duplicate %s, %s from error queue. Size is now: %d", throwable, object.throwable, dialogQueue.size());
                    // The dropped entry's request still gets its dismiss outcome, so it does not
                    // stay pending.
                    object.onDismissAction.call(object.throwable);
                }
            }
        }
    }


    /**
     * The dispatch chain treats this throwable as already handled and stops the stream without an
     * error for it.
     */
    static class RetryException extends Throwable {

        public RetryException() {
            super("");
        }
    }
}
