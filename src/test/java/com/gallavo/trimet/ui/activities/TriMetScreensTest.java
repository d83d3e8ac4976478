package com.gallavo.trimet.ui.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallavo.drateza.SecurityManager;
import com.gallavo.drateza.cart.Entry;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.models.catalog.Tid;
import com.gallavo.drateza.models.security.PersistedSecurityData;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.NewAccountInformation;
import com.gallavo.drateza.rest.models.billing.CardAddress;
import com.gallavo.drateza.rest.models.billing.CardData;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.io.db.IDiskProvider;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyAccountFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.SafetyLightFragment;
import com.gallavo.utils.IOUtils;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.stub.server.Payment;

/** The main screen's drawer, its safety light and the security error screen, driven from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TriMetScreensTest {

    @After
    public void tearDown() {
        Payment.setPaysForTest(false);
    }

    @Test
    public void drawerShowsItemsForSignedOutAndSignedInRiderAndCountsUsableTickets() throws Exception {
        TriMetActivity main = skipToMain();
        assertEquals(asList("Buy Tickets", "My tickets", "0", "Trip Tools", "More Rides Nearby", "Sign In", "Help"),
                drawerTexts(main));

        String mail = "rider" + System.nanoTime() + "@example.org";
        NewAccountInformation account = new NewAccountInformation();
        account.updateContactInformation(new ContactInformation("5035550100", mail, "secret99", "Ann Rider", "Ann", "Rider"));
        account.setTermsAccepted(true);
        assertTrue(main.sessionManager.createAccount(main, account).toBlocking().first());
        main.billingManager.editBillingProfile(new CardAddress(0, null, null, null, null, null, null, null),
                new CardData(0, null, null, null, null),
                new CardAddress(0, "Ann Rider", "1 Main St", "", "Portland", "OR", "97201", "US"),
                new CardData(0, null, "4111111111111111", "12", "2039")).toBlocking().first();
        CardData card = main.billingManager.getCurrentBillingProfiles().get(0).getCardData();
        Tid tid = Catalog.fromJSON(new Gson(), IOUtils.textFromAssets(main, "catalog.json")).getDictionary().getTids().get(0);
        while (tid.getProductId().isEmpty()) tid = tid.getTids().get(0);
        List<Entry<Product>> cart = Collections.singletonList(new Entry<>(new Product(
                Integer.parseInt(tid.getProductId()), Integer.parseInt(tid.getUnitPrice()) / 100.0, tid.getLabel()), 2));
        try {
            main.trimetTicketManager.order(card, cart).toBlocking().first();
            fail("the first charge is declined");
        } catch (RuntimeException declined) {
            assertEquals("Your card was declined.", declined.getMessage());
        }
        Payment.setPaysForTest(true);
        assertTrue(main.trimetTicketManager.order(card, cart).toBlocking().first());
        assertTrue(main.trimetTicketManager.synchronizeAndPushUpdates().toBlocking().first());

        assertEquals(asList("Buy Tickets", "My tickets", "2", "Trip Tools", "More Rides Nearby", "My Account", mail, "Help"),
                drawerTexts(main));
        int screens = main.getSupportFragmentManager().getBackStackEntryCount();
        tap(main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_slider_layout), "My Account");
        assertEquals(screens + 1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.trimet_fragment_content) instanceof MyAccountFragment);
    }

    @Test
    public void safetyLightOpensFromTheToolbarActionAndFlashes() throws Exception {
        TriMetActivity main = skipToMain();
        main.findViewById(R.id.trimet_toolbar_primary_button).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(sheet).containsAll(asList("Safety light", "Turn on the safety light?", "No", "Yes")));
        tap(sheet, "Yes");

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.trimet_fragment_content) instanceof SafetyLightFragment);
        assertEquals("Safety light", ((TextView) main.findViewById(R.id.trimet_toolbar_title)).getText().toString());
        View flasher = main.findViewById(R.id.safety_light_flasher);
        int light = ((ColorDrawable) flasher.getBackground()).getColor();
        int under = ((ColorDrawable) ((View) flasher.getParent()).getBackground()).getColor();
        assertTrue("the flash must show on the screen", Math.abs(Color.red(light) - Color.red(under))
                + Math.abs(Color.green(light) - Color.green(under)) + Math.abs(Color.blue(light) - Color.blue(under)) > 255);
        Animation flash = flasher.getAnimation();
        assertEquals(Animation.INFINITE, flash.getRepeatCount());
        long start = Math.max(0, flash.getStartTime());
        float[] alphas = new float[3];
        Transformation step = new Transformation();
        for (int i = 0; i < 3; i++) {
            flash.getTransformation(start + 400 * i, step);
            alphas[i] = step.getAlpha();
        }
        assertEquals(0.5f, alphas[1], 0.01f);
        assertEquals(1f, Math.abs(alphas[0] - alphas[2]), 0.01f);
    }

    @Test
    public void clockSetBackSinceTheLastSyncOpensTheSecurityErrorScreen() throws Exception {
        TriMetActivity main = skipToMain();
        // the phone's clock now reads a day earlier than when the app last synced and wrote
        long lastSync = System.currentTimeMillis() + Duration.ofDays(1).toMillis();
        Field disk = SecurityManager.class.getDeclaredField("securityDiskProvider");
        disk.setAccessible(true);
        ((IDiskProvider<PersistedSecurityData>) disk.get(main.securityManager))
                .upsert(new PersistedSecurityData(lastSync, lastSync)).toBlocking().first();
        // what onPause asks for when the rider leaves; the check runs as the screen comes back
        main.securityManager.setSecurityState(SecurityManager.SecurityState.CHECK_REQUESTED);
        Start.settle();

        Activity error = Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(error instanceof TrimetErrorActivity);
        assertTrue(main.isFinishing());
        assertTrue(texts(error.getWindow().getDecorView()).containsAll(asList("Check your clock",
                "Your device clock is behind. Set the correct time to use tickets.", "Settings", "More help",
                "Call customer service", "Write to the help desk")));
        error.findViewById(R.id.error_top_button).performClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(error).getNextStartedActivity().getAction());
    }

    private static TriMetActivity skipToMain() throws Exception {
        Start.launch().findViewById(R.id.skip).performClick();
        Application app = RuntimeEnvironment.getApplication();
        return (TriMetActivity) Start.follow(shadowOf(app).getNextStartedActivity());
    }

    /** Opens the drawer with the toolbar's menu button, lets it slide open and reads what it shows. */
    private static List<String> drawerTexts(TriMetActivity main) throws Exception {
        Start.settle();
        if (!main.navigationPresenter.isDrawerOpen()) {
            ViewGroup toolbar = (ViewGroup) main.findViewById(R.id.trimet_toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
            }
            // the drawer slides as frames are drawn while the looper clock runs
            View screen = main.getWindow().getDecorView();
            Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            for (int i = 0; i < 40 && !main.navigationPresenter.isDrawerOpen(); i++) {
                screen.draw(new Canvas(frame));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        assertTrue(main.navigationPresenter.isDrawerOpen());
        List<String> texts = texts(main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_slider_layout));
        texts.remove("TriMet Tickets");
        return texts;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Taps the text as a finger would: the nearest clickable view holding it takes the click. */
    private static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        Start.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
