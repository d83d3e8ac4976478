package com.gallavo.rider.ui.state;

import com.gallavo.rider.ui.interfaces.ActivityListener;
import com.gallavo.rider.ui.interfaces.MetaScreen;

/**
 * Also an ActivityListener, so implementers receive activity callbacks as well as the enter and
 * exit calls.
 */
public interface ViewStateChanges<T> extends ActivityListener {
    /**
     * enterViewState: This is called when you enter the screen and should set up the UI based on
     * the current changes. This is basically once when you come to this part of the app & then
     * until you change to something else.
     * @param metaScreen The MetaScreen identifier, helpful for some screen specific stuff
     * @param view The view that is currently calling set state.
     * @param done Task to run when you are done handling the UI changes.
     */
    void enterViewState(MetaScreen metaScreen, T view, Runnable done);

    /**
     * exitViewState: This method is called once, when you are aware of state changing. e.g. you
     * have clicked/content is now loaded/etc. The view should then update to following the changes
     * in it's own way.
     * @param metaScreen The MetaScreen identifier, helpful for some screen specific stuff
     * @param view The view that is currently calling set state.
     * @param done Task to run when you are done handling the UI changes.
     */
    void exitViewState(MetaScreen metaScreen, T view, Runnable done);

}
