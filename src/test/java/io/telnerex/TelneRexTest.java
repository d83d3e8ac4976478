package io.telnerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import io.telnerex.internal.ui.cards.TelneRexCardDialog;
import io.telnerex.internal.ui.cards.TripPlannerCardDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;

/** The transit SDK from the app: ride cards near the device's fix (Start.FIX), and a planned trip. */
@RunWith(RobolectricTestRunner.class)
public class TelneRexTest {

    @Test
    public void moreRidesNearbyShowsTheCardsAndTheirRides() throws Exception {
        Activity main = skip();
        // Robolectric draws no frames here, so the drawer opens without its slide
        ((DrawerLayout) main.findViewById(R.id.material_drawer_layout)).openDrawer(Gravity.START, false);
        Start.settle();
        View item = find(main.getWindow().getDecorView(), "More Rides Nearby");
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        Start.settle();

        Dialog cards = shown(TelneRexCardDialog.class);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.telnerex__dialog_welcome_layout).getVisibility());
        cards.findViewById(R.id.telnerex__welcome_button_ok).performClick();
        ViewGroup bikes = card(cards, "Open City Bikes"), cabs = card(cards, "Open Metro Cab");
        find(bikes, "Open City Bikes").performClick();
        find(cabs, "Open Metro Cab").performClick();
        Start.settle();

        // the nearest ride of each first; the list holds all the server found
        ArrayList<String> texts = new ArrayList<>();
        texts(bikes, texts);
        texts(cabs, texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("SW 3rd & Morrison", "6 BIKES 9 DOCKS", "Cab 12", "1 min")));
        assertEquals(3, rides(bikes).getAdapter().getItemCount());
        assertEquals(2, rides(cabs).getAdapter().getItemCount());
    }

    @Test
    public void plannedTripShowsItsRouteLegByLeg() throws Exception {
        skip();
        TelneRex.get().showTransitPlanner();
        Start.settle();
        Dialog planner = shown(TripPlannerCardDialog.class);
        pick(planner, "SE Hawthorne & 39th");
        planner.findViewById(R.id.options_view__origin).performClick();
        pick(planner, "SW 5th & Oak");

        View card = ((ViewGroup) planner.findViewById(R.id.cards_view__recycler)).getChildAt(0);
        String header = ((TextView) card.findViewById(R.id.map_card__header_text)).getText().toString();
        assertTrue(header, header.matches("Departs (in \\d+ min|at .+) from SW 5th & Oak"));
        ExpandableListView list = card.findViewById(R.id.map_card__recycler);
        ExpandableListAdapter legs = list.getExpandableListAdapter();
        ArrayList<String> texts = new ArrayList<>();
        for (int g = 0; g < legs.getGroupCount(); g++) {
            texts(legs.getGroupView(g, false, null, list), texts);
            for (int c = 0; c < legs.getChildrenCount(g); c++) texts(legs.getChildView(g, c, false, null, list), texts);
        }
        for (String expected : new String[]{"Depart from SW 5th & Oak", "Take the 14 to Foster & 94th  \u24d8", "3 Stops",
                "SE Hawthorne & 12th", "Get off at SE Hawthorne & 39th", "Arrive at SE Hawthorne & 39th"}) {
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }
    }

    private static Activity skip() throws Exception {
        Start.launch().findViewById(R.id.skip).performClick();
        return Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        throw new AssertionError(type.getSimpleName() + " is not showing");
    }

    /** Types a place into the planner's search and taps the result of that name. */
    private static void pick(Dialog planner, String place) throws Exception {
        Start.settle();
        ((TextView) planner.findViewById(R.id.search_view__search_bar)).setText(place);
        Start.settle();
        find(planner.findViewById(R.id.search_view__search_results), place).performClick();
        Start.settle();
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) throw new AssertionError("no \"" + text + "\" on screen");
        return found.get(0);
    }

    private static ViewGroup card(Dialog cards, String action) {
        View view = find(cards.getWindow().getDecorView(), action);
        while (view.getId() != R.id.telnerex__pager_card_layout) view = (View) view.getParent();
        return (ViewGroup) view;
    }

    private static RecyclerView rides(ViewGroup card) {
        return card.findViewById(R.id.telnerex__recycler_rides_list);
    }

    private static void texts(View view, ArrayList<String> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
