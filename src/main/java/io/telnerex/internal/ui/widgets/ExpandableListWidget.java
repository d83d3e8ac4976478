/*
 * An expandable list whose scrolling can be switched off. While allowScrolling is false the list
 * never intercepts touches from its children and swallows move events, so drags do not scroll it.
 * Other touch actions still reach the normal list handling.
 */
package io.telnerex.internal.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

public class ExpandableListWidget extends ExpandableListView {
    /**
     * Tag for the debug log in onInterceptTouchEvent.
     */
    private static String TAG = ExpandableListWidget.class.getCanonicalName();
    private boolean allowScrolling;

    public ExpandableListWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        allowScrolling = true;
    }

    public ExpandableListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowScrolling = true;
    }

    public ExpandableListWidget(Context context) {
        super(context);
        allowScrolling = true;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is disabled no touch is intercepted
        boolean rv = allowScrolling && super.onInterceptTouchEvent(ev);
        // Logs the negation: "true" means this list did not take the gesture.
        Log.d(TAG, String.format("Allowing scroll: %b", !rv));

        return rv;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only moves are swallowed. Down, up and cancel still go to the list.
        if (!allowScrolling && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event.
     */
    public void allowScroll(boolean shouldScroll) {
        this.allowScrolling = shouldScroll;
    }
}
