package com.gallavo.trimet.ui.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.NewAccountInformation;
import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.trimet.App;

import drateza.catalog.PrettyMenuComparator;
import drateza.catalog.productdata.LinkedNode;
import drateza.catalog.productdata.PrettySelection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.stub.server.Payment;

/**
 * A signed-in rider adds a card at checkout through the mobile-web screen (its JS bridge lives in
 * MobileWebViewPresenter). Robolectric's WebView runs no page, so the test plays the page's part:
 * it fetches the stub's page and tells the app's WebViewClient and bridge what a WebView would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall phone, so each list shows all of its rows
public class MobileWebAddCardTest {
    private static final String CARD = "&card_number=4111111111111111&card_exp_month=12&card_exp_year=2039"
            + "&name_line=Ann+Rider&thoroughfare=1+Main+St&premise=&locality=Portland&administrative_area=OR"
            + "&postal_code=97201&country=US";

    @After
    public void tearDown() {
        Payment.setPaysForTest(false);
    }

    @Test
    public void cardDeclinedThenPaidEndsOnTheAccount() throws Exception {
        Start.launch().findViewById(R.id.skip).performClick();
        Activity main = Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MobileWebViewPresenter app = new MobileWebViewPresenter(); // holds the app's own managers
        app.inject(main);
        NewAccountInformation account = new NewAccountInformation();
        account.updateContactInformation(new ContactInformation("5035550100", "ann" + System.nanoTime() + "@example.org",
                "secret99", "Ann Rider", "Ann", "Rider"));
        account.setTermsAccepted(true);
        assertTrue(app.sessionManager.createAccount(main, account).toBlocking().first());
        // Buy Tickets builds its rider row disabled, so the cart gets an adult day pass the way
        // its fare menu adds one
        BuyTicketsMenuPresenter menu = new BuyTicketsMenuPresenter(main, null, null);
        App.get(main).getAppComponent().inject(menu);
        LinkedNode adult = new LinkedNode("tid1");
        List<PrettySelection> fares = menu.prettyCatalogMgr.getMenuChildren(adult, new PrettyMenuComparator()).second;
        for (PrettySelection fare : fares) {
            if (fare.getRawSelection().getLabel().equals("1-Day Pass")) {
                adult.setNext(new LinkedNode(fare.getRawSelection().getSelectionId()));
            }
        }
        app.cartManager.addTicketToCart(menu.prettyCatalogMgr.findProduct(adult), 1);
        Start.settle();

        tap(main, "VIEW CART");
        tap(main, "CHECKOUT");
        tap(main, "New Payment Method");
        WebView web = (WebView) main.findViewById(R.id.trimet_webview);
        MobileWebViewPresenter.TrimetMobileWebInterface bridge =
                (MobileWebViewPresenter.TrimetMobileWebInterface) shadowOf(web).getJavascriptInterface("TrimetAndroid");
        String wrapper = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, wrapper, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, wrapper);
        bridge.onWindowLoad();
        Start.settle();
        String script = shadowOf(web).getLastLoadedUrl(); // javascript:addToURL('<page>')
        String page = script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\''));
        tell(bridge, fetch(page, null));

        String form = page.substring(page.indexOf('?') + 1) + CARD;
        tell(bridge, "Purchase:inprogress");
        tell(bridge, fetch(page.substring(0, page.indexOf('?')), form));
        assertEquals("An error occured during purchase. Please try again.", ShadowToast.getTextOfLatestToast());

        Payment.setPaysForTest(true);
        tell(bridge, "Purchase:inprogress");
        tell(bridge, fetch(page.substring(0, page.indexOf('?')), form));
        assertEquals("Purchase Successful!", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(main.getWindow().getDecorView(), "STORED TICKETS")); // on My Tickets
        assertTrue(app.billingManager.refreshBillingProfiles().toBlocking().first());
        List<BillingProfile> held = app.billingManager.getCurrentBillingProfiles();
        assertEquals(1, held.size());
        assertEquals("XXXX-XXXX-XXXX-1111", held.get(0).getCardData().getCardNumber());
    }

    /** Passes on a message, or what a fetched page tells the bridge once it has loaded. */
    private static void tell(MobileWebViewPresenter.TrimetMobileWebInterface bridge, String pageOrMessage)
            throws InterruptedException {
        Matcher onload = Pattern.compile("onload=\"tell\\('([^']*)'\\)\"").matcher(pageOrMessage);
        bridge.handleWindowMessage(onload.find() ? onload.group(1) : pageOrMessage);
        Start.settle();
    }

    private static String fetch(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return body.next();
        }
    }

    private static void tap(Activity main, String text) throws InterruptedException {
        View view = find(main.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        Start.settle();
    }

    /** The shown view with the given text. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
