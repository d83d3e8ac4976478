package com.gallavo.trimet.ui.fragments.trimetcontent;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;
import org.trimet.stub.server.Payment;

/**
 * My Tickets after a purchase: a rider signed in with a saved card buys two Adult 2.5-Hour tickets (from a
 * buyticket link, the menu being closed to purchases). A tall screen shows every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MyTicketsTest {
    private static final String CARD = "Visa (XXXX-XXXX-XXXX-1111)";
    private Activity main;

    @Before
    public void buyTwoTicketsOnceTheCardPays() throws Exception {
        Start.launch();
        // The buyticket link puts one Adult 2.5-Hour ticket in the cart; the plus tap below makes
        // it 2.
        main = Taps.open("org.trimet.mt.mobiletickets://buyticket?rider=Adult&fare=2.5-Hour");
        // Registering after launch signs the running app in.
        new RiderAccount().saveCard();

        main.findViewById(R.id.item_view_cart_ticket_plus_img).performClick();
        main.findViewById(R.id.trimet_cart_checkout).performClick();
        Start.settle();
        Taps.tap(screen(), CARD);
        Taps.tap(Taps.dialog(), "Yes");
        // Payment is off by default, so the first charge is declined and the cart is kept for a
        // second try.
        assertTrue(Taps.texts(Taps.dialog()).contains("Your card was declined."));
        Taps.tap(Taps.dialog(), "OK");
        Payment.setPaysForTest(true);
        Taps.tap(screen(), CARD);
        // 2 tickets at $2.50 each make $5.00.
        assertTrue(Taps.texts(Taps.dialog()).contains("Buy 2 tickets for $5.00?"));
        Taps.tap(Taps.dialog(), "Yes");
        assertEquals("Purchase Successful!", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void tearDown() {
        Payment.setPaysForTest(false);
    }

    /**
     * The bought tickets are stored; the app's last day to activate tickets has passed
     * (DateUtils.stillHaveTimeToActivateTickets), so a tap on one is refused and it stays stored.
     */
    @Test
    public void boughtTicketsAreStoredAndTheirActivationIsRefusedPastTheAppsLastDay() throws Exception {
        // "  2" is the count of stored tickets of this kind, kept with the leading spaces as
        // shown.
        List<String> stored = asList("IN USE TICKETS", "STORED TICKETS", "  2", "Adult", "2.5-Hour Ticket", "EXPIRED TICKETS");
        refresh();
        assertEquals(stored, Taps.texts(list()));

        Taps.tap(list(), "Adult");
        List<String> shown = Taps.texts(Taps.dialog());
        assertTrue(shown.contains("Purchases unavailable"));
        assertFalse(shown.contains("Activate this ticket now?"));
        Taps.tap(Taps.dialog(), "OK");
        // Refreshed again, so a ticket activated on the server would show as in use had the tap
        // gone through.
        refresh();
        assertEquals(stored, Taps.texts(list()));
    }

    private void refresh() throws InterruptedException {
        // The toolbar's secondary button reloads the list; settle waits for the reload.
        main.findViewById(R.id.trimet_toolbar_secondary_button).performClick();
        Start.settle();
    }

    private View screen() {
        return main.getWindow().getDecorView();
    }

    private View list() {
        return main.findViewById(R.id.fragment_list_recycler_view);
    }
}
