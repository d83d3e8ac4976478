/*
 * Shared contract for presenters: show, hide, a boolean back-press handler, and a marker delegate
 * type.
 */
package io.telnerex.internal.ui.presenters;

public interface TPBasePresenter {

    /**
     * Marker interface for presenter delegates
     *
     */
    public interface TPBaseDelegate {

    }

    public void show();

    public void hide();

    public boolean onBackPressed();

}
