/*
 * Launches the app through Start and checks that the launcher activity is the splash screen.
 * Clicking its skip view starts another activity, which the shadow application records.
 * Start.follow then creates that activity, and it must be TriMetActivity showing either the buy or
 * the my-tickets fragment. Each fragment is looked up by a tag equal to its class's simple name.
 */
package com.gallavo.trimet.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.gallavo.trimet.ui.fragments.trimetcontent.BuyTicketsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyTicketsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensSplashThenSkipOpensTicketsScreen() throws Exception {
        Activity splash = Start.launch();
        assertTrue(splash instanceof TriMetSplashActivity);

        splash.findViewById(R.id.skip).performClick();
        Activity main = Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertTrue(main instanceof TriMetActivity);
        FragmentManager fragments = ((TriMetActivity) main).getSupportFragmentManager();
        // Either fragment passes; the test does not fix which one the main screen opens with.
        assertTrue(fragments.findFragmentByTag(BuyTicketsFragment.class.getSimpleName()) != null
                || fragments.findFragmentByTag(MyTicketsFragment.class.getSimpleName()) != null);
    }
}
