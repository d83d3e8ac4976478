/*
 * Signs the rider out, then uses the Sign In dialog from the drawer. Its forgot-password link
 * opens an in-app web page, and a wrong password shows the dialog's error text. The right password
 * closes the dialog and leaves the session holding the rider's mail.
 */
package com.gallavo.trimet.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallavo.trimet.ui.fragments.trimetcontent.RiderAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.trimet.mt.mobiletickets.Pages;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Taps;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void forgotPasswordPageOpensWrongPasswordIsRefusedRightOneSignsIn() throws Exception {
        RiderAccount rider = new RiderAccount();
        // Signed out first so that the drawer offers Sign In.
        rider.signOut();
        Activity main = Taps.openApp();

        Taps.drawer(main, "Sign In");
        Taps.tap(Taps.dialog(), "Forgot password?");
        assertNotNull(Taps.text(main.findViewById(R.id.trimet_toolbar), "Forgot Password"));
        assertTrue(Pages.load((WebView) main.findViewById(R.id.trimet_webview)).contains("Forgot password"));
        Taps.back(main);

        Dialog signIn = Taps.signIn(main, rider.mail, "not-my-password");
        assertEquals("Sorry, unrecognized email or password. Please try again.",
                ((TextView) signIn.findViewById(R.id.sign_in_dialog_error)).getText().toString());
        ((TextView) signIn.findViewById(R.id.signin_password)).setText(RiderAccount.PASSWORD);
        Taps.tap(signIn.getWindow().getDecorView(), "SIGN IN");

        assertFalse(signIn.isShowing());
        // The signed-in mail is read through the app's session manager rather than from the
        // screen.
        assertEquals(rider.mail, rider.session.getCurrentSession().toBlocking().first().getContactInformation().getMail());
    }
}
