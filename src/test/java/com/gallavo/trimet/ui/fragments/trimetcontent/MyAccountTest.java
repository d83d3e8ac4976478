/*
 * Exercises My Account's profile and card screens end to end. Each test opens the app, builds a
 * RiderAccount and settles, then edits through the UI with Taps. Afterwards it checks the server's
 * state through the rider's session or billing manager rather than the screens. The first test
 * edits the rider's details, changes the password and signs out, then logs in again to prove the
 * server kept the new password and details. The second test edits a saved card and then deletes
 * it.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.billing.BillingProfile;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;

/**
 * My Account as a signed-in rider uses it, from the drawer, against the stub server; what the
 * server then holds is read back through the app's own session and billing managers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall phone, so each form shows all of its rows
public class MyAccountTest {
    /**
     * Set afresh by signedInRider before each test.
     */
    private Activity main;
    private RiderAccount rider;

    @Before
    public void signedInRider() throws Exception {
        main = Taps.openApp();
        rider = new RiderAccount();
        Start.settle();
    }

    @Test
    public void detailsSavedPasswordChangedAndSignedOut() throws Exception {
        Taps.drawer(main, "My Account");
        Taps.tap(screen(), "Ann Rider");
        Taps.field(screen(), "First Name").setText("Anna");
        Taps.field(screen(), "Phone Number").setText("5035550199");
        Taps.tap(screen(), "Save Changes");
        assertEquals("User details have been updated", ShadowToast.getTextOfLatestToast());
        // Back on the My Account list, whose name row must now show the edited first name.
        Taps.back(main);
        assertNotNull(Taps.text(screen(), "Anna Rider"));

        Taps.tap(screen(), "Change Password");
        Dialog dialog = Taps.dialog(Dialog.class);
        ((TextView) dialog.findViewById(R.id.old_password_field)).setText(RiderAccount.PASSWORD);
        ((TextView) dialog.findViewById(R.id.new_password_field)).setText("better123");
        ((TextView) dialog.findViewById(R.id.new_password_confirm_field)).setText("better123");
        dialog.findViewById(R.id.update_pwd_button).performClick();
        // Lets the password request finish before the toast is read.
        Start.settle();
        assertEquals("Password has been updated", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        Taps.tap(screen(), "Sign Out");
        Taps.tap(Taps.dialog(), "SIGN OUT");
        assertEquals("You are signed out.", ShadowToast.getTextOfLatestToast());
        assertNotNull(Taps.text(screen(), "VIEW CART")); // on Buy Tickets
        assertFalse(rider.session.getCurrentSession().toBlocking().first().isLoggedIn());

        // the server holds the new details and password
        try {
            // Logging in with the old password must throw; the refusal arrives from toBlocking as
            // a RuntimeException.
            rider.session.login(main, rider.mail, RiderAccount.PASSWORD).toBlocking().first();
            fail("the old password must be refused");
        } catch (RuntimeException refused) {
            // A refused login must leave the session logged out.
            assertFalse(rider.session.getCurrentSession().toBlocking().first().isLoggedIn());
        }
        // The new password set through the dialog must sign in.
        assertTrue(rider.session.login(main, rider.mail, "better123").toBlocking().first());
        ContactInformation held = rider.session.getCurrentSession().toBlocking().first().getContactInformation();
        assertEquals("Anna Rider", held.getFullName());
        // The phone number is held exactly as it was typed, digits only.
        assertEquals("5035550199", held.getPhone());
    }

    @Test
    public void savedCardEditedThenDeleted() throws Exception {
        // A card is saved before My Account opens, so its billing row is there to tap.
        rider.saveCard();
        Taps.drawer(main, "My Account");
        Taps.tap(screen(), "Visa (XXXX-XXXX-XXXX-1111)");
        Taps.field(screen(), "Year").setText("2041");
        Taps.field(screen(), "City").setText("Gresham");
        Taps.tap(screen(), "SAVE CHANGES");
        assertEquals("Successfully updated profile", ShadowToast.getTextOfLatestToast());
        Taps.back(main);
        // The card row on the list must show the year entered in the edit.
        assertNotNull(Taps.text(screen(), "12/2041"));
        // The refresh must emit true before the cached billing profiles are read.
        assertTrue(rider.billing.refreshBillingProfiles().toBlocking().first());
        List<BillingProfile> held = rider.billing.getCurrentBillingProfiles();
        assertEquals(1, held.size());
        assertEquals("2041", held.get(0).getCardData().getCardExpYear());
        assertEquals("Gresham", held.get(0).getBillingAddress().getLocality());

        Taps.tap(screen(), "Visa (XXXX-XXXX-XXXX-1111)");
        // My Account again from the drawer, swiped open from the edge (the card's screen shows a back
        // arrow), the card's screen kept on the back stack, and the card opened again
        ((DrawerLayout) main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout)).openDrawer(Gravity.START);
        Taps.drawer(main, "My Account");
        Taps.tap(screen(), "Visa (XXXX-XXXX-XXXX-1111)");
        Taps.tap(screen(), "DELETE CARD");
        assertNotNull(Taps.text(screen(), "Sign Out")); // back on My Account
        // With the only card deleted, the billing section is gone from the list.
        assertNull(Taps.text(screen(), "BILLING INFORMATION"));
        assertTrue(rider.billing.refreshBillingProfiles().toBlocking().first());
        // The server holds no card either.
        assertTrue(rider.billing.getCurrentBillingProfiles().isEmpty());
    }

    private View screen() {
        // Returns the whole window's decor view, so lookups also reach views outside the fragment
        // container.
        return main.getWindow().getDecorView();
    }
}
