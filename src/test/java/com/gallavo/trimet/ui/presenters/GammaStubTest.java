package com.gallavo.trimet.ui.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.gallavo.drateza.cart.Entry;
import com.gallavo.rider.App;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.models.catalog.Tid;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.NewAccountInformation;
import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.drateza.rest.models.billing.CardAddress;
import com.gallavo.drateza.rest.models.billing.CardData;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.utils.IOUtils;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.trimet.mt.mobiletickets.R;
import org.trimet.stub.server.Payment;
import org.trimet.stub.server.StubServer;

/**
 * The app's session, billing and ticket managers (wired by the app's own component, through
 * GammaProvider) against the ticketing stand-in of the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class GammaStubTest {
    private Activity activity;
    private MobileWebViewPresenter managers;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.get(activity).initializeSecureStorage();
        managers = new MobileWebViewPresenter();
        managers.inject(activity);
        NewAccountInformation account = new NewAccountInformation();
        account.updateContactInformation(new ContactInformation("5035550100",
                "rider" + System.nanoTime() + "@example.org", "secret99", "Ann Rider", "Ann", "Rider"));
        account.setTermsAccepted(true);
        assertTrue(managers.sessionManager.createAccount(activity, account).toBlocking().first());
        CardAddress address = new CardAddress(0, "Ann Rider", "1 Main St", "", "Portland", "OR", "97201", "US");
        managers.billingManager.editBillingProfile(new CardAddress(0, null, null, null, null, null, null, null),
                new CardData(0, null, null, null, null), address, new CardData(0, null, "4111111111111111", "12", "2039")).toBlocking().first();
    }

    @After
    public void tearDown() {
        Payment.setPaysForTest(false);
    }

    @Test
    public void createdAccountIsSignedInAndItsSavedCardIsListed() {
        assertTrue(managers.sessionManager.getCurrentSession().toBlocking().first().isLoggedIn());
        List<BillingProfile> profiles = managers.billingManager.getCurrentBillingProfiles();
        assertEquals(1, profiles.size());
        assertTrue(profiles.get(0).getCardData().getCardNumber().endsWith("1111"));
    }

    @Test
    public void orderIsDeclinedUntilPaymentIsSetThenItsTicketsSync() throws Exception {
        CardData card = managers.billingManager.getCurrentBillingProfiles().get(0).getCardData();
        Tid tid = Catalog.fromJSON(new Gson(), IOUtils.textFromAssets(activity, "catalog.json"))
                .getDictionary().getTids().get(0);
        while (tid.getProductId().isEmpty()) tid = tid.getTids().get(0);
        List<Entry<Product>> cart = Collections.singletonList(new Entry<>(
                new Product(Integer.parseInt(tid.getProductId()), Integer.parseInt(tid.getUnitPrice()) / 100.0, tid.getLabel()), 2));
        try {
            managers.ticketManager.order(card, cart).toBlocking().first();
            fail("an unpaid order must fail");
        } catch (RuntimeException declined) {
            assertEquals("Your card was declined.", declined.getMessage());
        }

        Payment.setPaysForTest(true);
        assertTrue(managers.ticketManager.order(card, cart).toBlocking().first());
        managers.navigationPresenter.securityManager.initialize(activity);
        assertTrue(managers.ticketManager.initialize(activity, R.raw.regular_design_triple, R.raw.regular_design_encoded)
                .toBlocking().first());
        // the rider has allowed location (a plain Activity never answers the permission dialog)
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(managers.ticketManager.synchronizeAndPushUpdates().toBlocking().first());
        assertEquals(2, managers.ticketManager.subscribeToTicketUpdates().toBlocking().first().size());
    }
}
