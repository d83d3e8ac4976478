/*
 * View that draws a stroked arc across its own size. setProgress stores the value and invalidates
 * the view, onDraw turns the value into a sweep angle, and the animated setter drives setProgress
 * by its property name.
 */
package com.gallavo.rider.ui.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.trimet.mt.mobiletickets.R;

/**
 * Ring that fills clockwise from the top in proportion to a progress from 0 to 100.
 */
public class CircleProgressBar extends View {

    private static final long ANIMATION_DURATION = 500;
    private static final float STROKE_WIDTH = 8f;

    private float progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(getResources().getColor(R.color.registration_green));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Animates from the current progress to the given one.
     */
    public void setProgressWithAnimation(float progress) {
        // ObjectAnimator finds setProgress by the name "progress" through reflection, and with one
        // target value it reads the start from getProgress, so renaming either method breaks the
        // animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", progress);
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = STROKE_WIDTH / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // An angle of -90 is the top of the circle, and the sweep is progress times 3.6, so 25
        // gives a 90-degree quarter ring and 100 a full circle.
        canvas.drawArc(bounds, -90, 360 * progress / 100, false, paint);
    }
}
