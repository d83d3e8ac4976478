/*
 * Gathers small view helpers. It has null-checked calls on a ResultsDisplayer, which are instance
 * methods so Dagger can inject the class. It also finds a ride instruction, scales icons by screen
 * density, builds two-colour value-and-label text, and reads the screen size and status bar
 * height. A dp-to-pixel conversion completes the set.
 */
package com.gallavo.rider.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallavo.rider.rest.model.Directions;
import com.gallavo.rider.rest.model.Ride;
import com.gallavo.rider.ui.views.viewscreens.ResultsDisplayer;

import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

public class UIUtils {

    /**
     * This constructor lets Dagger build the class, through UIUtils_Factory.
     */
    @Inject
    public UIUtils() {
    }

    public void safeHideProgress(ResultsDisplayer displayer) {
        if (displayer != null) {
            displayer.hideProgress();
        }
    }

    public void safeShowMessage(ResultsDisplayer displayer, String message) {
        if (displayer != null) {
            displayer.showMessage(message);
        }
    }

    /**
     * Returns the instruction of the last step whose maneuver type is "ride", ignoring case, or ""
     * when no step matches.
     */
    public static String getRideInstruction(Ride ride, List<Directions.Step> steps) {
        String finalInstruction = "";
        for (Directions.Step step : steps) {
            if (step.maneuver.type.equalsIgnoreCase("ride")) {
                finalInstruction = step.maneuver.instruction;
            }
        }
        return finalInstruction;
    }

    public static Bitmap createLargeBitmapIcon(Context context, Bitmap originalBitmap) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The target width is densityDpi × 0.22, truncated. At 480 dpi that gives 105 px, and a
        // bitmap whose scaled width is 210 and height 140 gets ratio 0.5, giving 105×70.
        int newSize = (int) (displayMetrics.densityDpi * 0.22);
        float ratio = (float) newSize / originalBitmap.getScaledWidth(displayMetrics);
        int finalHeight = (int) (originalBitmap.getScaledHeight(displayMetrics) * ratio);
        // Passing false for filter turns off bilinear filtering during scaling.
        return Bitmap.createScaledBitmap(originalBitmap, newSize, finalHeight, false);
    }

    public static Bitmap createSmallBitmapIcon(Context context, Bitmap originalBitmap) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The same method as above with factor 0.12, so 480 dpi gives a width of 57 px.
        int newSize = (int) (displayMetrics.densityDpi * 0.12);
        float ratio = (float) newSize / originalBitmap.getScaledWidth(displayMetrics);
        int finalHeight = (int) (originalBitmap.getScaledHeight(displayMetrics) * ratio);
        return Bitmap.createScaledBitmap(originalBitmap, newSize, finalHeight, false);
    }

    public static void valueWithLabel(Context context, TextView textView,
                                      String value, String label, boolean valueIsTeal) {
        // The value is coloured with the provider primary colour or white, while the label always
        // uses the medium text colour.
        int valueColor = valueIsTeal
                ? R.color.provider_primary_color
                : com.mapbox.mapboxsdk.R.color.white;
        // Clears existing text first so repeated calls do not stack appended spans.
        textView.setText("");
        textView.append(spannable(context, value, valueColor));
        textView.append(" ");
        textView.append(spannable(context, label, R.color.provider_text_medium));
    }

    public static void valueWithLabel(Context context, TextView textView, String value, String label) {
        textView.setText("");
        textView.append(spannable(context, value, R.color.provider_text_dark));
        textView.append(" ");
        textView.append(spannable(context, label, R.color.provider_text_medium));
    }

    public static SpannableString spannable(Context context, String text, int color) {
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole string. The color argument is a resource ID, not a colour
        // value.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static Point getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        // Display.getSize reports the size available to the app, which can exclude system
        // decoration such as the navigation bar.
        display.getSize(size);
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is absent, which makes the height 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0
                ? resources.getDimensionPixelSize(resourceId)
                : 0;
    }

    public static int convertDPtoPixels(int dp, Context context) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. For example,
        // 15 dp at density 1.5 gives 22.5 + 0.5, which becomes 23.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
