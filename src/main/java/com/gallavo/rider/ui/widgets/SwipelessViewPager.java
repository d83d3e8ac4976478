/*
 * Pager whose touch handlers both return false, so it never takes a drag away from its pages or
 * consumes a touch itself.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores touches, so its page only changes through setCurrentItem.
 */
public class SwipelessViewPager extends ViewPager {

    public SwipelessViewPager(Context context) {
        super(context);
    }

    public SwipelessViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false lets the touch reach views inside the current page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
