/*
 * Holds shared string constants. These are purchase event names that all start with "Purchase:",
 * key strings named for the active ticket's abbreviation, label, timestamp and day code, and a
 * ticket-exchange web address.
 */
package com.gallavo.trimet.ui;

public class TrimetConstants {

    public static final String PURCHASE_IN_PROGRESS = "Purchase:inprogress";
    public static final String PURCHASE_PAGE_LOADED = "Purchase:pageLoaded";
    public static final String PURCHASE_REGISTER = "Purchase:regEvent";
    public static final String PURCHASE_ADD = "Purchase:addEvent";
    public static final String PURCHASE_ERROR = "Purchase:error";
    public static final String TICKET_ABBREV_KEY = "ACTIVE_TICKET_ABBREV_KEY";
    public static final String TICKET_LABEL_KEY = "ACTIVE_TICKET_LABEL_KEY";
    public static final String TICKET_TIMESTAMP_KEY = "ACTIVE_TICKET_TIMESTAMP";
    public static final String TICKET_DAY_CODE_KEY = "ACTVIE_TICKET_DAY_CODE_KEY";

    public static final String TICKET_EXCHANGES_URL = "https://trimet.org/fares/ticketexchange.htm";

}
