package io.telnerex.internal.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Container for any view that has a need to detect when the user touches the screen.
 */
public class TouchableWrapper extends RoundedCornerLayout {

    private static final String TAG = TouchableWrapper.class.getCanonicalName();

    public interface OnTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    // Reference to the listener we should use to report all the gesture events we are listening for.
    private OnTouchListener touchListener;

    public TouchableWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.touchListener != null) {
            // Also called for events that the blocker or children later handle.
            this.touchListener.onTouch(event);
        }

        return super.dispatchTouchEvent(event);
    }
}
