/*
 * A row of dots used as a page indicator: one circle view per page, drawn in the on colour at the
 * current position and the off colour elsewhere. Every setter rebuilds the full list of dot views
 * in initDots, then replaces this layout's children with them in resetViews. The constructor reads
 * attributes through those same setters, so each one rebuilds in turn.
 */
package io.telnerex.internal.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import io.telnerex.R;
import io.telnerex.internal.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TPDotPager extends LinearLayout {
    /**
     * Recreated from scratch on each change. The layout's children mirror it after resetViews.
     */
    private List<View> dotViews = new ArrayList<View>();
    private int dots;
    /**
     * Zero-based. A position outside 0 to dots-1 leaves every dot in the off colour.
     */
    private int pos;
    /**
     * In pixels, rounded to whole pixels when the dots are built.
     */
    private float dotDiameter;
    private int onColor;
    private int offColor;

    public TPDotPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initAttributes(context, attrs);
        this.initDots();
        this.resetViews();
    }

    public void setDots(int dots) {
        this.dots = dots;
        this.initDots();
        this.resetViews();
    }

    public void setPos(int pos) {
        this.pos = pos;
        this.initDots();
        this.resetViews();
    }

    public int getPos() {
        return this.pos;
    }

    public void setDotDiameter(float diameter) {
        this.dotDiameter = diameter;
        this.initDots();
        this.resetViews();
    }


    public void setOffColor(int offColor) {
        this.offColor = offColor;
        this.initDots();
        this.resetViews();
    }

    public void setOnColor(int onColor) {
        this.onColor = onColor;
        this.initDots();
        this.resetViews();
    }

    private void initDots() {
        this.dotViews.clear();

        int sizePx = Math.round(this.dotDiameter);
        // One params object shared by every dot, with 5 px side margins. For example, three 6 px
        // dots take 3 × (6 + 10) = 48 px.
        LayoutParams params = new LayoutParams(sizePx, sizePx);
        params.setMargins(5, 0, 5, 0);
        for (int i = 0; i < this.dots; i++) {
            // For example, with 4 dots and pos 1 the second dot uses the on colour.
            ShapeDrawable drawable = (this.pos == i)
                    ? UIUtils.drawCircle(this.getContext(), sizePx, sizePx, this.onColor)
                    : UIUtils.drawCircle(this.getContext(), sizePx, sizePx, this.offColor);

            View view = new View(this.getContext());
            view.setLayoutParams(params);
            view.setBackground(drawable);

            this.dotViews.add(view);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TPDotPager);

        try {
            // Dots are set before the diameter, so that first rebuild uses a diameter of 0. The
            // default diameter is 3 px.
            this.setDots(attributes.getInt(R.styleable.TPDotPager_dots, 0));
            this.setDotDiameter(attributes.getDimension(R.styleable.TPDotPager_dot_diameter, 3.0f));
            this.setOnColor(attributes.getColor(R.styleable.TPDotPager_dot_on_color, Color.BLACK));
            this.setOffColor(attributes.getColor(R.styleable.TPDotPager_dot_off_color, Color.GRAY));
            this.setGravity(Gravity.CENTER);
        } finally {
            attributes.recycle();
        }
    }

    //redraw the dots
    private void resetViews() {
        // Removes every child, not just earlier dots, before adding the current list.
        this.removeAllViews();

        for (View view : this.dotViews) {
            this.addView(view);
        }
    }
}
