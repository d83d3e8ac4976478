package com.gallavo.trimet.ui.presenters.navigation.actions;

/**
 * Navigation events that don't need fragments. For example the trip planner opens
 * a different activity, it should not need a fragment
 */
public abstract class NavigationAction {

}
