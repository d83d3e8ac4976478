/*
 * Checks that Purchase History lists each paid order with its total. Three tickets of product 101
 * are bought after one decline, then one ticket of product 103. The app is opened after both
 * orders, and the texts of the history screen are joined and matched against a pattern in which
 * the later order comes first.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Taps;
import org.trimet.stub.server.Payment;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @After
    public void tearDown() {
        Payment.setPaysForTest(false);
    }

    @Test
    public void twoOrdersAreListedWithTheirTotals() throws Exception {
        RiderAccount rider = new RiderAccount().saveCard();
        rider.buyDeclinedThenPaid(101, 3);
        // Null means paid; the processor still pays, because the step before turned paying on.
        assertNull(rider.buy(103, 1));

        // the app fetches the account's orders as it restores the signed-in session at start
        Activity main = Taps.openApp();
        Taps.drawer(main, "My Account");
        View screen = main.findViewById(R.id.trimet_fragment_content);
        Taps.tap(screen, "Purchase History");

        String shown = String.join("\n", Taps.texts(screen));
        // Each \S+ stands for one word between an order line and its total, so the pattern fixes
        // only the order numbers' form, the separators and the two totals. The assertion message
        // prints the joined texts when the pattern fails.
        assertTrue(shown, shown.matches("Order #\\d+\n\\S+\t - \t \\$26.00\nOrder #\\d+\n\\S+\t - \t \\$7.50"));
    }
}
