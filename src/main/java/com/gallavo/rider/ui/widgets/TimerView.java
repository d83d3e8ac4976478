/*
 * Shows a countdown time, a next-arrival message and a circular progress ring from the
 * next_ride_timer layout. setTime shows a green time with the message visible, while setInvalid
 * shows a grey "00:00" with the message removed from layout. flash makes the time blink until it
 * is turned off, and progress calls go straight to the ring.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class TimerView extends RelativeLayout {

    @BindView(R.id.nextArrival)
    TextView nextArrival;
    @BindView(io.telnerex.R.id.time)
    TextView time;
    @BindView(R.id.circularProgress)
    CircleProgressBar progressBar;

    /**
     * One fade lasts 800 ms; with REVERSE repeat, the time fades out and back in every 1,600 ms.
     */
    private static long FLASH_INTERVAL = 800;

    public TimerView(Context context) {
        super(context);
        init(null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(final AttributeSet attrs) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.next_ride_timer, this, true);
        // Binding happens before the early return, so the views are available on every
        // construction path, unlike the progress reset below.
        ButterKnife.bind(this);

        if ((attrs == null) || (isInEditMode())) {
            return;
        }

        // Starts the ring empty only for views inflated from XML outside the layout editor.
        progressBar.setProgress(0);
    }

    public float getProgress() {
        return progressBar.getProgress();
    }

    public void setProgress(final float value) {
        progressBar.setProgress(value);
    }

    public void setAnimatedProgress(final float value) {
        progressBar.setProgressWithAnimation(value);
    }

    public void setTime(final String timeText) {
        time.setText(timeText);
        time.setTextColor(getResources().getColor(R.color.registration_green));
        nextArrival.setVisibility(VISIBLE);
    }

    public void setInvalid() {
        time.setText("00:00");
        time.setTextColor(getResources().getColor(R.color.dark_5b_gray));
        // GONE removes the message from layout rather than leaving empty space as INVISIBLE would.
        nextArrival.setVisibility(GONE);
    }

    public void flash(final boolean shouldFlash) {
        if (shouldFlash) {
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(FLASH_INTERVAL);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            time.startAnimation(animation);
        } else {
            time.clearAnimation();
        }
    }

    public void setMessage(final String value) {
        nextArrival.setText(value);
    }
}
