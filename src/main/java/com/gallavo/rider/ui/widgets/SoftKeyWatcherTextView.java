/*
 * TextView whose input connection turns soft-keyboard deletions into Delete key events, so key
 * handling sees Delete even when the keyboard edits text directly. The wrapper calls the view's
 * onKeyDown for each Delete key-down before forwarding it. It also rewrites a one-character
 * backward deleteSurroundingText into a Delete down/up pair.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

public class SoftKeyWatcherTextView extends TextView {

    public SoftKeyWatcherTextView(Context context) {
        super(context);
    }

    public SoftKeyWatcherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyWatcherTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection handed to the keyboard is wrapped, so deletions pass through the
        // overrides below.
        return new SoftKeyWatcherInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class SoftKeyWatcherInputConnection extends InputConnectionWrapper {

        public SoftKeyWatcherInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override public boolean sendKeyEvent(KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_DEL))
                SoftKeyWatcherTextView.this.onKeyDown(event.getKeyCode(), event);
            return super.sendKeyEvent(event);
        }

        @Override public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a single character before the cursor is converted; the result is true only if
            // both key events are accepted.
            if (beforeLength == 1 && afterLength == 0)
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }
}
