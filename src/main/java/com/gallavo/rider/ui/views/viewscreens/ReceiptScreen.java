/*
 * Declares the receipt view contract: render or unbind a ReceiptViewModel, show a message,
 * dismiss, and supply a Context.
 */
package com.gallavo.rider.ui.views.viewscreens;

import android.content.Context;

import com.gallavo.rider.ui.views.viewmodels.ReceiptViewModel;

public interface ReceiptScreen {
    Context getContext();
    void render(ReceiptViewModel viewModel);
    void unbind(ReceiptViewModel viewModel);
    void showMessage(String message);

    void dismiss();
}
