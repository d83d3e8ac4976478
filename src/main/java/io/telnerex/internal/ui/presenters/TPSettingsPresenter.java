/*
 * Contract for a settings screen that calls its delegate's onDone when the user is finished.
 */
package io.telnerex.internal.ui.presenters;

public interface TPSettingsPresenter extends TPBasePresenter {

    interface TPSettingsPresenterDelegate extends TPBaseDelegate {
        void onDone();
    }

    void setDelegate(TPSettingsPresenterDelegate delegate);
}
