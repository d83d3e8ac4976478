/*
 * Checks that FlipItemAnimator, given a removal and then an addition, calls both finish hooks in
 * that order once the main looper has run. The two views are children of a layout set as an
 * activity's content, so they are attached to a window while they animate.
 */
package com.gallavo.rider.ui.animators;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlipItemAnimatorTest {

    @Test
    public void removedAndAddedRowsFinishTheirFlip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout list = new LinearLayout(activity);
        View removed = new View(activity);
        View added = new View(activity);
        list.addView(removed);
        list.addView(added);
        activity.setContentView(list);
        List<String> finished = new ArrayList<>();
        // The anonymous subclass records each finish hook in the order it is called.
        FlipItemAnimator animator = new FlipItemAnimator() {
            @Override
            public void onRemoveFinished(RecyclerView.ViewHolder item) {
                finished.add("removed");
            }

            @Override
            public void onAddFinished(RecyclerView.ViewHolder item) {
                finished.add("added");
            }
        };

        // RecyclerView.ViewHolder is abstract, so each view is wrapped in an empty anonymous
        // subclass.
        animator.animateRemove(new RecyclerView.ViewHolder(removed) { });
        animator.animateAdd(new RecyclerView.ViewHolder(added) { });
        // Runs the main looper one second ahead, so callbacks posted for up to that time are run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Both hooks must have fired, the removal first.
        assertEquals(Arrays.asList("removed", "added"), finished);
    }
}
