/*
 * Pull-to-refresh container whose pull gesture depends on an injected ScrollController and which
 * stops intercepting once a touch moves sideways. canChildScrollUp delegates to the controller.
 * onInterceptTouchEvent tracks one active pointer through down, move, pointer-up and up or cancel,
 * and sets isDraggingX when that pointer strays horizontally. While the flag is set, events go to
 * the children instead of the refresh gesture.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import timber.log.Timber;

/**
 * A SwipeRefreshLayout variant that asks a ScrollController whether the content can still scroll
 * up, and that does not intercept touches while a horizontal drag is in progress.
 */
public class ProviderScrollRefreshLayout extends SwipeRefreshLayout {

    /**
     * Horizontal travel in raw pixels, not density-scaled, beyond which a drag counts as sideways.
     */
    private static final int X_DIFF_THRESHOLD = 50;
    /**
     * Set during a move and cleared only by a new down, up or cancel, so once a gesture crosses
     * the threshold it stays horizontal.
     */
    private boolean isDraggingX = false;
    private float initialDownX;

    private int activePointerId;
    private ScrollController scrollController;

    public ProviderScrollRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public ProviderScrollRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        if (isInEditMode())
            return;

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public boolean canChildScrollUp() {
        // With no controller, the child is reported as able to scroll up, so the base class does
        // not start a refresh pull until setScrollController is called.
        return scrollController != null ? scrollController.canScrollUp() :true;
    }

    public interface ScrollController {
        /**
         * Indicates whether the content can scroll up.
         *
         * @return Whether an upward scroll is currently possible.
         */
        boolean canScrollUp();
    }

    public void setScrollController(ScrollController controller) {
        Timber.d("setScrollController");
        this.scrollController = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                initialDownX = getMotionEventX(ev, activePointerId);
                isDraggingX = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getMotionEventX(ev, activePointerId);
                final float y = getMotionEventY(ev, activePointerId);

                // -1 means the active pointer is not in this event, and the event is then not
                // intercepted.
                if (x == -1)
                    return false;

                // Example: a down at x=100 followed by a move to x=160 gives 60 > 50, so the
                // gesture becomes a horizontal drag; a move to x=140 does not.
                if (Math.abs(x - initialDownX) > X_DIFF_THRESHOLD) {
                    isDraggingX = true;
                }
                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                int pointerIndex = MotionEventCompat.getActionIndex(ev);
                if (MotionEventCompat.getPointerId(ev, pointerIndex) == activePointerId) {
                    // This was our active pointer going up. Choose a new active pointer.
                    int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                    activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                    getMotionEventY(ev, activePointerId);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDraggingX = false;
                getMotionEventY(ev, activePointerId);
                activePointerId = -1;
                break;
        }
        // While the drag is sideways, refusing to intercept lets the children receive the moves;
        // otherwise the base class decides.
        return isDraggingX ? false : super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns -1 when the pointer id is not found in the event.
     */
    private float getMotionEventX(MotionEvent ev, int activePointerId) {
        final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getX(ev, pointerIndex);
    }

    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, pointerIndex);
    }

}
