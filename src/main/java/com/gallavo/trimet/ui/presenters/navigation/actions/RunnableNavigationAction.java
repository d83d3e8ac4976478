/*
 * Navigation action that holds a Runnable, returned by getRunnable; the action itself never runs
 * it.
 */
package com.gallavo.trimet.ui.presenters.navigation.actions;

public class RunnableNavigationAction extends NavigationAction {

    private Runnable runnable;

    public RunnableNavigationAction(Runnable runnable) {
        super();
        this.runnable = runnable;
    }

    public Runnable getRunnable() {
        return runnable;
    }
}
