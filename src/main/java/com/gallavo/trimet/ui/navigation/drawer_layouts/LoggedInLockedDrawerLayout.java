/*
 * Fills the drawer for a signed-in session whose account is locked. It has the same items as the
 * logged-in layout, headed by a red, non-selectable notice row, with My Account and Help in the
 * sticky footer. Items keep their blue text when selected.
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

public class LoggedInLockedDrawerLayout extends DrawerLayout {

    @Override
    public void renderDrawer(Drawer drawer, Session session, Context context, Drawer.OnDrawerItemClickListener onDrawerItemClickListener, int numMyTickets) {
        Timber.d("Rendering LoggedInLockedDrawerLayout");

        this.viewSubscriptions = new ViewSubscriptions();

        IconicsDrawable buy = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtCartEmpty).color(Color.parseColor("#306095"));
        IconicsDrawable my = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtSingleTicketEmpty).color(Color.parseColor("#306095"));
        IconicsDrawable tripTools = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_tripTools).color(Color.parseColor("#306095"));
        IconicsDrawable moreRides = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtOptionsEmpty).color(Color.parseColor("#306095"));

        // The notice row has no identifier and cannot be selected, so it only displays text; it is
        // red both normally and when selected.
        drawer.addItem(new PrimaryDrawerItem().withName("Account Locked due to recall").withSelectedTextColor(Color.RED).withSelectable(false).withTextColor(Color.RED));
        // Setting the selected text colour to the normal blue keeps a selected item's text looking
        // the same as an unselected one.
        drawer.addItem(new PrimaryDrawerItem().withName("Buy Tickets").withIdentifier(NavigationTag.BUY_TIX_IDENTIFIER).withIcon(buy).withSelectedTextColor(Color.parseColor("#306095")).withTextColor(Color.parseColor("#306095")));
        // The badge shows numMyTickets formatted with %d, so 0 tickets still displays "0".
        drawer.addItem(new PrimaryDrawerItem().withName(org.trimet.mt.mobiletickets.R.string.my_tickets_drawer).withIdentifier(NavigationTag.MY_TIX_IDENTIFIER).withIcon(my).withSelectedTextColor(Color.parseColor("#306095")).withTextColor(Color.parseColor("#306095")).withBadge(String.format("%d", numMyTickets)).withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColorRes(R.color.md_red_700)));

        tripToolsDrawerItem.withIcon(tripTools);
        this.moreRides.withIcon(moreRides);

        drawer.addItem(tripToolsDrawerItem);
        drawer.addItem(this.moreRides);
        // The account email shown under My Account is read from the session's contact information,
        // so a locked session still needs that information present.
        drawer.addStickyFooterItem(new PrimaryDrawerItem().withName("My Account").withDescription(session.getContactInformation().getMail()).withIdentifier(NavigationTag.MY_ACCOUNT_IDENTIFIER).withTextColor(Color.parseColor("#306095")));
        drawer.addStickyFooterItem(help);
    }
}
