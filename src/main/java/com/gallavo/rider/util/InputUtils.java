/*
 * Application-scoped helper that shows and hides the soft keyboard through one injected
 * InputMethodManager. The view-based hide overloads check their preconditions and then pass the
 * window token to the IBinder variant, which makes the actual hide call.
 */
package com.gallavo.rider.util;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gallavo.rider.interfaces.ApplicationScope;

import javax.inject.Inject;

import timber.log.Timber;

@ApplicationScope
public class InputUtils {

    /**
     * Set by the constructor and again by field injection, so the injector overwrites it after
     * construction.
     */
    @Inject
    InputMethodManager inputMethodManager = null;

    @Inject
    public InputUtils(InputMethodManager inputMethodManager) {
        this.inputMethodManager = inputMethodManager;
    }

    public void hideSoftKeyboard(final IBinder windowToken) {
        if (windowToken != null) {
            Timber.d("hideSoftKeyboard (%s)", windowToken);
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public void hideSoftKeyboard(final TextView textView) {
        // Hides only while the input method is bound to this view.
        if (textView != null && inputMethodManager.isActive(textView)) {
            hideSoftKeyboard(textView.getWindowToken());
        }
    }

    public void hideSoftKeyboard(final EditText editText, final boolean keepFocus) {
        // When keepFocus is true nothing is hidden.
        if (editText != null && !keepFocus) {
            if (inputMethodManager.isActive(editText)) {
                hideSoftKeyboard(editText.getWindowToken());
            }
        }
    }

    public void focus(View view){
        if (view != null){
            view.requestFocus();
        }
    }

    /**
     * Unlike the other methods, this one needs a non-null view; SHOW_IMPLICIT marks the request as
     * not made explicitly by the user.
     */
    public void showSoftKeyboard(final View editText) {
        Timber.d("showSoftKeyboard (%s)", editText.getWindowToken());
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
