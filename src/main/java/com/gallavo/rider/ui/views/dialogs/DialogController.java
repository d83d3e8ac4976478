/*
 * Manages a progress dialog and a set of error option sheets for an Activity. Progress show and
 * hide calls are counted and posted to the main looper, so the dialog appears on the first
 * outstanding show and closes once every show has a matching hide. Error sheets are assembled
 * through the errorDialog_ methods, built, tracked until dismissed and shown; _finalize dismisses
 * both kinds and resets the count.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.gallavo.rider.interfaces.RSDialogController;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class DialogController implements RSDialogController {
    /**
     * Every progress-dialog change is posted here, so it runs on the UI thread in call order,
     * whichever thread calls in.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    ProgressDialog progressDialog;
    OptionSheetDialog optionSheetDialog;
    OptionSheetDialog.Builder optionSheetDialogBuilder;

    final Object syncCounterObject = new Object();
    final Object initLock = new Object();
    /**
     * Built error sheets not yet dismissed; the weak references do not keep a sheet alive.
     */
    HashSet<WeakReference<OptionSheetDialog>> errorDialogs = new HashSet<>();
    /**
     * Show calls not yet matched by a hide; never goes below zero.
     */
    AtomicInteger progressDialogCount = new AtomicInteger(0);
    private Context context;

    @Override
    public void init(final Context context) {
        this.context = context;

        // Dialogs need an Activity window, so other contexts are refused.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Can't create a dialog on a non activity context, you tried" + context);
        }

        handler.post(() -> {
                synchronized (syncCounterObject) {
                    // Repeated init keeps the existing dialog.
                    if(progressDialog != null){
                        return;
                    }

                    Timber.d("Creating progressDialog with context: %s", context);
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("Loading...");
                }
            }
        );
    }

    /**
     * Call this first: it creates the builder that the other errorDialog_ setters and
     * buildErrorDialog use.
     */
    @Override
    public void errorDialog_setTitle(String str) {
        // The builder uses the progress dialog's context when it exists, otherwise the context
        // stored by init.
        optionSheetDialogBuilder = OptionSheetDialog.builder(progressDialog != null ? progressDialog.getContext() : context);
        optionSheetDialogBuilder.setTitle(str);
    }

    @Override
    public void errorDialog_setDetails(String str) {
        optionSheetDialogBuilder.setDetails(str);
    }

    @Override
    public void errorDialog_addOption(String buttonText, boolean hilight, View.OnClickListener callback) {
        optionSheetDialogBuilder.addOption(buttonText, hilight, callback);
    }

    @Override
    public void errorDialog_addDismisAction(Runnable runnable) {
        optionSheetDialogBuilder.addDismissAction(runnable);
    }

    /**
     * Acts on the most recently built sheet, so buildErrorDialog must have run.
     */
    @Override
    public void errorDialog_removeDismisAction() {
        optionSheetDialog.removeDismissAction();
    }

    @Override
    public void buildErrorDialog() {
        optionSheetDialog = optionSheetDialogBuilder.build();
        // WeakReference does not override equals, so removing on dismiss works only because the
        // lambda holds this same reference object.
        WeakReference<OptionSheetDialog> ref = new WeakReference<>(optionSheetDialog);
        errorDialogs.add(ref);
        optionSheetDialog.setOnDismissListener(dialog -> {
            errorDialogs.remove(ref);
        });
    }


    @Override
    public void showErrorDialog() {
        optionSheetDialog.show();
    }

    @Override
    public void showProgressDialog(String message) {
        handler.post(() -> {
                synchronized (syncCounterObject) {

                    // Only the first outstanding show displays the dialog; later ones raise the
                    // count and their message is not applied. Example: show, show, hide leaves
                    // count 1 and the dialog up; one more hide reaches 0 and dismisses it.
                    if(progressDialogCount.get() == 0 && progressDialog != null) {

                        Timber.d("showing progressDialog %s", progressDialog.toString());
                        // Replaces progressDialog with a new instance, so the message, show and
                        // key listener below apply to that new dialog.
                        resetZIndex();

                        progressDialog.setMessage(message);
                        progressDialog.show();
                        // swallow the back key while loading
                        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
                            // Returning true consumes back so loading cannot be backed out of;
                            // other keys pass on.
                            return (keyCode == KeyEvent.KEYCODE_BACK);
                        });
                        progressDialog.takeKeyEvents(true);
                    }
                    progressDialogCount.incrementAndGet();
                }
            }
        );
    }

    @Override
    public void hideProgressDialog() {
        handler.post(() -> {

                    synchronized (syncCounterObject) {
                        if (progressDialogCount.get() > 0) {
                            progressDialogCount.decrementAndGet();
                        }

                        Timber.d("progressCount: %s", progressDialogCount );

                        if(progressDialogCount.get() == 0 && progressDialog != null) {

                            Timber.d("hiding progressDialog %s", progressDialog.toString());
                            progressDialog.setOnKeyListener(null);
                            progressDialog.dismiss();
                        }
                    }

                }
        );

    }

    @Override
    public void _finalize() {
        Timber.d("_finalize()");

        // The progress reset is posted, while the error sheets below are dismissed at once on the
        // calling thread.
        handler.post(() -> {

                    synchronized (syncCounterObject) {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        progressDialogCount.set(0);
                        progressDialog = null;

                    }

                }
        );
        for (WeakReference<OptionSheetDialog> ref : errorDialogs) {
            OptionSheetDialog dlg = ref.get();
            if (dlg != null && dlg.isShowing()) {
                dlg.dismiss();
            }
        }
        errorDialogs.clear();
    }

    public void resetZIndex(){
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
    }
}
