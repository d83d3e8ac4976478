/*
 * Layout animation that also scrolls the owning RecyclerView on each frame so the resizing view
 * stays centred. After the parent class updates the size and left margin, the list's
 * LinearLayoutManager orientation picks a scroll that is posted to the main thread. Horizontal
 * lists are offset so the view sits mid-screen, and vertical lists scroll to the view's position.
 * Lists with any other layout manager only get the resize.
 */
package io.telnerex.internal.ui.animations;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import io.telnerex.internal.util.UIUtils;

public class CenteredLayoutAnimation extends LayoutAnimation {
    private static final String TAG = CenteredLayoutAnimation.class.getCanonicalName();
    private Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;


    /**
     * Maps the start and end sizes onto the parent's target-first argument order, so endWidth and
     * endHeight become the targets.
     */
    public CenteredLayoutAnimation(View view, int startWidth, int startHeight, int endWidth, int endHeight, int duration, int leftMarginEnd, RecyclerView recyclerView) {
        super(view, endWidth, endHeight, startWidth, startHeight, duration, leftMarginEnd);
        this.recyclerView = recyclerView;
    }

    /**
     * Animates from the given size to the view's current layout size. Height takes the larger of
     * layout height and measured height, so a negative wrap or match value becomes the real
     * height.
     */
    public CenteredLayoutAnimation(View view, int startWidth, int startHeight, int duration, int leftMarginEnd, RecyclerView recyclerView) {
        this(view, startWidth, startHeight, view.getLayoutParams().width, Math.max(view.getLayoutParams().height, view.getHeight()), duration, leftMarginEnd, recyclerView);

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation()
                    == LinearLayoutManager.VERTICAL) {
                ensureVerticalCentered();
            } else {
                ensureHorizontalCentered();
            }
        }
    }

    private void ensureHorizontalCentered() {
        // Posted rather than run inline, so the scroll follows this frame's layout change; one
        // runnable is queued per animation frame.
        handler.post(new Runnable() {
            @Override
            public void run() {

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                Point screenSize = UIUtils.getScreenSize(view.getContext());

                // Left offset that would centre the view; a 1080 px screen and 1000 px width give
                // 40.
                float horizontalMarginEnd = (1.0f * screenSize.x - layoutParams.width) / 2f;

                int[] location = new int[2];
                view.getLocationOnScreen(location);

                // Scrolling by the view's current screen x minus that offset moves it there: at x
                // 100 the list scrolls by 60.
                float distanceToScroll = location[0] - (int) horizontalMarginEnd;
                Log.d(TAG, "distanceToScroll: " + distanceToScroll);

                recyclerView.scrollBy((int) distanceToScroll, 0);
                view.requestLayout();
            }
        });
    }

    private void ensureVerticalCentered() {
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Uses the view's position in the layout manager to bring the list to it.
                int position = recyclerView.getLayoutManager().getPosition(view);
                    recyclerView.scrollToPosition(position);

                view.requestLayout();
            }
        });
    }

}
