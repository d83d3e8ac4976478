/*
 * Controls the app's navigation drawer for TriMetActivity and logs drawer taps. initialize hands
 * the activity a list for drawer items and keeps the Drawer it returns along with the click
 * listener; every method here that touches the drawer needs that step first. renderDrawer clears
 * the drawer and lets the DrawerLayout chosen from the session status fill it again. Each
 * PrimaryDrawerItem added to the list gets a listener that sends a navigation event through the
 * event manager.
 */
package com.gallavo.trimet.ui.presenters;

import android.content.Context;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.App;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.trimet.ui.activities.TriMetActivity;
import com.gallavo.trimet.ui.navigation.DrawerLayout;

import drateza.InventoryManager;

import java.util.ArrayList;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

@ApplicationScope
public class TrimetDrawerController implements View.OnClickListener {

    @Inject
    SessionManager sessionManager;

    @Inject
    TicketManager ticketManager;

    @Inject
    InventoryManager inventoryManager;

    @Inject
    IEventManager eventManager;

    /**
     * Static, so the count is shared by all instances and lasts for the whole process. Only
     * logEvent raises it.
     */
    private static int navigationTapsCount = 0;

    private Drawer drawer;

    private Drawer.OnDrawerItemClickListener drawerItemClickListener;

    private ViewSubscriptions viewSubscriptions = null;

    /**
     * A DrawerList rather than a plain ArrayList, so that items added through add get the logging
     * listener.
     */
    private ArrayList<IDrawerItem> drawerItems = new DrawerList();

    @Inject
    public TrimetDrawerController() {

    }

    /**
     * Must run before any drawer method below, since drawer stays null until then. The listener is
     * kept so renderDrawer can pass it on to the layout that rebuilds the items.
     */
    public void initialize(TriMetActivity attachedActivity, Drawer.OnDrawerItemClickListener onDrawerItemClickListener) {
        // Initialize drawer
        this.drawer = attachedActivity.bindNavigationDrawer(this.drawerItems, onDrawerItemClickListener);
        this.drawerItemClickListener = onDrawerItemClickListener;
    }

    /**
     * Linear search of the local list. Returns the first item whose identifier matches, or null if
     * none does.
     */
    private IDrawerItem getDrawerItem(long id) {
        for (IDrawerItem drawerItem : this.drawerItems) {
            if (drawerItem.getIdentifier() == id) {
                return drawerItem;
            }
        }

        return null;
    }

    public void selectItemInDrawer(long id) {
        IDrawerItem drawerItem = getDrawerItem(id);
        // An unknown id is ignored, and the current selection stays unchanged.
        if (drawerItem != null) {
            this.drawer.setSelection(drawerItem);
        }
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
        this.drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(enabled);
    }

    public void dismissDrawer() {
        if (isDrawerOpen()) {
            this.drawer.closeDrawer();
        }
    }

    public void openDrawer() {
        if (!isDrawerOpen()) {
            this.drawer.openDrawer();
        }
    }

    public void selectItemAtPosition(int pos) {
        selectItemAtPosition(pos, true);
    }

    /**
     * fireOnClick decides whether the drawer's click handling also runs for the newly selected
     * position.
     */
    public void selectItemAtPosition(int pos, boolean fireOnClick) {
        this.drawer.setSelectionAtPosition(pos, fireOnClick);
    }

    public void selectItemWithIdentifier(long identifier, boolean fireOnClick) {
        this.drawer.setSelection(identifier, fireOnClick);
    }

    /**
     * resume and pause form a pair: pause unsubscribes the set that resume created and then drops
     * it, so pause needs a resume before it.
     */
    public void resume() { viewSubscriptions = new ViewSubscriptions();}

    public void pause() {
        viewSubscriptions.unsubscribe();
        viewSubscriptions = null;
    }

    @Override
    public void onClick(View v) {

    }

    public void renderDrawer(Session sessionModel, Context context, int selectionIdentifier) {

        // Clears both the main items and the sticky footer first, so a re-render replaces the
        // items instead of appending to them.
        this.drawer.removeAllStickyFooterItems();
        this.drawer.removeAllItems();

        // The session status alone picks which DrawerLayout does the rendering; the listener and
        // selection identifier are passed through to it.
        DrawerLayout.mapSessionStatusToDrawerLayout(sessionModel).renderDrawer(
                drawer, sessionModel, context, this.drawerItemClickListener, selectionIdentifier);
    }

    public boolean isDrawerOpen() {
        return this.drawer.isDrawerOpen();
    }


    /**
     * An inner, non-static class, so logEvent can read the controller's eventManager. Only
     * add(IDrawerItem) is overridden; ArrayList's addAll and add(int, item) do not call it, so
     * items added those ways get no logging.
     */
    class DrawerList extends ArrayList<IDrawerItem> {
        @Override
        public boolean add(IDrawerItem item) {

            if (item instanceof PrimaryDrawerItem) {
                PrimaryDrawerItem drawerItem = (PrimaryDrawerItem)item;

                // The listener returns false, so it does not consume the click and the drawer
                // still runs its own handling.
                drawerItem.withOnDrawerItemClickListener((view, position, iDrawerItem) -> {

                    logEvent(drawerItem.getName().toString());

                    return false;
                });

            }

            return super.add(item);
        }

        private void logEvent(String name) {
            Timber.d("drawer item: %s clicked (%s)");
            // The count is pre-incremented, so the first logged tap in the process sends 1 as the
            // value and the next sends 2, whichever item was tapped.
            eventManager.pushEvent(
                    String.format(App.getContext().getString(R.string.navigation_action),
                            name),
                    App.getContext().getString(R.string.navigation_label),
                    ++TrimetDrawerController.navigationTapsCount,
                    App.getContext().getString(R.string.navigation_category));
        }
    }
}
