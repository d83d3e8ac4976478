package com.gallavo.rider.ui.state;

/**
 * displayDomainState: called if we are not aware of the state and are supposed to set up the UI
 * based on the current state. May pass in a newly created T, or the last saved.
 */
public interface DomainStateChanges<T> {
    /**
     * Called when the current state is not known, to build the UI from scratch; state may be new
     * or last saved.
     */
    void displayDomainState(T state);

    /**
     * Hide a state. typically, you will remove the current view(s).
     * @param newState the new State to switch to.
     */
    void hideDomainState(T newState);
}
