package com.gallavo.trimet.ui.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.telnerex.internal.ui.cards.TelneRexCardDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.trimet.mt.mobiletickets.Start;

/** The ://telnerex link opens TriMetActivity on the transit SDK's ride cards near the device. */
@RunWith(RobolectricTestRunner.class)
public class TelneRexDeepLinkTest {

    @Test
    public void telneRexLinkOpensTheRideCards() throws Exception {
        Start.launch();
        Activity opened = Start.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("org.trimet.mt.mobiletickets://telnerex")));
        assertTrue(opened instanceof TriMetActivity);

        Dialog cards = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TelneRexCardDialog && d.isShowing())
                .findFirst().orElseThrow(() -> new AssertionError("no ride cards"));
        for (String provider : new String[]{"Open City Bikes", "Open Metro Cab"}) {
            ArrayList<View> found = new ArrayList<>();
            cards.getWindow().getDecorView().findViewsWithText(found, provider, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(provider, !found.isEmpty());
        }
    }
}
