/*
 * Shows error and progress dialogs for the RSDialogController interface, using a context stored by
 * init. An error dialog is built step by step: errorDialog_setTitle creates the builder,
 * setDetails and addOption add to it, buildErrorDialog makes the OptionSheetDialog and
 * showErrorDialog displays it, so setTitle must come before the other builder calls. The progress
 * dialog is created on first use and reused afterwards. The dismiss-action methods and _finalize
 * do nothing.
 */
package com.gallavo.trimet.ui.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;

/**
 * Controls the error and progress dialogs.
 */
public class TrimetDialogController implements RSDialogController {

    Context context;
    OptionSheetDialog optionSheetDialog;
    OptionSheetDialog.Builder optionSheetDialogBuilder;
    ProgressDialog progressDialog;

    @Override
    public void _finalize() {

    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void errorDialog_addDismisAction(Runnable action) {

    }

    @Override
    public void errorDialog_setTitle(String title) {
        // Each title call starts a new builder, discarding details and options added for an
        // earlier error.
        optionSheetDialogBuilder = OptionSheetDialog.builder(context);
        optionSheetDialogBuilder.setTitle(title);
    }

    @Override
    public void errorDialog_setDetails(String details) {
        optionSheetDialogBuilder.setDetails(details);
    }

    @Override
    public void errorDialog_addOption(String label, boolean isPrimaryAction, View.OnClickListener onClickListener) {
        optionSheetDialogBuilder.addOption(label, isPrimaryAction, onClickListener);
    }

    @Override
    public void buildErrorDialog() {
        optionSheetDialog = optionSheetDialogBuilder.build();
    }

    @Override
    public void showErrorDialog() {
      optionSheetDialog.show();
    }

    @Override
    public void showProgressDialog(String message) {

        // The dialog and its message are set only on first creation, so a later call with a
        // different message still shows the first text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // hide keeps the instance for reuse by showProgressDialog; it requires an earlier show,
        // because the dialog is created there.
        progressDialog.hide();
    }

    @Override
    public void errorDialog_removeDismisAction() {

    }
}
