/*
 * Horizontal layout manager whose smooth scrolls use a fixed 50 ms per inch and travel itemMargin
 * pixels past the normal stopping point, in the direction of motion. Because
 * smoothScrollToPosition is overridden here, the parent's setScrollingSpeed value is not used by
 * these scrolls, though setScrollEnabled still applies.
 */
package io.telnerex.internal.ui.cards;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public class SmoothScrollLayoutManager extends ScrollEnabledLinearLayoutManager {
    private Context mContext;

    /**
     * This is twice the parent's default of 25, so scrolls are slower. At 320 dpi it gives about
     * 0.156 ms per pixel.
     */
    private static final float MILLISECONDS_PER_INCH = 50f;
    private boolean canScrollHorizontal = true;
    private int itemMargin = 0;

    public SmoothScrollLayoutManager(Context ctx){
        super(ctx, LinearLayoutManager.HORIZONTAL, false);
        this.mContext = ctx;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        // Built with the context stored at construction rather than the RecyclerView's context.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(mContext) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // super returns the shift that places the view according to snapPreference.
                int dx = super.calculateDxToMakeVisible(view, snapPreference);
                // Extend the scroll by the item margin in the direction of travel
                dx = (dx < 0 ? dx - itemMargin : dx + itemMargin);
                // With itemMargin 16, dx -300 becomes -316 and dx 120 becomes 136. A dx of 0 still
                // moves +16 pixels.
                return dx;
            }

        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Margin in pixels, since it is added to a pixel dx. The default of 0 leaves the scroll
     * distance unchanged.
     */
    public void setItemMargin(int margin) {
        this.itemMargin = margin;
    }
}
