/*
 * Checks how a used ticket's expiration time follows from its fare's expiration key, which is
 * looked up in the agency's expirations map, for each kind of rule. The agency JSON maps six keys
 * to rule codes and puts the end of day at 03:00. The catalog gives products 1 to 7 those keys,
 * and product 7 a key the map lacks. used turns a purchased product, carrying a use time, into a
 * PurchasedTicket through InventoryManager with that agency and catalog.
 * TicketUtilities.initialize must succeed before any times are computed.
 */
package drateza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallavo.drateza.TicketUtilities;
import com.gallavo.drateza.models.agency.Agency;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.google.gson.Gson;

import java.util.Calendar;

import org.junit.Test;

/** Expiry of purchased tickets through the agency's expirations map and libgstickets. */
public class TicketExpiryTest {

    private static final String AGENCY = "{\"appConfig\":{\"endOfDay\":\"03:00:00\",\"gracePeriod\":{},"
            + "\"expirations\":{\"2.5hour\":\"S9000\",\"1day\":\"D1\",\"7day\":\"D7\",\"month\":\"M1\",\"year\":\"Y1\",\"5day\":\"F5\"},"
            + "\"ticketConfig\":{\"eodExpirationString\":\"MMM D, YYYY\",\"expirationString\":\"h:mm A\"}}}";

    private static String meta(int pid, String expiration) {
        // The products share the same rider and fare types; only the expiration key differs
        // between them.
        return "\"pid" + pid + "\":{\"label\":\"t\",\"fareType\":\"tid7\",\"riderType\":\"tid1\",\"expirationString\":\"x\","
                + "\"expiration\":\"" + expiration + "\",\"ticketTriple\":\"t\"}";
    }

    private final Agency agency = new Gson().fromJson(AGENCY, Agency.class);

    private PurchasedTicket used(int pid, long usedAtMillis) throws Exception {
        Catalog catalog = Catalog.fromJSON(new Gson(), "{\"menu\":{},\"dictionary\":{},\"productMeta\":{"
                + meta(1, "2.5hour") + "," + meta(2, "1day") + "," + meta(3, "7day") + "," + meta(4, "month") + ","
                + meta(5, "year") + "," + meta(6, "5day") + "," + meta(7, "unknown") + "}}");
        // The use time is passed in seconds, so the milliseconds are dropped; the times below fall
        // on whole minutes and lose nothing.
        PurchasedProduct product = new PurchasedProduct(pid, 0, "t", pid, 100 + pid, "s", String.valueOf(usedAtMillis / 1000),
                "o", "1", "1", "0", "tid1", "tid7", "u");
        return InventoryManager.purchasedTicket(product, agency, catalog);
    }

    /**
     * Months here run from 1, while Calendar's run from 0, hence month - 1.
     */
    private static long local(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Clearing first sets seconds and milliseconds to zero rather than leaving the current
        // time's.
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void eachFareRuleTypeExpiresWhereItsRuleSays() throws Exception {
        assertTrue(TicketUtilities.initialize(3));
        long friday = local(2024, 3, 15, 14, 30);

        // S9000 gives 9000 seconds after use: 14:30 plus 2.5 hours is 17:00.
        assertEquals(friday + 9000 * 1000L, used(1, friday).getExpirationTime());
        // D1 ends at the next end of day, 03:00 on the following date.
        assertEquals(local(2024, 3, 16, 3, 0), used(2, friday).getExpirationTime());
        // Used before the end-of-day hour, the ticket belongs to the day before.
        assertEquals(local(2024, 3, 15, 3, 0), used(2, local(2024, 3, 15, 1, 30)).getExpirationTime());
        assertEquals(local(2024, 3, 22, 3, 0), used(3, friday).getExpirationTime());
        // M1 ends at 03:00 on the first day of the next month.
        assertEquals(local(2024, 4, 1, 3, 0), used(4, friday).getExpirationTime());
        // Y1 ends at 03:00 on the first day of the next year.
        assertEquals(local(2025, 1, 1, 3, 0), used(5, friday).getExpirationTime());
        // Five weekdays: Friday, then Monday to Thursday.
        assertEquals(local(2024, 3, 22, 3, 0), used(6, friday).getExpirationTime());

        // A key missing from the map gives a ticket that is expired and not valid, even though it
        // was just used.
        PurchasedTicket unknownFare = used(7, System.currentTimeMillis());
        assertFalse(unknownFare.isValid());
        assertTrue(unknownFare.isExpired());
        // Used a minute ago, the ticket is still inside its 9000-second window.
        PurchasedTicket running = used(1, System.currentTimeMillis() - 60_000);
        assertTrue(running.isValid());
        assertFalse(running.isExpired());
    }
}
