package com.gallavo.trimet.ui.fragments.trimetcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.NewAccountInformation;
import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.drateza.rest.models.billing.CardAddress;
import com.gallavo.drateza.rest.models.billing.CardData;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.activities.TriMetActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;

/**
 * My Account as a signed-in rider uses it, from the drawer, against the stub server; what the
 * server then holds is read back through the app's own session and billing managers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall phone, so each form shows all of its rows
public class MyAccountTest {
    private final String mail = "ann" + System.nanoTime() + "@example.org";
    private TriMetActivity main;
    private MyAccountFragment app; // holds the app's own managers

    @Before
    public void signedInRider() throws Exception {
        Start.launch().findViewById(R.id.skip).performClick();
        main = (TriMetActivity) Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        app = new MyAccountFragment();
        App.get(main).getAppComponent().inject(app);
        NewAccountInformation account = new NewAccountInformation();
        account.updateContactInformation(new ContactInformation("5035550100", mail, "secret99", "Ann Rider", "Ann", "Rider"));
        account.setTermsAccepted(true);
        assertTrue(app.sessionManager.createAccount(main, account).toBlocking().first());
        Start.settle();
    }

    @Test
    public void detailsSavedPasswordChangedAndSignedOut() throws Exception {
        openMyAccount();
        tap(screen(), "Ann Rider");
        type("First Name", "Anna");
        type("Phone Number", "5035550199");
        tap(screen(), "Save Changes");
        assertEquals("User details have been updated", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        Start.settle();
        assertNotNull(find(screen(), "Anna Rider", false));

        tap(screen(), "Change Password");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.old_password_field)).setText("secret99");
        ((TextView) dialog.findViewById(R.id.new_password_field)).setText("better123");
        ((TextView) dialog.findViewById(R.id.new_password_confirm_field)).setText("better123");
        dialog.findViewById(R.id.update_pwd_button).performClick();
        Start.settle();
        assertEquals("Password has been updated", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        tap(screen(), "Sign Out");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "SIGN OUT");
        assertEquals("You are signed out.", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(screen(), "VIEW CART", false)); // on Buy Tickets
        assertFalse(app.sessionManager.getCurrentSession().toBlocking().first().isLoggedIn());

        // the server holds the new details and password
        try {
            app.sessionManager.login(main, mail, "secret99").toBlocking().first();
            fail("the old password must be refused");
        } catch (RuntimeException refused) {
            assertFalse(app.sessionManager.getCurrentSession().toBlocking().first().isLoggedIn());
        }
        assertTrue(app.sessionManager.login(main, mail, "better123").toBlocking().first());
        ContactInformation held = app.sessionManager.getCurrentSession().toBlocking().first().getContactInformation();
        assertEquals("Anna Rider", held.getFullName());
        assertEquals("5035550199", held.getPhone());
    }

    @Test
    public void savedCardEditedThenDeleted() throws Exception {
        app.billingManager.editBillingProfile(new CardAddress(0, null, null, null, null, null, null, null),
                new CardData(0, null, null, null, null),
                new CardAddress(0, "Ann Rider", "1 Main St", "", "Portland", "OR", "97201", "US"),
                new CardData(0, null, "4111111111111111", "12", "2039")).toBlocking().first();
        openMyAccount();
        tap(screen(), "Visa (XXXX-XXXX-XXXX-1111)");
        type("Year", "2041");
        type("City", "Gresham");
        tap(screen(), "SAVE CHANGES");
        assertEquals("Successfully updated profile", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        Start.settle();
        assertNotNull(find(screen(), "12/2041", false));
        assertTrue(app.billingManager.refreshBillingProfiles().toBlocking().first());
        List<BillingProfile> held = app.billingManager.getCurrentBillingProfiles();
        assertEquals(1, held.size());
        assertEquals("2041", held.get(0).getCardData().getCardExpYear());
        assertEquals("Gresham", held.get(0).getBillingAddress().getLocality());

        tap(screen(), "Visa (XXXX-XXXX-XXXX-1111)");
        tap(screen(), "DELETE CARD");
        assertNotNull(find(screen(), "Sign Out", false)); // back on My Account
        assertNull(find(screen(), "BILLING INFORMATION", false));
        assertTrue(app.billingManager.refreshBillingProfiles().toBlocking().first());
        assertTrue(app.billingManager.getCurrentBillingProfiles().isEmpty());
    }

    /** Opens the drawer from the toolbar and taps My Account, as a rider does. */
    private void openMyAccount() throws InterruptedException {
        List<View> menu = new ArrayList<>();
        screen().findViewsWithText((ArrayList<View>) menu, main.getString(R.string.trimet_open_drawer), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        menu.get(0).performClick();
        frames();
        tap(screen(), "My Account");
        frames();
    }

    /** The drawer slides as the screen draws its frames. */
    private void frames() {
        Bitmap bitmap = Bitmap.createBitmap(screen().getWidth(), screen().getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen().draw(new Canvas(bitmap));
        }
    }

    private View screen() {
        return main.getWindow().getDecorView();
    }

    private void type(String hint, String text) {
        ((TextView) find(screen(), hint, true)).setText(text);
    }

    private static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text, false);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        Start.settle();
    }

    /** The shown view whose text (or hint) is the given one. */
    private static View find(View view, String text, boolean hint) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(hint ? ((TextView) view).getHint() : ((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, hint);
            if (found != null) return found;
        }
        return null;
    }
}
