/*
 * Thin wrappers that resolve color, drawable and string resource ids through a Context.
 */
package com.gallavo.rider.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class Resources {

    public static int resolveColor(Context context, int id) {
        // A null context gives -1 instead of an exception; the other two methods need a non-null
        // context.
        return (context != null) ? context.getResources().getColor(id) : -1;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static Drawable resolveDrawable(Context context, int id) {
        // Above KITKAT Context.getDrawable is used; the annotations silence lint for both
        // branches.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            return context.getDrawable(id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }

    public static String resolveString(Context context, int id) {
        return context.getString(id);
    }
}
