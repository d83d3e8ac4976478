/*
 * Starts the app once, then opens three app links in turn through Taps.open and checks what each
 * one puts on screen. The helper shown reads whichever fragment sits in the main content
 * container.
 */
package com.gallavo.trimet.ui.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.gallavo.trimet.ui.fragments.trimetcontent.BuyTicketsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyTicketsFragment;

import io.telnerex.internal.ui.cards.TelneRexCardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;

/** The app's links: buyticket fills the cart, useticket opens My Tickets, telnerex the SDK's ride cards near the device. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        Start.launch();

        // The rider and fare query parameters fill the cart: one Youth 7-Day Pass at quantity 1
        // for $13.00, read in order from the cart list's texts.
        TriMetActivity buy = (TriMetActivity) Taps.open("org.trimet.mt.mobiletickets://buyticket?rider=Youth&fare=7-Day");
        assertTrue(shown(buy) instanceof BuyTicketsFragment);
        assertEquals(asList("1", "Youth", "7-Day Pass", "1", "$13.00"), Taps.texts(buy.findViewById(R.id.cart_recyclerview)));

        TriMetActivity use = (TriMetActivity) Taps.open("org.trimet.mt.mobiletickets://useticket");
        assertTrue(shown(use) instanceof MyTicketsFragment);

        // This link only has to land on the main activity; its visible effect is the card dialog
        // found next.
        assertTrue(Taps.open("org.trimet.mt.mobiletickets://telnerex") instanceof TriMetActivity);
        Dialog cards = Taps.dialog(TelneRexCardDialog.class);
        assertNotNull("no ride cards", cards);
        // Each provider name must appear somewhere in the dialog's view tree.
        for (String provider : new String[]{"Open City Bikes", "Open Metro Cab"}) {
            assertNotNull(provider, Taps.text(cards.getWindow().getDecorView(), provider));
        }
    }

    private static Fragment shown(TriMetActivity activity) {
        // Returns the fragment currently in the main content container, whichever one was shown
        // last.
        return activity.getSupportFragmentManager().findFragmentById(R.id.trimet_fragment_content);
    }
}
