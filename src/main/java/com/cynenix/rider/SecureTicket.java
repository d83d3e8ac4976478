package com.cynenix.rider;

/**
 * A ticket as kept in secure storage: its JSON, its id and a status (0 means no update needed).
 */
public class SecureTicket {
    /**
     * Raw JSON text as stored; nothing here parses it.
     */
    public String ticketData;
    public int ticketId;
    public int ticketStatus;
}
