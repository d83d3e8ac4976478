/*
 * Fills the drawer for a signed-in, unlocked session. It adds Buy Tickets and My Tickets items
 * with icons, then the shared Trip Tools and More Rides items, and a sticky footer holding My
 * Account and Help. Each call builds fresh icons from the given context, and the My Tickets badge
 * shows numMyTickets.
 */
package com.gallavo.trimet.ui.navigation.drawer_layouts;

import android.content.Context;
import android.graphics.Color;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.R;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.trimet.ui.navigation.DrawerLayout;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.utils.TrimetIconics;

import timber.log.Timber;

public class LoggedInDrawerLayout extends DrawerLayout {

    @Override
    public void renderDrawer(Drawer drawer, Session session, Context context, Drawer.OnDrawerItemClickListener onDrawerItemClickListener, int numMyTickets) {
        Timber.d("Rendering LoggedInDrawerLayout");

        this.viewSubscriptions = new ViewSubscriptions();

        // Each icon is an IconicsDrawable from the TrimetIconics set, tinted with the same hex
        // colour as the item text. The local named moreRides shadows the inherited field, which is
        // why the field is written as this.moreRides below.
        IconicsDrawable buy = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtCartEmpty).color(Color.parseColor("#306095"));
        IconicsDrawable my = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtSingleTicketEmpty).color(Color.parseColor("#306095"));
        IconicsDrawable tripTools = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_tripTools).color(Color.parseColor("#306095"));
        IconicsDrawable moreRides = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtOptionsEmpty).color(Color.parseColor("#306095"));

        drawer.addItem(new PrimaryDrawerItem().withName("Buy Tickets").withIdentifier(NavigationTag.BUY_TIX_IDENTIFIER).withIcon(buy).withTextColor(Color.parseColor("#306095")));
        // The badge is always added, so a count of 0 shows "0" and 3 shows "3". The item name
        // comes from a string resource rather than a literal.
        drawer.addItem(new PrimaryDrawerItem().withName(org.trimet.mt.mobiletickets.R.string.my_tickets_drawer).withIdentifier(NavigationTag.MY_TIX_IDENTIFIER).withIcon(my).withTextColor(Color.parseColor("#306095")).withBadge(String.format("%d", numMyTickets)).withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColorRes(R.color.md_red_700)));

        // Icons are attached to the inherited item objects themselves, which are then added to the
        // drawer like the other items.
        tripToolsDrawerItem.withIcon(tripTools);
        this.moreRides.withIcon(moreRides);

        drawer.addItem(tripToolsDrawerItem);
        drawer.addItem(this.moreRides);
        // The drawer's own click listener handles this footer item too. It shows the account
        // email, so the session must have contact information when logged in.
        drawer.addStickyFooterItem(new PrimaryDrawerItem().withName("My Account").withDescription(session.getContactInformation().getMail()).withIdentifier(NavigationTag.MY_ACCOUNT_IDENTIFIER).withTextColor(Color.parseColor("#306095")));
        drawer.addStickyFooterItem(help);
    }
}
