package com.gallavo.trimet.ui.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.trimet.ui.fragments.trimetcontent.RiderAccount;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.trimet.mt.mobiletickets.R;
import org.trimet.stub.server.Payment;

/**
 * The app's session, billing and ticket managers (wired by the app's own component, through
 * GammaProvider) against the ticketing stand-in of the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class GammaStubTest {
    private Activity activity;
    private RiderAccount rider;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rider = new RiderAccount().saveCard();
    }

    @After
    public void tearDown() {
        Payment.setPaysForTest(false);
    }

    @Test
    public void createdAccountIsSignedInAndItsSavedCardIsListed() {
        assertTrue(rider.session.getCurrentSession().toBlocking().first().isLoggedIn());
        List<BillingProfile> profiles = rider.billing.getCurrentBillingProfiles();
        assertEquals(1, profiles.size());
        // The number comes back masked (XXXX-XXXX-XXXX-1111 elsewhere), so only its end is
        // compared.
        assertTrue(profiles.get(0).getCardData().getCardNumber().endsWith("1111"));
    }

    @Test
    public void orderIsDeclinedUntilPaymentIsSetThenItsTicketsSync() throws Exception {
        rider.buyDeclinedThenPaid(101, 2); // the catalog's first product, Adult 2.5-Hour
        MobileWebViewPresenter managers = new MobileWebViewPresenter(); // holds the security manager
        managers.inject(activity);
        // Order kept here: the security manager, then the ticket manager with its raw design
        // files, then the permission, then the sync.
        managers.navigationPresenter.securityManager.initialize(activity);
        assertTrue(rider.tickets.initialize(activity, R.raw.regular_design_triple, R.raw.regular_design_encoded)
                .toBlocking().first());
        // the rider has allowed location (a plain Activity never answers the permission dialog)
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(rider.tickets.synchronizeAndPushUpdates().toBlocking().first());
        // Both tickets of the paid order arrive; the declined try added none.
        assertEquals(2, rider.tickets.subscribeToTicketUpdates().toBlocking().first().size());
    }
}
