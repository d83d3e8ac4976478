/*
 * Drives the main activity from a fresh start, using the Taps, Start and Clock helpers against the
 * stub server. The drawer test reads the drawer's items before and after a rider account is set up
 * and its tickets synced. The safety light test follows the toolbar action to the flashing screen
 * and samples its animation. The clock test winds the clock back across a pause and resume.
 * tearDown resets Payment and Clock after every test so no test sees another's settings.
 */
package com.gallavo.trimet.ui.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gallavo.trimet.ui.fragments.trimetcontent.MyAccountFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.RiderAccount;
import com.gallavo.trimet.ui.fragments.trimetcontent.SafetyLightFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.trimet.mt.mobiletickets.Clock;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;
import org.trimet.stub.server.Payment;

/** The main screen's drawer, its safety light and the security error screen, driven from the start. */
@RunWith(RobolectricTestRunner.class)
public class TriMetScreensTest {

    @After
    public void tearDown() throws Exception {
        Payment.setPaysForTest(false);
        Clock.reset();
    }

    @Test
    public void drawerShowsItemsForSignedOutAndSignedInRiderAndCountsUsableTickets() throws Exception {
        TriMetActivity main = (TriMetActivity) Taps.openApp();
        // Signed out, the drawer offers Sign In and shows a usable-ticket count of 0.
        assertEquals(asList("TriMet Tickets", "Buy Tickets", "My tickets", "0", "Trip Tools", "More Rides Nearby", "Sign In", "Help"),
                Taps.drawer(main));

        RiderAccount rider = new RiderAccount().saveCard();
        rider.buyDeclinedThenPaid(101, 2);
        // The sync must emit true before the drawer is read again.
        assertTrue(main.trimetTicketManager.synchronizeAndPushUpdates().toBlocking().first());

        // Once signed in, Sign In gives way to My Account and the rider's mail, and the ticket
        // count becomes 2.
        assertEquals(asList("TriMet Tickets", "Buy Tickets", "My tickets", "2", "Trip Tools", "More Rides Nearby", "My Account",
                rider.mail, "Help"), Taps.drawer(main));
        int screens = main.getSupportFragmentManager().getBackStackEntryCount();
        Taps.drawer(main, "My Account");
        // Opening My Account from the drawer pushes exactly one back stack entry.
        assertEquals(screens + 1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.trimet_fragment_content) instanceof MyAccountFragment);
    }

    @Test
    public void safetyLightOpensFromTheToolbarActionAndFlashes() throws Exception {
        TriMetActivity main = (TriMetActivity) Taps.openApp();
        main.findViewById(R.id.trimet_toolbar_primary_button).performClick();
        View sheet = Taps.dialog();
        assertTrue(Taps.texts(sheet).containsAll(asList("Safety light", "Turn on the safety light?", "No", "Yes")));
        Taps.tap(sheet, "Yes");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.trimet_fragment_content) instanceof SafetyLightFragment);
        assertEquals("Safety light", ((TextView) main.findViewById(R.id.trimet_toolbar_title)).getText().toString());
        View flasher = main.findViewById(R.id.safety_light_flasher);
        int light = ((ColorDrawable) flasher.getBackground()).getColor();
        int under = ((ColorDrawable) ((View) flasher.getParent()).getBackground()).getColor();
        // The summed per-channel distance between the flasher and its parent's background must
        // exceed 255; for example, white over black sums to 765.
        assertTrue("the flash must show on the screen", Math.abs(Color.red(light) - Color.red(under))
                + Math.abs(Color.green(light) - Color.green(under)) + Math.abs(Color.blue(light) - Color.blue(under)) > 255);
        Animation flash = flasher.getAnimation();
        assertEquals(Animation.INFINITE, flash.getRepeatCount());
        // getStartTime is Animation.START_ON_FIRST_FRAME, which is -1, until the animation has
        // drawn a frame, so it is clamped to 0.
        long start = Math.max(0, flash.getStartTime());
        float[] alphas = new float[3];
        Transformation step = new Transformation();
        for (int i = 0; i < 3; i++) {
            // Samples the alpha at 0, 400 and 800 ms after the start.
            flash.getTransformation(start + 400 * i, step);
            alphas[i] = step.getAlpha();
        }
        assertEquals(0.5f, alphas[1], 0.01f);
        // Half alpha at the midpoint, with the two ends a full unit apart, means the alpha sweeps
        // between 0 and 1 over the 800 ms, in either direction.
        assertEquals(1f, Math.abs(alphas[0] - alphas[2]), 0.01f);
    }

    @Test
    public void clockSetBackSinceTheLastSyncOpensTheSecurityErrorScreen() throws Exception {
        TriMetActivity main = (TriMetActivity) Taps.openApp();
        // the app has synced as it started; the rider leaves it (onPause records the time and asks
        // for a check), sets the phone's clock a day back and comes back (onResume runs the check)
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(main);
        // A day behind the real time puts the clock before the sync made at start-up, so the check
        // on resume must fail.
        Clock.set(System.currentTimeMillis() - Duration.ofDays(1).toMillis());
        phone.callActivityOnResume(main);
        Start.settle();

        Activity error = Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(error instanceof TrimetErrorActivity);
        // The main activity finishes, so the rider cannot go back to it from the error screen.
        assertTrue(main.isFinishing());
        assertTrue(Taps.texts(error.getWindow().getDecorView()).containsAll(asList("Check your clock",
                "Your device clock is behind. Set the correct time to use tickets.", "Settings", "More help",
                "Call customer service", "Write to the help desk")));
        error.findViewById(R.id.error_top_button).performClick();
        // The top button opens the system's date settings.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(error).getNextStartedActivity().getAction());
    }
}
