/*
 * Asks the user for a PIN in a PinConfirmationDialog before a transaction is charged. The dialog's
 * OK button routes to verifyPin, and its cancel button reports a "user canceled" error. The
 * callback may be null, in which case the outcome is dropped.
 */
package io.telnerex.internal.managers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.telnerex.Callback;
import io.telnerex.internal.api.ApiProvider;
import io.telnerex.internal.ui.PinConfirmationDialog;
import io.telnerex.model.Transaction;

public class TransactionManager {
    private ApiProvider apiProvider;

    public TransactionManager(ApiProvider apiProvider) {
        this.apiProvider = apiProvider;
    }

    /**
     * The dialog listeners capture the transaction and the callback, so the result arrives only
     * after a button is pressed, well after show() has returned.
     */
    public void makeChargeable(Context context, final Transaction transaction, final Callback<Transaction> callback) {
        final PinConfirmationDialog dialog = new PinConfirmationDialog(context);

        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyPin(dialog, transaction, callback);
            }
        });

        dialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onError(new RuntimeException("user canceled"));
                }
            }
        });

        dialog.show();
    }

    private void verifyPin(PinConfirmationDialog dialog, Transaction transaction, final Callback<Transaction> callback) {
        // TextUtils.isEmpty treats a null PIN like an empty one, so both end with a "pin is
        // invalid" error.
        if (TextUtils.isEmpty(dialog.getPin())) {
            if (callback != null) {
                callback.onError(new RuntimeException("pin is invalid"));
            }
            return;
        }
    }

}
