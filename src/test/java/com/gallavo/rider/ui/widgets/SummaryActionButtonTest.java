/*
 * Checks that a tap on the label reaches the button's click listener only while no loading
 * indicator runs. The button is built from an attribute set with the actionLabel "Request". Taps
 * are counted by the listener.
 */
package com.gallavo.rider.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.trimet.mt.mobiletickets.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SummaryActionButtonTest {

    @Test
    public void labelTapDoesNothingWhileLoadingAndActsAfterwards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SummaryActionButton button = new SummaryActionButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.actionLabel, "Request").build());
        AtomicInteger taps = new AtomicInteger();
        // The listener is set on the button itself, while the taps go to labelTextView.
        button.setOnClickListener(v -> taps.incrementAndGet());

        button.startLoadingIndicator();
        button.labelTextView.performClick();
        button.stopLoadingIndicator();
        button.labelTextView.performClick();

        // One count: only the tap made after stopLoadingIndicator got through.
        assertEquals(1, taps.get());
    }
}
