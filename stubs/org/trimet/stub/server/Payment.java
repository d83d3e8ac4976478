package org.trimet.stub.server;

import com.google.gson.JsonObject;

/**
 * Stands in for the payment processor that charges a stored card (/order/v1 and the mobile web
 * page). A billing service: every charge is declined unless a test's own call has set it to pay.
 */
public final class Payment {
    /**
     * A JVM-wide flag, since each Robolectric sandbox loads its own copy of these classes. It is
     * kept as a Boolean object among the system properties, which no -D string can equal.
     */
    private static final String PAYS = "org.trimet.stub.server.pays";

    private Payment() {
    }

    /** Only tests call this. */
    public static void setPaysForTest(boolean willPay) {
        if (willPay) System.getProperties().put(PAYS, Boolean.TRUE);
        else System.getProperties().remove(PAYS);
    }

    static boolean charge(JsonObject card, long amountInCents) {
        return Boolean.TRUE.equals(System.getProperties().get(PAYS)) && card != null && amountInCents > 0;
    }
}
