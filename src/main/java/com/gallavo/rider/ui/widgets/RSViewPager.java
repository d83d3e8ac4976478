/*
 * ViewPager whose swiping can be switched off, and which shows a network-lost option sheet instead
 * of paging when the App reports no network connectivity. Interception checks the enabled flag,
 * then connectivity, then whether a sheet is already visible. Repeated touches while offline
 * therefore keep the visible sheet rather than stacking new ones.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gallavo.rider.App;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;

import org.trimet.mt.mobiletickets.R;

public class RSViewPager extends ViewPager {

    private boolean scrollingEnabled = true;
    private OptionSheetDialog.Builder dialogBuilder;


    public RSViewPager(Context context) {
        super(context);
    }

    public RSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is disabled, every touch is reported as consumed without reaching the
        // base class, so no paging happens.
        return !scrollingEnabled || super.onTouchEvent(event);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollingEnabled) {
            if (((App)getContext().getApplicationContext()).getNetworkConnectivity()) {
                return super.onInterceptTouchEvent(event);
            }
            else {
                // Builds a sheet only if none has been built yet or the last one is no longer
                // shown.
                if ((dialogBuilder == null) || (!dialogBuilder.isShown())) {
                    dialogBuilder = OptionSheetDialog.builder(getContext());
                    dialogBuilder = OptionSheetDialog.builder(getContext());
                    dialogBuilder.setTitle(getContext().getString(R.string.network_lost_title))
                            .setDetails(getContext().getString(R.string.network_lost_msg))
                            .addOption("OK", false, view -> {
                            })
                            .addOption("Try Again", true, view -> {
                                // Re-runs the interception with a fresh cancel event, so the
                                // connectivity check happens again without replaying the old touch.
                                long now = SystemClock.uptimeMillis();
                                MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                                onInterceptTouchEvent(cancel);
                                cancel.recycle();
                            })
                            .build()
                            .show();
                }
                // Touches are not intercepted while offline, so the children still receive them.
                return false;
            }
        }
        else
            return false;
    }

    public void enableScrolling(boolean enable) {
        scrollingEnabled = enable;
    }
}
