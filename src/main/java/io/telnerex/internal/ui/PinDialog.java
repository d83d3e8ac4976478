/*
 * Bare Dialog subclass that only applies the library's dialog theme, with no content of its own.
 */
package io.telnerex.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import io.telnerex.R;

public final class PinDialog extends Dialog {
    public PinDialog(@NonNull Context context) {
        super(context, R.style.Theme_RidersLicense);
    }
}
