/*
 * Shrinks a text view's font after each draw until its text fits the available width, stepping the
 * size down by 2 px at a time. On its first pass it records the starting size and max-line count,
 * and every later pass measures against those. A view limited to one line tests the text with
 * TextUtils.ellipsize. Any other view compares a StaticLayout height with the starting size times
 * the starting line count, and may also change its line count. setText raises a flag so the
 * one-line path starts again from the full size after new text.
 */
package io.telnerex.internal.ui.widgets;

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

/**
 * Custom text view which changes the size of the text inside the bounds of the
 * view.
 */
public class AutoSizeTextView extends TextView {

    /**
     * Set by setText. Only the one-line path reads it and clears it.
     */
    private boolean textChanged = true;
    private boolean fitToBox = true;
    /**
     * In pixels, compared against getTextSize. A step can land below it: with the default 8, a
     * size of 9 steps to 7 and the loop stops.
     */
    private float minTextSize = 8.0f;
    /**
     * 0 means not yet recorded. The first shrinkToFit stores the size in effect at that moment.
     */
    private float maxTextSize = 0.0f;
    /**
     * The max-line count recorded on the first pass. A value of 1 selects the ellipsize-based
     * path.
     */
    private int originalLines = 0;
    private Boolean isAllCaps = false;

    /**
     * Both attribute constructors read attrs directly, so they need a non-null AttributeSet.
     */
    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //capture whether this text view displays its text in all caps
        this.isAllCaps = attrs.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res/android", "textAllCaps", false);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //capture whether this text view displays its text in all caps
        this.isAllCaps = attrs.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res/android", "textAllCaps", false);
    }

    public AutoSizeTextView(Context context) {
        // No attributes here, so all-caps stays false.
        super(context);
    }

    public boolean isFitTextToBox() {
        return this.fitToBox;
    }

    public void setFitTextToBox(boolean fit) {
        this.fitToBox = fit;
    }

    public float getMinTextSize() {
        return this.minTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs after drawing at the current size. setTextSize then triggers another layout and
        // draw, where the fit is checked again.
        super.onDraw(canvas);

        if (this.fitToBox) {
            this.shrinkToFit();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Lets the one-line path grow back to the full size when the new text is shorter.
        this.textChanged = true;
        super.setText(text, type);
    }

    protected void shrinkToFit() {
        float minTextSize = this.getMinTextSize();
        // Only horizontal padding is subtracted. The height limit is tested only in the multi-line
        // path.
        int width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        CharSequence text = this.getText();

        // Measure all-caps text in the upper-case form it is displayed in.
        if (isAllCaps) {
            text = text.toString().toUpperCase();
        }

        if (this.maxTextSize == 0) {
            this.maxTextSize = this.getTextSize();
            this.originalLines = this.getMaxLines();
        }

        Rect r = new Rect();

        TextPaint textPaint = this.getPaint();

        float textSize = this.getTextSize();
        if (this.originalLines == 1) {
            // A copy, so stepping the size does not alter the paint the view draws with.
            textPaint = new TextPaint(textPaint);
            // If the text has been changed, we want to reestablish
            // the original size first
            if (this.textChanged) {
                textSize = this.maxTextSize;
                this.textChanged = false;
            }
            textPaint.setTextSize(textSize);
            // ellipsize returns the same instance when the text fits, so the reference test
            // detects truncation. For example, starting at 20 px with text too wide at 20 and 18
            // but fitting at 16, the loop stops at 16.
            while (textSize > minTextSize && text != TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END)) {
                textSize -= 2;
                textPaint.setTextSize(textSize);
            }

            // Applies the size only when it changed, which stops each draw from starting another
            // layout.
            if (textSize != this.getTextSize()) {
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

        } else {
            int lines = this.getLineCount();
            // Unlike the one-line path, this always starts again from the full size.
            textSize = this.maxTextSize;
            int textHeight = this.getTextHeight(text, textPaint, width, textSize);
            // For example, a 30 px starting size and 2 original lines give a 60 px height limit.
            float desiredHeight = this.maxTextSize * this.originalLines;

            // The loop stops once the layout fits or the size reaches minTextSize.
            while (textSize > minTextSize && textHeight > desiredHeight) {
                textSize -= 2.0f;
                textPaint = new TextPaint(textPaint);
                textPaint.setTextSize(textSize);
                StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                textHeight = layout.getHeight();
                lines = layout.getLineCount();
            }

            // If the loop never ran, lines is the current count and nothing changes. Otherwise the
            // view takes as many lines as the smaller text needs.
            if (lines != this.getLineCount()) {
                this.setLines(lines);
            }

            if (this.getPaint().getTextSize() != textSize) {
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    /**
     * Uses the same width, spacing and padding arguments as the loop, so the first height compares
     * like for like with later steps.
     */
    private int getTextHeight(CharSequence source, TextPaint paint, int width, float textSize) {
        TextPaint paintCopy = new TextPaint(paint);
        paintCopy.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(source, paintCopy, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        return layout.getHeight();
    }
}
