package com.gallavo.trimet.ui.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.gallavo.trimet.ui.fragments.trimetcontent.BuyTicketsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyTicketsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.trimet.mt.mobiletickets.R;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void buyticketPutsTheLinkedFareInTheCartAndUseticketOpensMyTickets() throws Exception {
        Start.launch();

        TriMetActivity buy = (TriMetActivity) Taps.open("org.trimet.mt.mobiletickets://buyticket?rider=Youth&fare=7-Day");
        assertTrue(shown(buy) instanceof BuyTicketsFragment);
        assertEquals(asList("1", "Youth", "7-Day Pass", "1", "$13.00"), Taps.texts(buy.findViewById(R.id.cart_recyclerview)));

        TriMetActivity use = (TriMetActivity) Taps.open("org.trimet.mt.mobiletickets://useticket");
        assertTrue(shown(use) instanceof MyTicketsFragment);
    }

    private static Fragment shown(TriMetActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.trimet_fragment_content);
    }
}
