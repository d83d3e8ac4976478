/*
 * Fills the drawer for a signed-out session whose account is locked. A red, non-selectable recall
 * notice comes first, then Buy Tickets and My Tickets with icons and the shared Trip Tools and
 * More Rides items. The sticky footer holds Create Account, Sign In and Help. Selected items keep
 * the same text colour as unselected ones.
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

public class LoggedOutLockedDrawerLayout extends DrawerLayout {

    @Override
    public void renderDrawer(Drawer drawer, Session session, Context context, Drawer.OnDrawerItemClickListener onDrawerItemClickListener, int numMyTickets) {
        Timber.d("Rendering LoggedOutDrawerLayout");

        this.viewSubscriptions = new ViewSubscriptions();

        IconicsDrawable buy = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtCartEmpty).color(Color.parseColor("#306095"));
        IconicsDrawable my = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtSingleTicketEmpty).color(Color.parseColor("#306095"));
        IconicsDrawable tripTools = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_tripTools).color(Color.parseColor("#306095"));
        IconicsDrawable moreRides = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtOptionsEmpty).color(Color.parseColor("#306095"));

        // This row carries no identifier and withSelectable(false), so it is a label only; its
        // text is red whether selected or not.
        drawer.addItem(new PrimaryDrawerItem().withName("Account Locked due to recall").withSelectedTextColor(Color.RED).withSelectable(false).withTextColor(Color.RED));
        drawer.addItem(new PrimaryDrawerItem().withName("Buy Tickets").withIcon(buy).withIdentifier(NavigationTag.BUY_TIX_IDENTIFIER).withSelectedTextColor(Color.parseColor("#306095")).withTextColor(Color.parseColor("#306095")));
        // This is the same badge as in the other layouts: numMyTickets formatted through %d, so
        // the badge appears even for zero tickets.
        drawer.addItem(new PrimaryDrawerItem().withName(org.trimet.mt.mobiletickets.R.string.my_tickets_drawer).withIdentifier(NavigationTag.MY_TIX_IDENTIFIER).withIcon(my).withTextColor(Color.parseColor("#306095")).withSelectedTextColor(Color.parseColor("#306095")).withBadge(String.format("%d", numMyTickets)).withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColorRes(R.color.md_red_700)));

        // Icons go onto the inherited shared items, reusing the per-instance objects created in
        // DrawerLayout's field initialisers.
        tripToolsDrawerItem.withIcon(tripTools);
        this.moreRides.withIcon(moreRides);

        drawer.addItem(tripToolsDrawerItem);
        drawer.addItem(this.moreRides);
        // Create Account (id 6) appears only in this layout; the drawer's own click listener
        // handles it and Sign In (id 7).
        drawer.addStickyFooterItem(new SecondaryDrawerItem().withName("Create Account").withIdentifier(NavigationTag.CREATE_ACCT_IDENTIFIER).withTextColor(Color.parseColor("#306095")));
        // The footer entries are added in the order Create Account, Sign In, Help; both account
        // entries are SecondaryDrawerItems without icons.
        drawer.addStickyFooterItem(new SecondaryDrawerItem().withName("Sign In").withIdentifier(NavigationTag.SIGN_IN_IDENTIFIER).withTextColor(Color.parseColor("#306095")));

        drawer.addStickyFooterItem(help);
    }
}
