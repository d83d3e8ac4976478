package org.trimet.mt.mobiletickets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** What a rider's eyes and finger do on the app's screens: find a shown text, tap it, open the drawer or a link. */
public final class Taps {
    private Taps() {
    }

    /** Opens the app from its icon and taps Skip on the first start; returns the main screen. */
    public static Activity openApp() throws Exception {
        Start.launch().findViewById(R.id.skip).performClick();
        return Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens a link as the system does (Start.follow resolves it); returns the screen it ends on. */
    public static Activity open(String uri) throws Exception {
        return Start.follow(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** The shown view under root whose text is the given one, or null. */
    public static TextView text(View root, String text) {
        // contentEquals compares characters, so a styled (Spanned) text still matches a plain
        // string.
        return first(root, view -> text.contentEquals(view.getText()));
    }

    /** The shown field under root whose hint is the given one, or null. */
    public static TextView field(View root, String hint) {
        // A field with no hint gives null, which contentEquals would throw on.
        return first(root, view -> view.getHint() != null && hint.contentEquals(view.getHint()));
    }

    /**
     * Depth first: a parent before its children, children in index order. A view that is not
     * VISIBLE hides everything under it.
     */
    private static TextView first(View root, Predicate<TextView> match) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && match.test((TextView) root)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = first(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts shown under root, in screen order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return texts;
        if (root instanceof TextView && ((TextView) root).length() > 0) texts.add(((TextView) root).getText().toString());
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** The shown text under root, scrolling its lists down to it as a rider would; null if none has it. */
    public static TextView find(View root, String text) {
        TextView found = text(root, text);
        // At most 20 scroll steps, and none once no list can move further down.
        for (int i = 0; found == null && i < 20 && scroll(root); i++) {
            // Lets the lists lay out and bind the rows scrolled into view before searching again.
            shadowOf(Looper.getMainLooper()).idle();
            found = text(root, text);
        }
        return found;
    }

    private static boolean scroll(View v) {
        // Half the list's height per step: a 1000-pixel list moves 500 pixels, so the 20 steps of
        // find reach 10000 pixels down.
        boolean moved = v instanceof RecyclerView && v.canScrollVertically(1);
        if (moved) v.scrollBy(0, v.getHeight() / 2);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            // |= rather than || so every nested list is scrolled, not only the first one that
            // moves.
            moved |= scroll(((ViewGroup) v).getChildAt(i));
        }
        return moved;
    }

    /** Taps the shown text (or the clickable view that holds it) and lets the app settle. */
    public static void tap(View root, String text) throws InterruptedException {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not on screen: " + text + " in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Start.settle();
    }

    /** The root view of the dialog shown last that still shows, or null. */
    public static View dialog() {
        Dialog shown = dialog(Dialog.class);
        return shown == null ? null : shown.getWindow().getDecorView();
    }

    /** The dialog of the type shown last that still shows, or null. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        T shown = null;
        // The shown list may still hold dismissed dialogs, so only those still showing count, and
        // the last match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) shown = type.cast(d);
        }
        return shown;
    }

    /** Signs in as a rider does (the drawer's Sign In, the dialog's fields, SIGN IN); returns the dialog. */
    public static Dialog signIn(Activity activity, String mail, String password) throws InterruptedException {
        drawer(activity, "Sign In");
        Dialog signIn = dialog(Dialog.class);
        ((TextView) signIn.findViewById(R.id.signin_email)).setText(mail);
        ((TextView) signIn.findViewById(R.id.signin_password)).setText(password);
        tap(signIn.getWindow().getDecorView(), "SIGN IN");
        return signIn;
    }

    /**
     * Taps the toolbar's menu button (unless the drawer is open) and lets the drawer slide open;
     * returns the texts it shows. Nothing draws here, so the frames that slide the drawer (each
     * one's computeScroll) are run by hand as the looper clock goes on.
     */
    public static List<String> drawer(Activity activity) {
        // Settles any slide still running, so isDrawerOpen reports the settled state before any
        // tap.
        DrawerLayout drawer = slide(activity);
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.trimet_toolbar);
        for (int i = 0; i < toolbar.getChildCount() && !drawer.isDrawerOpen(Gravity.START); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        slide(activity);
        if (!drawer.isDrawerOpen(Gravity.START)) throw new AssertionError("the drawer did not open");
        return texts(activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_slider_layout));
    }

    /** Opens the drawer and taps its item. */
    public static void drawer(Activity activity, String item) throws InterruptedException {
        drawer(activity);
        tap(activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_slider_layout), item);
        // Lets the drawer finish any slide that the item's tap started.
        slide(activity);
    }

    /** The system back button, once the drawer has finished sliding. */
    public static void back(Activity activity) throws InterruptedException {
        slide(activity);
        activity.onBackPressed();
        Start.settle();
    }

    private static DrawerLayout slide(Activity activity) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout);
        // 30 frames of 20 ms: 600 ms on the looper clock, with the drawer's scroller stepped once
        // per frame.
        for (int i = 0; i < 30; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return drawer;
    }
}
