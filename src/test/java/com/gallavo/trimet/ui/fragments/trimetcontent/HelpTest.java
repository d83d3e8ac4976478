/*
 * Checks the Help list and the terms dialog. Each help row label is paired with text that its web
 * page must contain, and going back after each page returns to the list so the next row can be
 * tapped. The terms dialog appears on first start, and its accept button reads Retry until the
 * page has loaded and I Accept after that. Once the terms are accepted, a fresh main activity
 * shows no terms dialog.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallavo.trimet.ui.activities.TriMetActivity;
import com.gallavo.trimet.ui.dialogs.TermsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.trimet.mt.mobiletickets.Pages;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpListOpensFaqHelpDeskAndTerms() throws Exception {
        Activity main = Taps.openApp();
        Taps.drawer(main, "Help");
        View screen = main.findViewById(R.id.trimet_fragment_content);
        String[][] rows = {{"Help and FAQs", "Frequently asked questions"}, {"Help Desk", "Help desk"},
                {"Terms and Conditions", "Terms of use"}};
        for (String[] row : rows) {
            Taps.tap(screen, row[0]);
            // The row label doubles as the assertion message, so a failure names the row whose
            // page was wrong.
            assertTrue(row[0], Pages.load((WebView) main.findViewById(R.id.trimet_webview)).contains(row[1]));
            Taps.back(main);
        }
    }

    @Test
    public void newTermsAreReadAndTheirAcceptanceKept() throws Exception {
        Activity main = Taps.openApp();
        Dialog terms = Taps.dialog(TermsDialog.class);
        TextView accept = (TextView) terms.findViewById(R.id.dialog_terms_accept);
        assertEquals("Retry", accept.getText().toString());

        assertTrue(Pages.load((WebView) terms.findViewById(R.id.dialog_terms_webview)).contains("Terms of use"));
        assertEquals("I Accept", accept.getText().toString());
        Taps.tap(accept, "I Accept");
        assertFalse(terms.isShowing());

        // A new main activity created through Start must not ask again, which shows the acceptance
        // was stored.
        Start.follow(new Intent(main, TriMetActivity.class));
        assertNull(Taps.dialog(TermsDialog.class));
    }
}
