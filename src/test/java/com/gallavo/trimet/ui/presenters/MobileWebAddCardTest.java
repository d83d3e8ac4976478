package com.gallavo.trimet.ui.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.trimetcontent.RiderAccount;

import drateza.catalog.PrettyMenuComparator;
import drateza.catalog.productdata.LinkedNode;
import drateza.catalog.productdata.PrettySelection;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.trimet.mt.mobiletickets.Pages;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;
import org.trimet.stub.server.Payment;

/**
 * A signed-in rider adds a card at checkout through the mobile-web screen (its JS bridge lives in
 * MobileWebViewPresenter). Robolectric's WebView runs no page, so the test plays the page's part:
 * it fetches the stub's page and tells the app's WebViewClient and bridge what a WebView would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall phone, so each list shows all of its rows
public class MobileWebAddCardTest {
    /**
     * These are the card and address fields the page's form would add, appended to the page's own
     * query. premise is sent empty.
     */
    private static final String CARD = "&card_number=4111111111111111&card_exp_month=12&card_exp_year=2039"
            + "&name_line=Ann+Rider&thoroughfare=1+Main+St&premise=&locality=Portland&administrative_area=OR"
            + "&postal_code=97201&country=US";

    @After
    public void tearDown() {
        Payment.setPaysForTest(false);
    }

    @Test
    public void cardDeclinedThenPaidEndsOnTheAccount() throws Exception {
        Activity main = Taps.openApp();
        RiderAccount rider = new RiderAccount();
        // Buy Tickets builds its rider row disabled, so the cart gets an adult day pass the way
        // its fare menu adds one
        BuyTicketsMenuPresenter menu = new BuyTicketsMenuPresenter(main, null, null);
        App.get(main).getAppComponent().inject(menu);
        LinkedNode adult = new LinkedNode("tid1");
        // The pair's second holds the fares listed under the adult rider node.
        List<PrettySelection> fares = menu.prettyCatalogMgr.getMenuChildren(adult, new PrettyMenuComparator()).second;
        for (PrettySelection fare : fares) {
            if (fare.getRawSelection().getLabel().equals("1-Day Pass")) {
                // Links the 1-Day Pass under the adult node, so findProduct resolves the two nodes
                // to one product.
                adult.setNext(new LinkedNode(fare.getRawSelection().getSelectionId()));
            }
        }
        menu.cartManager.addTicketToCart(menu.prettyCatalogMgr.findProduct(adult), 1);
        // Lets the cart update reach the screen before VIEW CART is tapped.
        Start.settle();

        View screen = main.getWindow().getDecorView();
        Taps.tap(screen, "VIEW CART");
        Taps.tap(screen, "CHECKOUT");
        Taps.tap(screen, "New Payment Method");
        WebView web = (WebView) main.findViewById(R.id.trimet_webview);
        MobileWebViewPresenter.TrimetMobileWebInterface bridge =
                (MobileWebViewPresenter.TrimetMobileWebInterface) shadowOf(web).getJavascriptInterface("TrimetAndroid");
        Pages.load(web);
        // Robolectric runs no page, so this is the call the page would make once loaded. The app
        // answers by loading a javascript: URL.
        bridge.onWindowLoad();
        Start.settle();
        String script = shadowOf(web).getLastLoadedUrl(); // javascript:addToURL('<page>')
        // The page address sits between the first and last single quote of the script.
        String page = script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\''));
        // The fetched page's onload message is handed to the bridge, as the WebView would hand it.
        tell(bridge, Pages.fetch(page));

        // The form posts the page's query fields plus the card to the page's path without its
        // query.
        String form = page.substring(page.indexOf('?') + 1) + CARD;
        // Each post is preceded by the in-progress message, as a page would send on submit.
        tell(bridge, "Purchase:inprogress");
        tell(bridge, Pages.post(page.substring(0, page.indexOf('?')), form));
        assertEquals("An error occured during purchase. Please try again.", ShadowToast.getTextOfLatestToast());

        Payment.setPaysForTest(true);
        tell(bridge, "Purchase:inprogress");
        tell(bridge, Pages.post(page.substring(0, page.indexOf('?')), form));
        assertEquals("Purchase Successful!", ShadowToast.getTextOfLatestToast());
        assertNotNull(Taps.text(screen, "STORED TICKETS")); // on My Tickets
        assertTrue(rider.billing.refreshBillingProfiles().toBlocking().first());
        List<BillingProfile> held = rider.billing.getCurrentBillingProfiles();
        assertEquals(1, held.size());
        // The server keeps the card and returns only its masked number.
        assertEquals("XXXX-XXXX-XXXX-1111", held.get(0).getCardData().getCardNumber());
    }

    /** Passes on a message, or what a fetched page tells the bridge once it has loaded. */
    private static void tell(MobileWebViewPresenter.TrimetMobileWebInterface bridge, String pageOrMessage)
            throws InterruptedException {
        // Matches onload="tell('...')" and takes the quoted text. Anything else is passed on as a
        // message already.
        Matcher onload = Pattern.compile("onload=\"tell\\('([^']*)'\\)\"").matcher(pageOrMessage);
        bridge.handleWindowMessage(onload.find() ? onload.group(1) : pageOrMessage);
        Start.settle();
    }
}
