/*
 * FrameLayout that clips its drawing to a circle inscribed in its padded bounds and strokes a
 * border ring around it. It can also be aligned under another layout, and slid up and faded by
 * scrolling. onLayout records the first top offset and padding, then recomputes the circle
 * geometry, which stays frozen while the scroll offset is non-zero. animateScroll moves the top
 * margin and alpha according to the accumulated scroll. updateIconLayout, run through
 * matchIconLayout, resets the scroll, sets margins from the other layout's window position, and
 * stores the top margin that animateScroll starts from.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.gallavo.rider.ui.util.UIUtils;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class RoundLayout extends FrameLayout {

    private Path clipPath = new Path();
    private Boolean shouldClipPath = true;
    private int borderWidth = 0;
    private int borderColor = 0;
    /**
     * Stays at -1 until the first layout with no scroll records getTop(); updateIconLayout
     * subtracts it when computing margins.
     */
    private int offsetTop = -1;
    /**
     * Scroll accumulated by animateScroll; while it is non-zero, onLayout keeps the circle
     * geometry unchanged.
     */
    private int scrollTop = 0;
    /**
     * Top margin set by updateIconLayout and used as the base that animateScroll subtracts from.
     */
    private int marginTop = 0;
    /**
     * Padding recorded on the first layout and restored by setShouldClipPath(true).
     */
    private Rect padding = new Rect();
    private PointF centerPoint;
    private float radiusF;
    private Rect mapBoundingBox;
    /**
     * Applied as the view's alpha on every layout pass.
     */
    private float maxAlpha = 0.99F;

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public RoundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);

        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Timber.d("onLayoutChange");
        });
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);

        try {
            shouldClipPath = array.getBoolean(2, true);
            borderWidth = array.getDimensionPixelSize(1, 4);
            borderColor = array.getColor(0, getResources().getColor(R.color.light_8f_gray));
        }
        finally {
            array.recycle();
        }
    }

    public Boolean getShouldClipPath() {
        return shouldClipPath;
    }

    public void setShouldClipPath(Boolean shouldClipPath) {
        this.shouldClipPath = shouldClipPath;

        if (!shouldClipPath) {
            // remove all margins
            MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            params.topMargin = 0;
            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            setLayoutParams(params);
            setAlpha(1.0f);
            setPadding(0, 0, 0, 0);
        }
        else {
            // restore the padding captured on first layout
            setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getOffsetTop() {
        return offsetTop;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        setAlpha(maxAlpha);
        Timber.d("onLayout()");
        if ((offsetTop < 0) && (scrollTop == 0)) {
            offsetTop = getTop();
            padding.left = getPaddingLeft();
            padding.top = getPaddingTop();
            padding.right = getPaddingRight();
            padding.bottom = getPaddingBottom();
        }

        super.onLayout(changed, left, top, right, bottom);

        // Inset that keeps the circle and its border inside the padding. With borderWidth 4,
        // offset = 8 + 2 = 10. For a 200x300 view with no padding: l=10, t=10, r=190, b=290, so
        // cw=180 and ch=280. The radius is 90, taken from the shorter side, with center (100,150),
        // radiusF = 90 + 10 - 2 = 98, and a bounding box from (10,60) to (190,240).
        int offset = borderWidth*2 + (borderWidth/2);

        int l = getPaddingLeft() + offset;
        int t = getPaddingTop() + offset;
        int r = right - left - getPaddingRight() - offset;
        int b = bottom - top - getPaddingBottom() - offset;

        int cw = r-l;
        int ch = b-t;

        int radius = cw < ch ? cw / 2 : ch / 2;

        PointF centerPoint = new PointF(l + cw / 2, t + ch / 2);
        // radiusF works out to about radius + 2 * borderWidth, so the border ring lies outside the
        // clip circle.
        float radiusF = radius + offset - borderWidth / 2;

        // Recomputed on every layout, even while scrolled.
        mapBoundingBox = new Rect(
                (int)centerPoint.x - radius,
                (int)centerPoint.y - radius,
                (int)centerPoint.x + radius,
                (int)centerPoint.y + radius);

        // While scrolled, the center, radius and clip path keep their unscrolled values, so
        // layouts triggered by animateScroll's margin changes do not move or resize the circle.
        if(scrollTop == 0) {
            this.centerPoint = centerPoint;
            this.radiusF = radiusF;

            clipPath.reset();
            clipPath.addCircle(
                    centerPoint.x,
                    centerPoint.y,
                    radius,
                    Path.Direction.CW
            );
        }
    }

    public void setMaxAlpha(float maxAlpha) {
        this.maxAlpha = maxAlpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // centerPoint is set only by a layout with no scroll, so drawing with clipping on needs
        // such a layout first.
        if (shouldClipPath) {
            if (borderWidth > 0) {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(borderColor);
                paint.setStrokeWidth(borderWidth);

                Timber.d("border with: %d", borderWidth);
                Timber.d("isAntiAlias: %b, isFilterMap: %b, isDipher: %b", paint.isAntiAlias(), paint.isFilterBitmap(), paint.isDither());

                // Drawn before the clip is applied, so the ring is not cut off by the circle.
                canvas.drawCircle(centerPoint.x, centerPoint.y, radiusF, paint);

            }

            canvas.clipPath(clipPath);
        }

        super.onDraw(canvas);
    }

    public void animateScroll(int x, int y) {
        // y is a delta, so repeated calls add up.
        scrollTop += y;
        Timber.d("animateScroll %d", scrollTop);

        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        // The layout rises three quarters as fast as the scroll: a scrollTop of 64 lifts it 48 px
        // above marginTop.
        layoutParams.topMargin = marginTop-scrollTop*3/4;
        setLayoutParams(layoutParams);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // calculate alpha accordingly to displayMetrics dpi
        float alpha = Math.max(1.0f - ((float)scrollTop * 2.5f)/(float)dm.densityDpi, 0.0f);
        // At 320 dpi, a scrollTop of 64 gives 1 - 160/320 = 0.5, and from a scrollTop of 128 the
        // value is clamped at 0.
        setAlpha(alpha);
    }


    /**
     * Aligns once now and again on every layout change of providerIconLayout; each call registers
     * one more listener.
     */
    public void matchIconLayout(final Context context, final FrameLayout providerIconLayout) {
        updateIconLayout(context, providerIconLayout);

        providerIconLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateIconLayout(context, providerIconLayout);
            }
        });
    }

    protected void updateIconLayout(final Context context, final FrameLayout providerIconLayout){
        // Alignment cancels any scroll, so the margins are computed from the unscrolled position.
        if (scrollTop > 0) {
            scrollTop = 0;
            setAlpha(1.0f);
        }

        int offsetTop = getOffsetTop();
        int statusBarHeight = UIUtils.getStatusBarHeight(context);

        int[] location = new int[2];
        providerIconLayout.getLocationOnScreen(location);
        Timber.d("screen: %d, %d", location[0], location[1]);
        // The window position overwrites the screen position in location, so only window
        // coordinates feed the margins.
        providerIconLayout.getLocationInWindow(location);
        Timber.d("window: %d, %d", location[0], location[1]);
        MarginLayoutParams pmargins = (MarginLayoutParams) providerIconLayout.getLayoutParams();
        Timber.d("pmargins: %d, %d", pmargins.width, pmargins.height);
        MarginLayoutParams lmargins = (MarginLayoutParams) getLayoutParams();
        Timber.d("lmargins: %d, %d", lmargins.width, lmargins.height);

        View view = (View) getParent();
        // An explicit size in the layout params wins; otherwise this layout uses the parent's size
        // and the icon layout uses its own.
        int w = lmargins.width > 0 ? lmargins.width : view.getWidth();
        int h = lmargins.height > 0 ? lmargins.height : view.getHeight();

        int pw = pmargins.width > 0 ? pmargins.width : providerIconLayout.getWidth();
        int ph = pmargins.height > 0 ? pmargins.height : providerIconLayout.getHeight();

        Timber.d("wh [%d,%d] pw [%d,%d]", w, h, pw, ph);

        lmargins.leftMargin = 0;
        // Example: with the icon at window y 400, a status bar of 60 and offsetTop 100, topMargin
        // is 240; with h 1000 and ph 120, bottomMargin = 1000 - (240 + 120 + 100) = 540.
        lmargins.topMargin = location[1] - statusBarHeight - offsetTop;
        lmargins.rightMargin = 0;
        lmargins.bottomMargin = h - (lmargins.topMargin + ph + offsetTop);

        Timber.d("setLayoutParams: [%d,%d][%d,%d]", lmargins.leftMargin, lmargins.topMargin, lmargins.rightMargin, lmargins.bottomMargin);

        setTop(0);
        setLayoutParams(lmargins);
        // Stored as the base for animateScroll's margin offset.
        marginTop = lmargins.topMargin;
    }

    public Rect getMapBoundingBox() {
        return mapBoundingBox;
    }
}
