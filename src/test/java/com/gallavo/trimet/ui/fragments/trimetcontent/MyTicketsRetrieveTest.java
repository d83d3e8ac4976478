/*
 * Checks that tickets bought under one app id can be retrieved onto the same account from a phone
 * with a different app id. A RiderAccount registers, saves a card and buys two tickets while the
 * disk holds the other phone's id, then signs out. The saved id is then deleted, and the app is
 * opened, signed in and asked to retrieve tickets.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.gallavo.drateza.rest.AppId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;
import org.trimet.stub.server.Payment;

@RunWith(RobolectricTestRunner.class)
public class MyTicketsRetrieveTest {

    /**
     * Runs even when the test fails, so the next test starts again with a card processor that
     * declines, since buyDeclinedThenPaid turns paying on.
     */
    @After
    public void tearDown() {
        Payment.setPaysForTest(false);
    }

    @Test
    public void ticketsBoughtOnAnotherPhoneAreRetrievedOnThisOne() throws Exception {
        // The other phone: the app sends its own app id (x-gs-appid), kept on disk, with each call.
        Application phone = RuntimeEnvironment.getApplication();
        // Saved before the account is made, so the purchase is recorded under this id and not
        // under the one this phone makes later.
        new AppId("other-phone").saveToDisk(phone);
        RiderAccount rider = new RiderAccount().saveCard();
        rider.buyDeclinedThenPaid(101, 2);
        rider.signOut();
        new AppId(null).delete(phone); // this phone makes an app id of its own

        Activity main = Taps.openApp();
        // The dialog returned by signing in is expected to be closed once the sign-in completes.
        assertFalse(Taps.signIn(main, rider.mail, RiderAccount.PASSWORD).isShowing());
        View retrieve = main.findViewById(R.id.retrieve_tix_button_group);
        assertTrue(retrieve.isShown());
        retrieve.performClick();
        // Lets pending work finish so the retrieve dialog exists before it is looked up.
        Start.settle();
        Taps.tap(Taps.dialog(), "Retrieve");

        assertEquals("Ticket Retrieval Success!", ShadowToast.getTextOfLatestToast());
        assertNotNull(Taps.find(main.findViewById(R.id.my_tix_list_contents), "2.5-Hour Ticket"));
    }
}
