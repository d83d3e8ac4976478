/*
 * Lets a screen build and return a navigation Drawer from given items, sending item clicks to the
 * supplied listener.
 */
package com.gallavo.trimet.ui.presenters;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;

public interface NavigationDrawerScreen {

    public Drawer bindNavigationDrawer(ArrayList<IDrawerItem> drawerItems,
                                       Drawer.OnDrawerItemClickListener onDrawerItemClickListener);

}
