/*
 * LinearLayoutManager whose user scrolling can be switched off and whose smooth scrolls run at an
 * adjustable speed. When scrollEnabled is false, both canScroll methods return false whatever the
 * orientation; when it is true, they defer to the superclass. smoothScrollToPosition builds a
 * LinearSmoothScroller that takes its speed from millisecondsPerInch and its direction from this
 * manager.
 */
package io.telnerex.internal.ui.cards;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScrollEnabledLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = ScrollEnabledLinearLayoutManager.class.getCanonicalName();
    private boolean scrollEnabled = true;
    /**
     * Time in milliseconds to scroll one inch, so a smaller value is faster. The default is 25.
     */
    private float millisecondsPerInch = 25f;

    public ScrollEnabledLinearLayoutManager(Context context) {
        super(context);
    }

    public ScrollEnabledLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean isEnabled) {
        scrollEnabled = isEnabled;
    }

    public void setScrollingSpeed(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public boolean canScrollHorizontally() {

        Log.d(TAG, String.format("canScrollHorizontally: super: %b, this: %b", super.canScrollHorizontally(), scrollEnabled));
        // When scrolling is enabled, the answer follows the orientation, so a horizontal manager
        // still reports false here. When it is disabled, this returns scrollEnabled, which is
        // false.
        return scrollEnabled ? super.canScrollHorizontally() : scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {

        Log.d(TAG, String.format("canScrollVertically: super: %b, this: %b", super.canScrollVertically(), scrollEnabled));
        return scrollEnabled ? super.canScrollVertically() : scrollEnabled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates direction to the layout manager, so orientation and reverseLayout
                // decide which way the scroller moves.
                return ScrollEnabledLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel is the per-inch time divided by screen density. At 25 ms
                // and 400 dpi that is 0.0625 ms per pixel, so 1000 pixels take about 62.5 ms.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
