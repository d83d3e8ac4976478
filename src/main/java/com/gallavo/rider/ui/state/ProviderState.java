/*
 * Pairs a display state and a domain state, each taken from its own enum; the no-argument
 * constructor starts both at UNKNOWN.
 */
package com.gallavo.rider.ui.state;

public class ProviderState {

    /**
     * Only the constructors assign these fields, so an instance never changes after it is built.
     */
    private DisplayState displayState;
    private DomainState domainState;

    public ProviderState() {
        this.displayState = DisplayState.UNKNOWN;
        this.domainState = DomainState.UNKNOWN;
    }

    /**
     * Stores the values unchecked, so a null passed here is returned as null by the getter.
     */
    public ProviderState(DisplayState displayState, DomainState domainState) {
        this.displayState = displayState;
        this.domainState = domainState;
    }

    public enum DisplayState {
        UNKNOWN,
        DISPLAYED,
        MAP_CLOSED,
        MAP_OPEN,
        MODAL,
    }

    public enum DomainState {
        UNKNOWN,
        IN_TRIP,
        HAS_RESERVATION,
        HAS_TICKET,
        HAS_RIDE,
        NO_DESTINATIONS,
        NO_ROUTE,
        NO_RIDES,
    }

    public DisplayState getDisplayState() {
        return displayState;
    }

    public DomainState getDomainState() {
        return domainState;
    }
}
