/*
 * Gives subclass fragments a Handler and helpers that show or hide the soft keyboard through
 * InputMethodManager. The handler is created only in onCreateView, so subclasses must call super
 * there before using showKeyboard.
 */
package io.telnerex.internal.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class BaseFragment extends Fragment {

    protected Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bound to the Looper of the calling thread, which is the UI thread for fragment
        // callbacks.
        handler = new Handler();
        return null;
    }

    protected void showKeyboard(final View keyboardFocusView) {
        // Posting delays the focus and the keyboard request until the current UI work finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                keyboardFocusView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(keyboardFocusView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
    protected void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
