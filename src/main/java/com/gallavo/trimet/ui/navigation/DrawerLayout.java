/*
 * Base for the navigation drawer variants. A session's logged-in and locked flags pick one of four
 * subclasses, and each subclass fills a Drawer with items in renderDrawer. The base holds the
 * drawer items that every variant shares; they are created per instance, and the subclasses give
 * them icons and add them.
 */
package com.gallavo.trimet.ui.navigation;

import android.content.Context;
import android.graphics.Color;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.trimet.ui.navigation.drawer_layouts.LoggedInDrawerLayout;
import com.gallavo.trimet.ui.navigation.drawer_layouts.LoggedInLockedDrawerLayout;
import com.gallavo.trimet.ui.navigation.drawer_layouts.LoggedOutDrawerLayout;
import com.gallavo.trimet.ui.navigation.drawer_layouts.LoggedOutLockedDrawerLayout;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;

public abstract class DrawerLayout {

    /**
     * Each is built with a name, a NavigationTag identifier and a text colour parsed from a hex
     * string, but no icon; every renderDrawer attaches the icon before adding the item.
     */
    protected PrimaryDrawerItem tripToolsDrawerItem = new PrimaryDrawerItem().withName("Trip Tools").withIdentifier(NavigationTag.TRIP_TOOLS_IDENTIFIER).withTextColor(Color.parseColor("#306095"));
    protected PrimaryDrawerItem moreRides = new PrimaryDrawerItem().withName("More Rides Nearby").withIdentifier(NavigationTag.TELNEREX_IDENTIFIER).withTextColor(Color.parseColor("#306095"));
    protected PrimaryDrawerItem help = new PrimaryDrawerItem().withName("Help").withIdentifier(NavigationTag.HELP_IDENTIFIER).withTextColor(Color.parseColor("#306095"));
    protected ViewSubscriptions viewSubscriptions = null;

    public abstract void renderDrawer(Drawer drawer, Session session, Context context, Drawer.OnDrawerItemClickListener onDrawerItemClickListener, int numMyTickets);

    public static DrawerLayout mapSessionStatusToDrawerLayout(Session session){

        // The locked check must come before the plain logged-in check, or a locked logged-in
        // session would get the unlocked layout. A session that is logged out and unlocked, or
        // neither logged in nor logged out, falls through to LoggedOutDrawerLayout.
        if (session.isLoggedIn() && session.isLocked()){
            return new LoggedInLockedDrawerLayout();
        } else if (session.isLoggedIn()) {
            return new LoggedInDrawerLayout();
        } else if (session.isLoggedOut() && session.isLocked()){
            return new LoggedOutLockedDrawerLayout();
        }
        return new LoggedOutDrawerLayout();
    }
}
