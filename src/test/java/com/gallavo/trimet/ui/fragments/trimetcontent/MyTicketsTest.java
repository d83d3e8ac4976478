package com.gallavo.trimet.ui.fragments.trimetcontent;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.trimet.mt.mobiletickets.Taps.dialog;
import static org.trimet.mt.mobiletickets.Taps.tap;
import static org.trimet.mt.mobiletickets.Taps.texts;

import android.app.Activity;
import android.view.View;

import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.NewAccountInformation;
import com.gallavo.drateza.rest.models.billing.CardAddress;
import com.gallavo.drateza.rest.models.billing.CardData;
import com.gallavo.trimet.App;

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
        main = Taps.open("org.trimet.mt.mobiletickets://buyticket?rider=Adult&fare=2.5-Hour");
        MyAccountFragment account = new MyAccountFragment();
        App.get(main).getAppComponent().inject(account);
        NewAccountInformation rider = new NewAccountInformation();
        rider.updateContactInformation(new ContactInformation("5035550100", "rider" + System.nanoTime() + "@example.org",
                "secret99", "Ann Rider", "Ann", "Rider"));
        rider.setTermsAccepted(true);
        account.sessionManager.createAccount(main, rider).toBlocking().first();
        account.billingManager.editBillingProfile(new CardAddress(0, null, null, null, null, null, null, null),
                new CardData(0, null, null, null, null), new CardAddress(0, "Ann Rider", "1 Main St", "", "Portland", "OR",
                        "97201", "US"), new CardData(0, null, "4111111111111111", "12", "2039")).toBlocking().first();

        main.findViewById(R.id.item_view_cart_ticket_plus_img).performClick();
        main.findViewById(R.id.trimet_cart_checkout).performClick();
        Start.settle();
        tap(screen(), CARD);
        tap(dialog(), "Yes");
        assertTrue(texts(dialog()).contains("Your card was declined."));
        tap(dialog(), "OK");
        Payment.setPaysForTest(true);
        tap(screen(), CARD);
        assertTrue(texts(dialog()).contains("Buy 2 tickets for $5.00?"));
        tap(dialog(), "Yes");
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
        List<String> stored = asList("IN USE TICKETS", "STORED TICKETS", "  2", "Adult", "2.5-Hour Ticket", "EXPIRED TICKETS");
        refresh();
        assertEquals(stored, tickets());

        tap(list(), "Adult");
        List<String> shown = texts(dialog());
        assertTrue(shown.contains("Purchases unavailable"));
        assertFalse(shown.contains("Activate this ticket now?"));
        tap(dialog(), "OK");
        refresh();
        assertEquals(stored, tickets());
    }

    private void refresh() throws InterruptedException {
        main.findViewById(R.id.trimet_toolbar_secondary_button).performClick();
        Start.settle();
    }

    private View screen() {
        return main.getWindow().getDecorView();
    }

    private View list() {
        return main.findViewById(R.id.fragment_list_recycler_view);
    }

    private List<String> tickets() {
        return texts(list());
    }

}
