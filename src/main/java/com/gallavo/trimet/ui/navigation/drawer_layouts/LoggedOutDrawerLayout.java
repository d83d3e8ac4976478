/*
 * Fills the drawer for a signed-out, unlocked session, which is also the fallback of
 * DrawerLayout.mapSessionStatusToDrawerLayout. It adds Buy Tickets and My Tickets with icons, the
 * shared Trip Tools and More Rides items, and a sticky footer with Sign In and Help. No account
 * details from the session are shown.
 */
package com.gallavo.trimet.ui.navigation.drawer_layouts;

import android.content.Context;
import android.graphics.Color;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.R;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.trimet.ui.navigation.DrawerLayout;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.utils.TrimetIconics;

import timber.log.Timber;

public class LoggedOutDrawerLayout extends DrawerLayout {

    @Override
    public void renderDrawer(Drawer drawer, Session session, Context context, Drawer.OnDrawerItemClickListener onDrawerItemClickListener, int numMyTickets) {
        Timber.d("Rendering LoggedOutDrawerLayout");

        this.viewSubscriptions = new ViewSubscriptions();

        IconicsDrawable buy = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtCartEmpty).color(Color.parseColor("#306095"));
        IconicsDrawable my = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtSingleTicketEmpty).color(Color.parseColor("#306095"));
        IconicsDrawable tripTools = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_tripTools).color(Color.parseColor("#306095"));
        IconicsDrawable moreRides = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtOptionsEmpty).color(Color.parseColor("#306095"));

        // The My Tickets badge is shown even when signed out, formatted from numMyTickets with %d.
        drawer.addItem(new PrimaryDrawerItem().withName("Buy Tickets").withIcon(buy).withIdentifier(NavigationTag.BUY_TIX_IDENTIFIER).withTextColor(Color.parseColor("#306095")));
        drawer.addItem(new PrimaryDrawerItem().withName(org.trimet.mt.mobiletickets.R.string.my_tickets_drawer).withIdentifier(NavigationTag.MY_TIX_IDENTIFIER).withIcon(my).withTextColor(Color.parseColor("#306095")).withBadge(String.format("%d", numMyTickets)).withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColorRes(R.color.md_red_700)));

        // The shared items from DrawerLayout get their icons here before being added; the local
        // moreRides drawable is distinct from the this.moreRides item.
        tripToolsDrawerItem.withIcon(tripTools);
        this.moreRides.withIcon(moreRides);

        drawer.addItem(tripToolsDrawerItem);
        drawer.addItem(this.moreRides);
        // Sign In is a SecondaryDrawerItem rather than a primary item, unlike My Account in the
        // logged-in layouts, and has no icon or description.
        drawer.addStickyFooterItem(new SecondaryDrawerItem().withName("Sign In").withIdentifier(NavigationTag.SIGN_IN_IDENTIFIER).withTextColor(Color.parseColor("#306095")));
        drawer.addStickyFooterItem(help);
    }
}
