/*
 * Builds circle icons on 50×50 ARGB bitmaps. Each method fills a circle and then strokes the same
 * circle, so the outline is drawn over the fill's edge. The overloads differ in how colours are
 * passed: a colour value with one special case, a pair of colour resource IDs, or a colour value
 * returned as a raw Bitmap with a white outline.
 */
package com.gallavo.rider.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.trimet.mt.mobiletickets.R;

public class DrawingUtils {

    public static final int OLD_LIGHT_TEAL_ROUTE_COLOR = 0xFF70DBBF;

    public static Drawable createCircleIcon(Context context, int color) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);

        Paint p2 = new Paint();
        p2.setStyle(Paint.Style.STROKE);
        p2.setStrokeWidth(3);

        // An exact ARGB match, alpha included, swaps in the provider colours. Any other colour
        // gets a white fill with an outline in that colour.
        if (color == OLD_LIGHT_TEAL_ROUTE_COLOR) {
            p.setColor(context.getResources().getColor(R.color.provider_primary_color));
            p2.setColor(context.getResources().getColor(R.color.provider_primary_color_light));
        } else {
            p.setColor(context.getResources().getColor(com.mapbox.mapboxsdk.R.color.white));
            p2.setColor(color);
        }

        Bitmap b = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The fill comes first so the stroke stays visible. A width-3 stroke straddles radius 12,
        // reaching 13.5 px from the centre.
        c.drawCircle(25, 25, 12, p);
        c.drawCircle(25, 25, 12, p2);


        return new BitmapDrawable(context.getResources(), b);
    }

    /**
     * Here fill and stroke are colour resource IDs, not colour values as in the other overload.
     * They are resolved through getResources().getColor.
     */
    public static Drawable createCircleIcon(Context context, int fill, int stroke) {


        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(context.getResources().getColor(fill));


        Paint p2 = new Paint();
        p2.setStyle(Paint.Style.STROKE);
        p2.setStrokeWidth(6);
        p2.setColor(context.getResources().getColor(stroke));


        Bitmap b = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Radius 16 plus half of the 6 px stroke reaches 19 px, which fits inside the 25 px
        // half-width.
        c.drawCircle(25, 25, 16, p);
        c.drawCircle(25, 25, 16, p2);

        return new BitmapDrawable(context.getResources(), b);
    }

    public static Bitmap createCircleIconBitmap(Context context, int fill) {


        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(fill);


        Paint p2 = new Paint();
        p2.setStyle(Paint.Style.STROKE);
        p2.setStrokeWidth(3);
        p2.setColor(Color.WHITE);


        Bitmap b = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawCircle(25, 25, 12, p);
        c.drawCircle(25, 25, 12, p2);


        return b;
    }
}
