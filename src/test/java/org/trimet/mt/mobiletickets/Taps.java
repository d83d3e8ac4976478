package org.trimet.mt.mobiletickets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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

/** What a rider's eyes and finger do on the app's screens: find a shown text, tap it, open the drawer. */
public final class Taps {
    private Taps() {
    }

    /** Opens the app from its icon and taps Skip on the first start; returns the main screen. */
    public static Activity openApp() throws Exception {
        Start.launch().findViewById(R.id.skip).performClick();
        return Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The shown view under root whose text is the given one, or null. */
    public static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts shown under root, a line each. */
    public static String texts(View root) {
        if (root.getVisibility() != View.VISIBLE) return "";
        StringBuilder texts = new StringBuilder();
        if (root instanceof TextView && ((TextView) root).length() > 0) texts.append(((TextView) root).getText()).append('\n');
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The shown text under root, scrolling its lists down to it as a rider would; null if none has it. */
    public static TextView find(View root, String text) {
        TextView found = text(root, text);
        for (int i = 0; found == null && i < 20 && scroll(root); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            found = text(root, text);
        }
        return found;
    }

    private static boolean scroll(View v) {
        boolean moved = v instanceof RecyclerView && v.canScrollVertically(1);
        if (moved) v.scrollBy(0, v.getHeight() / 2);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            moved |= scroll(((ViewGroup) v).getChildAt(i));
        }
        return moved;
    }

    /** Taps the shown text (or the clickable view that holds it) and lets the app settle. */
    public static void tap(View root, String text) throws InterruptedException {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not on screen: " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Start.settle();
    }

    /** The root view of the dialog shown last, or null once it is gone. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    /** Signs in as a rider does (the drawer's Sign In, the dialog's fields, SIGN IN); returns the dialog. */
    public static Dialog signIn(Activity activity, String mail, String password) throws InterruptedException {
        drawer(activity, "Sign In");
        Dialog signIn = ShadowDialog.getLatestDialog();
        ((TextView) signIn.findViewById(R.id.signin_email)).setText(mail);
        ((TextView) signIn.findViewById(R.id.signin_password)).setText(password);
        tap(signIn.getWindow().getDecorView(), "SIGN IN");
        return signIn;
    }

    /**
     * Taps the toolbar's menu button, then the drawer's item. Nothing draws here, so the frames
     * that slide the drawer (each one's computeScroll) are run by hand as the looper clock goes on.
     */
    public static void drawer(Activity activity, String item) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        DrawerLayout drawer = (DrawerLayout) root.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout);
        slide(drawer);
        ViewGroup toolbar = (ViewGroup) root.findViewById(R.id.trimet_toolbar);
        for (int i = 0; i < toolbar.getChildCount() && !drawer.isDrawerOpen(Gravity.START); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        slide(drawer);
        tap(root, item);
        slide(drawer);
    }

    /** The system back button, once the drawer has finished sliding. */
    public static void back(Activity activity) throws InterruptedException {
        slide((DrawerLayout) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout));
        activity.onBackPressed();
        Start.settle();
    }

    private static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 30; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
