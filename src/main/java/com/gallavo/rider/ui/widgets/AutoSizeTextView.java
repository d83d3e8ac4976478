/*
 * A TextView that shrinks its text size after drawing until the text fits its padded width or
 * height. A one-line view steps the size down until ellipsizing no longer shortens the text. A
 * multi-line view steps the size down until a StaticLayout fits within the original text size
 * times the original line count. The first shrinkToFit call records the starting size and max
 * lines. setText raises a flag so the next single-line fit starts again from that starting size.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoSizeTextView extends TextView {

    /**
     * Set by setText and cleared by the single-line pass, so new text can grow back up to the
     * starting size instead of only shrinking further.
     */
    private boolean textChanged = true;
    private boolean fitToBox = true;
    // Minimum text size for this text view
    private float minTextSize = 8;

    /**
     * Zero means not yet captured. shrinkToFit fills it with the text size in force on its first
     * call, and this becomes the upper limit for every later fit.
     */
    private float maxTextSize = 0;

    /**
     * Read from getMaxLines together with maxTextSize. A value of 1 selects the single-line
     * branch.
     */
    private int originalLines = 0;

    /**
     * Read from the framework's textAllCaps attribute so the fit is measured on the uppercased
     * text the user actually sees.
     */
    private Boolean isAllCaps = false;

    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isAllCaps = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "textAllCaps", false);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        isAllCaps = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "textAllCaps", false);
    }

    // Getter method for the fit-to-box flag
    public boolean isFitTextToBox() {
        return fitToBox;
    }

    // Setter method for the fit-to-box flag
    public void setFitTextToBox(boolean value) {
        fitToBox = value;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * Fitting runs after the frame is drawn. A changed size shows on a later draw, and it stops
     * changing once the computed size equals the current one.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (fitToBox) {
            shrinkToFit();
        }

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        textChanged = true;
        super.setText(text, type);
    }

    /**
     * Sizes step down by 2 px from the starting point and stop once the text fits or the size is
     * no longer above minTextSize. The last size can fall up to 2 px below the minimum: from 29
     * with a minimum of 8, the steps end at 7.
     */
    protected void shrinkToFit() {
        float minTextSize = getMinTextSize();

        int textBoxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence text = getText();
        if (isAllCaps) {
            text = text.toString().toUpperCase();
        }

        if (maxTextSize == 0) {
            maxTextSize = getTextSize();
            originalLines = getMaxLines();
        }

        Rect bounds = new Rect();
        TextPaint textPaint = getPaint();
        final float textSize = getTextSize();



        // Set the view to have a 1-line text
        if (originalLines == 1) {
            // Measuring happens on a copy of the paint, so the view's own paint keeps its size
            // until setTextSize is called.
            TextPaint textPaint2 = new TextPaint(textPaint);

            float fitSize;

            if (textChanged){
                fitSize = maxTextSize;
                textChanged = false;
            }else {
                fitSize = textSize;
            }

            textPaint2.setTextSize(fitSize);

            // The loop compares by reference and relies on ellipsize returning the same object
            // when the text fits at the given width.
            while (fitSize > minTextSize && text != TextUtils.ellipsize(text, textPaint2, textBoxWidth, TextUtils.TruncateAt.END)) {
                fitSize -= 2;
                textPaint2.setTextSize(fitSize);
            }

            // Fit text to one line
            if (fitSize != textSize) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, fitSize);
            }
        }

        // Set the view to have a multi-line text
        else {
            // Get line count
            int lineCount = getLineCount();
            float fitSize = maxTextSize;
            int fitHeight = getTextHeight(text, textPaint, textBoxWidth, fitSize);
            int height = lineCount;
            // Line height is approximated by the text size. A 30 px start over 3 lines allows 90
            // px of layout height.
            float maxHeight = maxTextSize * originalLines;

            // The loop stops once fitSize reaches minTextSize, even if the text never fits.
            while (fitSize > minTextSize && fitHeight > maxHeight) {
                fitSize -= 2;

                TextPaint textPaint2 = new TextPaint(textPaint);
                textPaint2.setTextSize(fitSize);
                StaticLayout layout = new StaticLayout(text, textPaint2, textBoxWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1.0f,0.0f, true);

                fitHeight = layout.getHeight();
                height = layout.getLineCount();
            }

            // fit text to the line count
            if (height != lineCount) {
                setLines(height);
            }

            // Set text size
            if (textPaint.getTextSize() != fitSize) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, fitSize);
            }
        }
    }

    /**
     * Builds a throwaway layout with a copied paint at the requested size and returns its pixel
     * height.
     */
    private int getTextHeight(CharSequence source, TextPaint textPaint, int width, float textSize) {
        textPaint = new TextPaint(textPaint);
        textPaint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(source, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f,
                0.0f, true);

        return layout.getHeight();
    }
}
