/*
 * A ScrollView whose measured height never exceeds a maximum read from its MaxHeightScrollView
 * styleable. Every onMeasure passes an AT_MOST spec with that value to the superclass, in place of
 * the height spec from the parent.
 */
package com.gallavo.rider.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import org.trimet.mt.mobiletickets.R;

public class MaxHeightScrollView extends ScrollView{
    /**
     * Pixel fallback used when the XML does not set the attribute.
     */
    private final int defaultHeight = 200;
    /**
     * Stays 0 when the one-argument constructor is used, in edit mode, or with null attributes,
     * and onMeasure then caps the height at zero.
     */
    private int maxHeight;
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){

        if (isInEditMode() || attrs == null){
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        maxHeight = a.getDimensionPixelSize(0, defaultHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is discarded, so the view may report up to maxHeight even
        // when the parent offers less.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
