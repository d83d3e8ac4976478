/*
 * Implements every RSDialogController method with an empty body, so calls through it show no
 * dialog, store no title, details, options or listeners, and return at once. A subclass can
 * override only the methods it needs, and the rest stay no-ops.
 */
package com.gallavo.rider.errors.objects;

import android.content.Context;
import android.view.View;

import com.gallavo.rider.interfaces.RSDialogController;

/**
 * Base dialog controller options
 */
public class BaseDialogController implements RSDialogController{

    @Override
    public void init(Context context) {

    }

    @Override
    public void _finalize() {

    }

    @Override
    public void showProgressDialog(String progressDialogMessage) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void errorDialog_setDetails(String details) {

    }

    @Override
    public void errorDialog_setTitle(String title) {

    }

    @Override
    public void errorDialog_addOption(String optionText, boolean removeOtherOptions, View.OnClickListener onClickListener) {

    }

    /**
     * The Runnable is dropped, so nothing ever runs it on dismissal.
     */
    @Override
    public void errorDialog_addDismisAction(Runnable _onDismisListener) {

    }

    @Override
    public void errorDialog_removeDismisAction() {

    }

    @Override
    public void buildErrorDialog() {

    }

    @Override
    public void showErrorDialog() {

    }
}
