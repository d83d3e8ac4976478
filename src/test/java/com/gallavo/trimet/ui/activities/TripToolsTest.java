/*
 * Picks Trip Tools in the drawer and checks that the app starts a view intent on the address held
 * in the trip_tools_url string resource, rather than opening an in-app screen. Pages.fetch then
 * loads that address, and the page must contain the words Trip Tools.
 */
package com.gallavo.trimet.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.trimet.mt.mobiletickets.Pages;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Taps;

@RunWith(RobolectricTestRunner.class)
public class TripToolsTest {

    @Test
    public void drawerOpensTheTripToolsPage() throws Exception {
        Activity main = Taps.openApp();
        Taps.drawer(main, "Trip Tools");

        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(main.getString(R.string.trip_tools_url), browser.getDataString());
        assertTrue(Pages.fetch(browser.getDataString()).contains("Trip Tools"));
    }
}
