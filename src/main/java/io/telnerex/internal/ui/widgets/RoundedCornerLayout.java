/*
 * A RelativeLayout that clips its children to a rounded rectangle. Corner radii come from styled
 * attributes into an eight-value array, where a uniform radius fills any corner left at zero.
 * onSizeChanged rebuilds the path from the array at the view's full size. dispatchDraw clips child
 * drawing to that path when clipping is on, and its own background is drawn outside that step.
 */
package io.telnerex.internal.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import io.telnerex.R;

import java.util.Arrays;

public class RoundedCornerLayout extends RelativeLayout {

    private static final String TAG = RoundedCornerLayout.class.getCanonicalName();

    /**
     * Eight values: an x and y radius per corner, clockwise from the top left, the order
     * Path.addRoundRect expects.
     */
    private float[] radii;
    private Path path;
    /**
     * True unless the attribute or setClipPath turns clipping off.
     */
    private Boolean shouldClipPath;

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.path = new Path();
        this.shouldClipPath = true;
        this.radii = new float[8];

        this.initAttributes(context, attrs);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.path = new Path();
        this.shouldClipPath = true;
        this.radii = new float[8];

        this.initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerLayout);

        try {
            this.shouldClipPath = attributes.getBoolean(R.styleable.RoundedCornerLayout_shouldClipRoundedPath, true);
            // A uniform radius. A non-zero per-corner value wins over it.
            float roundedRadius = attributes.getDimensionPixelSize(R.styleable.RoundedCornerLayout_roundedRadius, 0);
            float topLeftRoundedRadius = attributes.getDimensionPixelSize(R.styleable.RoundedCornerLayout_topLeftRoundedRadius, 0);
            float topRightRoundedRadius = attributes.getDimensionPixelSize(R.styleable.RoundedCornerLayout_topRightRoundedRadius, 0);
            float bottomLeftRoundedRadius = attributes.getDimensionPixelSize(R.styleable.RoundedCornerLayout_bottomLeftRoundedRadius, 0);
            float bottomRightRoundedRadius = attributes.getDimensionPixelSize(R.styleable.RoundedCornerLayout_bottomRightRoundedRadius, 0);

            // For example, a radius of 16 with a top-left of 4 and the rest 0 gives corners 4, 16,
            // 16, 16.
            if (roundedRadius > 0) {
                topLeftRoundedRadius = topLeftRoundedRadius == 0 ? roundedRadius : topLeftRoundedRadius;
                topRightRoundedRadius = topRightRoundedRadius == 0 ? roundedRadius : topRightRoundedRadius;
                bottomLeftRoundedRadius = bottomLeftRoundedRadius == 0 ? roundedRadius : bottomLeftRoundedRadius;
                bottomRightRoundedRadius = bottomRightRoundedRadius == 0 ? roundedRadius : bottomRightRoundedRadius;
            }

            //each corner takes an x and a y radius, clockwise from the top left
            radii[0] = radii[1] = topLeftRoundedRadius;
            radii[2] = radii[3] = topRightRoundedRadius;
            radii[4] = radii[5] = bottomRightRoundedRadius;
            radii[6] = radii[7] = bottomLeftRoundedRadius;
        } finally {
            attributes.recycle();
        }

        // Gives the layout a background drawable, transparent unless the XML supplied one.
        if (this.getBackground() == null) {
            this.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Covers the full view bounds; padding is ignored.
        RectF rect = new RectF(0, 0, w, h);

        this.path = new Path();
        this.path.addRoundRect(rect, this.radii, Path.Direction.CW);
        this.path.close();
    }

    public void setClipPath(boolean shouldClip) {
        Log.d(TAG, String.format("setClipPath: %b", shouldClip));
        this.shouldClipPath = shouldClip;
        this.invalidate();
    }

    public void setCornerRadius(float[] radii) {
        Log.d(TAG, String.format("setCornerRadius: %s", Arrays.toString(radii)));
        // Must hold eight values in the same corner order. The array is kept by reference and read
        // when onSizeChanged next builds the path.
        this.radii = radii;
        this.invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Log.d(TAG, String.format("dispatchDraw: %s", canvas));
        // save and restore confine the clip to the children, so drawing after this call on the
        // same canvas is unclipped.
        canvas.save();
        if (this.shouldClipPath) {
            canvas.clipPath(this.path);
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
