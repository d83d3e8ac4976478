/*
 * Resizes a view by writing its layout params on every frame, interpolating width, height and left
 * margin linearly from captured start values to targets. The left margin moves half the width
 * change the other way, so the view grows or shrinks about its centre. A negative target width or
 * height leaves that dimension untouched. The parent's layout params must be MarginLayoutParams,
 * or the casts fail.
 */
package io.telnerex.internal.ui.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class LayoutAnimation extends Animation {
    private static final String TAG = LayoutAnimation.class.getCanonicalName();
    protected int targetWidth;
    protected int targetHeight;
    protected View view;
    protected int initialWidth;
    protected int initialHeight;
    protected int initialLeft;
    protected int targetLeft;

    public LayoutAnimation(View view, int targetWidth, int targetHeight, int duration, int leftMarginEnd) {
        // Starts from the current layout size. Height takes the larger of layout and measured
        // height, so a negative wrap or match value becomes the real height.
        this(view, targetWidth, targetHeight, view.getLayoutParams().width, Math.max(view.getLayoutParams().height, view.getHeight()), duration, leftMarginEnd);

    }

    public LayoutAnimation(View view, int targetWidth, int targetHeight, int startWidth, int startHeight, int duration, int leftMarginEnd) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        this.initialWidth = startWidth;
        this.initialHeight = startHeight;

        this.initialLeft = layoutParams.leftMargin;
        // Example: width 200 growing to 300 with left margin 50 gives a shift of 50 and a target
        // left of 0. At half time the margin is 25 and the width 250.
        int centeredDiff = (this.targetWidth - this.initialWidth) / 2;
        this.targetLeft = initialLeft - centeredDiff;

        setDuration(duration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Forced visible on every frame, so a hidden view appears as soon as the animation starts.
        view.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (targetWidth >= 0) {
            layoutParams.leftMargin = (int) (initialLeft + (targetLeft - initialLeft) * interpolatedTime);
            layoutParams.width = (int) (initialWidth + (targetWidth - initialWidth) * interpolatedTime);
        }

        if (targetHeight >= 0) {
            int height = (int) (initialHeight + (targetHeight - initialHeight) * interpolatedTime);
            // Clamped so an interpolation falling below zero never yields a negative height.
            layoutParams.height = Math.max(height, 0);
        }

        view.requestLayout();
    }

}
