/*
 * Drives the transit SDK's screens inside the app under Robolectric. The first test opens More
 * Rides Nearby from the drawer, dismisses the welcome panel, opens two provider cards and checks
 * their rides and list sizes. The second opens the trip planner, sets the destination and then the
 * origin by search, and gathers the texts of every leg of the first trip shown. Start.settle lets
 * pending work run between steps.
 */
package io.telnerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import io.telnerex.internal.ui.cards.TelneRexCardDialog;
import io.telnerex.internal.ui.cards.TripPlannerCardDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;

/** The transit SDK from the app: ride cards near the device's fix (Start.FIX), and a planned trip. */
@RunWith(RobolectricTestRunner.class)
public class TelneRexTest {

    @Test
    public void moreRidesNearbyShowsTheCardsAndTheirRides() throws Exception {
        Activity main = Taps.openApp();
        Taps.drawer(main, "More Rides Nearby");

        // Finds the cards dialog by its class; the welcome layout must be visible on this first
        // open, and its OK button dismisses it.
        Dialog cards = Taps.dialog(TelneRexCardDialog.class);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.telnerex__dialog_welcome_layout).getVisibility());
        cards.findViewById(R.id.telnerex__welcome_button_ok).performClick();
        // Each card is found by climbing up from its action text, then tapped by that text to show
        // its rides.
        ViewGroup bikes = card(cards, "Open City Bikes"), cabs = card(cards, "Open Metro Cab");
        Taps.tap(bikes, "Open City Bikes");
        Taps.tap(cabs, "Open Metro Cab");

        // the nearest ride of each first; the list holds all the server found
        List<String> texts = Taps.texts(bikes);
        texts.addAll(Taps.texts(cabs));
        // The message prints every gathered text, so a missing one can be seen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("SW 3rd & Morrison", "6 BIKES 9 DOCKS", "Cab 12", "1 min")));
        // The adapter counts cover the full lists: three bike entries and two cabs.
        assertEquals(3, rides(bikes).getAdapter().getItemCount());
        assertEquals(2, rides(cabs).getAdapter().getItemCount());
    }

    @Test
    public void plannedTripShowsItsRouteLegByLeg() throws Exception {
        Taps.openApp();
        // The planner is opened through the SDK's own entry point rather than the drawer.
        TelneRex.get().showTransitPlanner();
        Start.settle();
        Dialog planner = Taps.dialog(TripPlannerCardDialog.class);
        pick(planner, "SE Hawthorne & 39th");
        // Tapping the origin field makes the next search set the origin; the first pick set the
        // destination.
        planner.findViewById(R.id.options_view__origin).performClick();
        pick(planner, "SW 5th & Oak");

        // Only the first trip card is checked.
        View card = ((ViewGroup) planner.findViewById(R.id.cards_view__recycler)).getChildAt(0);
        String header = ((TextView) card.findViewById(R.id.map_card__header_text)).getText().toString();
        // The departure reads either as minutes from now or as a clock time, so both forms are
        // accepted.
        assertTrue(header, header.matches("Departs (in \\d+ min|at .+) from SW 5th & Oak"));
        ExpandableListView list = card.findViewById(R.id.map_card__recycler);
        ExpandableListAdapter legs = list.getExpandableListAdapter();
        List<String> texts = new ArrayList<>();
        // Views are built straight from the adapter for every group and child, so the legs are
        // read whether or not a group is expanded; a null convertView makes the adapter build a
        // new view.
        for (int g = 0; g < legs.getGroupCount(); g++) {
            texts.addAll(Taps.texts(legs.getGroupView(g, false, null, list)));
            for (int c = 0; c < legs.getChildrenCount(g); c++) texts.addAll(Taps.texts(legs.getChildView(g, c, false, null, list)));
        }
        // The route line ends with two spaces and the circled i character, which must match
        // exactly.
        for (String expected : new String[]{"Depart from SW 5th & Oak", "Take the 14 to Foster & 94th  \u24d8", "3 Stops",
                "SE Hawthorne & 12th", "Get off at SE Hawthorne & 39th", "Arrive at SE Hawthorne & 39th"}) {
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }
    }

    /** Types a place into the planner's search and taps the result of that name. */
    private static void pick(Dialog planner, String place) throws Exception {
        // Lets the dialog finish its previous step before the search text is set.
        Start.settle();
        ((TextView) planner.findViewById(R.id.search_view__search_bar)).setText(place);
        // Lets the search run so its results are listed before one is tapped.
        Start.settle();
        Taps.tap(planner.findViewById(R.id.search_view__search_results), place);
    }

    private static ViewGroup card(Dialog cards, String action) {
        View view = Taps.text(cards.getWindow().getDecorView(), action);
        while (view.getId() != R.id.telnerex__pager_card_layout) view = (View) view.getParent();
        return (ViewGroup) view;
    }

    private static RecyclerView rides(ViewGroup card) {
        // Looked up inside the given card, so each card yields its own list.
        return card.findViewById(R.id.telnerex__recycler_rides_list);
    }
}
