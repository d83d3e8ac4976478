package org.trimet.stub.server;

import com.google.gson.JsonObject;

/**
 * Stands in for the payment processor that charges a stored card (/order/v1 and the mobile web
 * page). A billing service: every charge is declined unless a test's own call has set it to pay.
 */
public final class Payment {
    /** A JVM-wide flag, since each Robolectric sandbox loads its own copy of these classes. */
    private static final String PAYS = "org.trimet.stub.server.pays";

    private Payment() {
    }

    /** Only tests call this. */
    public static void setPaysForTest(boolean willPay) {
        System.setProperty(PAYS, String.valueOf(willPay));
    }

    static boolean charge(JsonObject card, long amountInCents) {
        return Boolean.getBoolean(PAYS) && card != null && amountInCents > 0;
    }
}
