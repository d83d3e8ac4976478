/*
 * Moves the inputs a ticket renderer needs, a DayCode, a dictionary string, a component string and
 * a list of ActivatedTicket, through an Android Bundle under fixed keys. Two static builders write
 * the Bundle, one wrapping a lone ticket in a one-element list so readers always get a list.
 * parseTicketRendererBundle reads the same keys back into an instance. That parser is the only way
 * to create an instance, because the constructor is private.
 */
package drateza;

import android.os.Bundle;

import com.gallavo.drateza.rest.services.gamma.responses.DayCode;

import java.util.ArrayList;
import java.util.List;

public class TicketRendererBundle {

    /**
     * These keys are shared by both builders and the parser, so changing one here changes both
     * sides together.
     */
    private static final String DICTIONARY = "dictionary";
    private static final String COMPONENT = "component";
    private static final String ACTIVATED_TICKETS = "activated_tickets";
    private static final String DAY_CODE = "dayCode";

    private DayCode dayCode;
    private String dictionaryString;
    private String componentString;
    private List<ActivatedTicket> activatedTickets;

    private TicketRendererBundle(DayCode dayCode, String dictionaryString, String componentString, List<ActivatedTicket> activatedTickets) {
        this.dayCode = dayCode;
        this.dictionaryString = dictionaryString;
        this.componentString = componentString;
        this.activatedTickets = activatedTickets;
    }

    public DayCode getDayCode() {
        return dayCode;
    }

    public String getDictionaryString() {
        return dictionaryString;
    }

    public String getComponentString() {
        return componentString;
    }

    public List<ActivatedTicket> getActivatedTickets() {
        return activatedTickets;
    }

    /**
     * Wraps the single ticket in a new ArrayList so the Bundle always carries a list under the
     * same key as the multi-ticket form.
     */
    public static Bundle buildBundleWithSingleTicket(DayCode dayCode, String dictionaryString,
                                                     String componentString, boolean grayScale, ActivatedTicket activatedTicket) {
        Bundle bundle = new Bundle();

        ArrayList<ActivatedTicket> activatedTickets = new ArrayList<>();
        activatedTickets.add(activatedTicket);

        bundle.putParcelable(DAY_CODE, dayCode);
        bundle.putString(DICTIONARY, dictionaryString);
        bundle.putString(COMPONENT, componentString);
        // The gray-scale flag is stored under a literal key that parseTicketRendererBundle does
        // not read, so it is not part of the parsed result.
        bundle.putBoolean("is_gray_scale", grayScale);
        bundle.putParcelableArrayList(ACTIVATED_TICKETS, activatedTickets);

        return bundle;
    }

    public static Bundle buildBundleWithMultipleTickets(DayCode dayCode, String dictionaryString,
                                                        String componentString, boolean grayScale, ArrayList<ActivatedTicket> activatedTickets) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(DAY_CODE, dayCode);
        bundle.putString(DICTIONARY, dictionaryString);
        bundle.putString(COMPONENT, componentString);
        bundle.putBoolean("is_gray_scale", grayScale);
        bundle.putParcelableArrayList(ACTIVATED_TICKETS, activatedTickets);

        return bundle;
    }

    /**
     * Bundle lookups for absent keys yield null, so any field whose key was never put comes back
     * as null rather than causing an error.
     */
    public static TicketRendererBundle parseTicketRendererBundle(Bundle bundle) {
        DayCode dayCode = bundle.getParcelable(DAY_CODE);
        String dictionaryString = bundle.getString(DICTIONARY);
        String componentString = bundle.getString(COMPONENT);
        List<ActivatedTicket> activatedTickets = bundle.getParcelableArrayList(ACTIVATED_TICKETS);

        return new TicketRendererBundle(dayCode, dictionaryString, componentString, activatedTickets);
    }
}
