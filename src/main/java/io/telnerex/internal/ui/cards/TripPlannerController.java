/*
 * Dialog actions that presenters call: cancel, loading on or off, show search.
 */
package io.telnerex.internal.ui.cards;

public interface TripPlannerController {
    void onCancel();

    void showLoading();

    void stopLoading(Runnable onStop);

    void showSearch();
}
