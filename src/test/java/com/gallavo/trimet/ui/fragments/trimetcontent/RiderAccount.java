package com.gallavo.trimet.ui.fragments.trimetcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.cart.Entry;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.NewAccountInformation;
import com.gallavo.drateza.rest.models.billing.CardAddress;
import com.gallavo.drateza.rest.models.billing.CardData;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.trimet.App;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;
import org.trimet.stub.server.Payment;
import org.trimet.stub.server.StubServer;

/**
 * A rider's account at the ticketing server, made through the app's own managers (the ones the
 * app's component injects into My Account): registered as the create-account screen does, with a
 * card saved as the card screen does, and tickets bought with it as checkout does (Buy tickets
 * tells that purchases are turned off, so tests start behind that screen).
 */
public final class RiderAccount {
    public static final String PASSWORD = "secret99";
    /**
     * nanoTime makes each instance a new account on the stub server that the tests share.
     */
    public final String mail = "rider" + System.nanoTime() + "@example.org";
    public final SessionManager session;
    public final BillingManager billing;
    public final TicketManager tickets;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Registers the rider, which signs the app in. */
    public RiderAccount() throws Exception {
        StubServer.ensureStarted();
        // Done before the managers are taken from the component.
        App.get(app).initializeSecureStorage();
        // This fragment is made only to receive the injected managers; it is never shown.
        MyAccountFragment managers = new MyAccountFragment();
        App.get(app).getAppComponent().inject(managers);
        session = managers.sessionManager;
        billing = managers.billingManager;
        tickets = managers.ticketManager;
        NewAccountInformation account = new NewAccountInformation();
        account.updateContactInformation(new ContactInformation("5035550100", mail, PASSWORD, "Ann Rider", "Ann", "Rider"));
        account.setTermsAccepted(true);
        assertTrue(session.createAccount(app, account).toBlocking().first());
    }

    /** Saves a card, as the card screen does. */
    public RiderAccount saveCard() {
        // The first card and address are the empty old ones, so the second pair is saved as a new
        // profile. The screens show this number masked as XXXX-XXXX-XXXX-1111.
        billing.editBillingProfile(new CardAddress(0, null, null, null, null, null, null, null), new CardData(0, null, null, null, null),
                new CardAddress(0, "Ann Rider", "1 Main St", "", "Portland", "OR", "97201", "US"),
                new CardData(0, null, "4111111111111111", "12", "2039")).toBlocking().first();
        return this;
    }

    /** Orders the quantity of the catalog's product with the saved card; null when paid, else why not. */
    public String buy(int productId, int quantity) {
        // A card must be saved first; with none, get(0) throws.
        CardData card = billing.getCurrentBillingProfiles().get(0).getCardData();
        try {
            return tickets.order(card, Collections.singletonList(new Entry<>(new Product(productId, 0, ""), quantity)))
                    .toBlocking().first() ? null : "not ordered";
        } catch (RuntimeException refused) {
            // A refusal, such as a declined card, is returned as its message rather than thrown.
            return refused.getMessage();
        }
    }

    /** The first charge is declined; once the card processor is set to pay (a test resets it), the order is paid. */
    public void buyDeclinedThenPaid(int productId, int quantity) {
        assertEquals("Your card was declined.", buy(productId, quantity));
        // This switch is static and left on; each test turns it off again in tearDown.
        Payment.setPaysForTest(true);
        assertNull(buy(productId, quantity));
    }

    public void signOut() {
        session.logout(app).toBlocking().first();
    }
}
