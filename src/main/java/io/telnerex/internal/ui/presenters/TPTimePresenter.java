package io.telnerex.internal.ui.presenters;

import io.telnerex.internal.model.Settings;

import java.util.Date;

public interface TPTimePresenter extends TPBasePresenter {

    interface TPTimePresenterDelegate extends TPBasePresenter.TPBaseDelegate {
        /**
         * Tells the delegate that the user wants to apply the time selected
         *
         * @param date         the new selected date
         * @param searchMethod the new search method
         */
        void onApply(Date date, Settings.PreferredSearchMethod searchMethod);
    }

    /**
     * Sets the delegate that will be told if the user changes the time
     *
     * @param delegate the delegate
     */
    void setDelegate(TPTimePresenterDelegate delegate);

    /**
     * The date currently selected in the picker.
     */
    Date getTime();

    void setTime(Date date);

    Settings.PreferredSearchMethod getSearchMethod();

    void setSearchMethod(Settings.PreferredSearchMethod method);

    /**
     * The selected time formatted for display.
     */
    String getPrettyDate();

}
