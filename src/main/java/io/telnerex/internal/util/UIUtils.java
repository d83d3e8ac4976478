/*
 * Static helpers for views and drawing: screen and status bar measurements, dp conversion, time
 * formatting, circle bitmaps and drawables, rotated drawables, and layout parameter changes. Both
 * animateViewDimensions overloads start a LayoutAnimation on the view and return it; shrinkToZero
 * builds on the first overload to collapse a view and then hide it. The layout setters treat any
 * value below 0 as "keep the current one".
 */
package io.telnerex.internal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;

import io.telnerex.internal.ui.animations.LayoutAnimation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UIUtils {

  public static Point getScreenSize(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point screenSize = new Point();
    display.getSize(screenSize);

    return screenSize;
  }

  public static int convertDPtoPixels(int sizeInDP, Context context) {
    // Density is pixels per dp. Adding 0.5 before the int cast rounds to nearest: 7 dp at density
    // 1.5 gives 10.5 + 0.5, so 11 px instead of a truncated 10.
    float scale = context.getResources().getDisplayMetrics().density;
    int dpAsPixels = (int) (sizeInDP * scale + 0.5f);
    return dpAsPixels;
  }

  public static String getFormattedTime(long seconds) {
    // The input is epoch seconds, multiplied by 1000 for Date's milliseconds. The pattern gives a
    // 12-hour time with an AM/PM marker in English, in the default time zone.
    DateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.ENGLISH);
    return sdf.format(new Date(seconds * 1000));
  }

  public static Bitmap createCircleIconBitmap(Context context, int circleSize, int fillColor, int strokeWidth, int strokeColor) {
    final Paint fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(fillColor);
    fillPaint.setAntiAlias(true);

    final Paint strokePaint = new Paint();
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setColor(strokeColor);
    strokePaint.setAntiAlias(true);


    final Bitmap output = Bitmap.createBitmap(circleSize, circleSize, Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(output);
    // The circle is centred with radius circleSize / 4 in integer math, so circleSize 40 gives
    // centre (20, 20) and radius 10, leaving a margin around it. The stroke is drawn after the
    // fill so it sits on top.
    canvas.drawCircle(circleSize / 2, circleSize / 2, circleSize / 4, fillPaint);
    canvas.drawCircle(circleSize / 2, circleSize / 2, circleSize / 4, strokePaint);

    return output;
  }

  public static Bitmap createCircleIconBitmap(Context context, int circleSize, int fillColor, int strokeWidth, int strokeColor, int glowColor) {
    // The glow radius is half the stroke width and at least 1 px. For example, strokeWidth 6 gives
    // glow 3 and a 46 by 46 output for circleSize 40.
    int glow = 1;

    if (strokeWidth > 1) {
      glow = strokeWidth / 2;
    }

    Bitmap bitmap = createCircleIconBitmap(context, circleSize, fillColor, strokeWidth, strokeColor);

    Bitmap myImg = Bitmap.createBitmap(circleSize + glow * 2, circleSize + glow * 2, Bitmap.Config.ARGB_8888);
    Canvas myCanvas = new Canvas(myImg);

    // The OUTER blur keeps only the blurred halo outside the shape. extractAlpha turns that halo
    // into an alpha-only bitmap, which is then painted in glowColor.
    BlurMaskFilter blurFilter = new BlurMaskFilter(glow, BlurMaskFilter.Blur.OUTER);
    Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    shadowPaint.setMaskFilter(blurFilter);
    int[] offsetXY = new int[2];
    offsetXY[0] = offsetXY[1] = -glow;
    Bitmap shadowImage = bitmap.extractAlpha(shadowPaint, offsetXY);
    Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
    shadow.setColor(glowColor);
    myCanvas.drawBitmap(shadowImage, 0, 0, shadow);
    // Both intermediate bitmaps are recycled once drawn, so neither may be used afterward; only
    // myImg is returned.
    shadowImage.recycle();

    Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    myCanvas.drawBitmap(bitmap, glow, glow, strokePaint);
    bitmap.recycle();

    return myImg;
  }

  public static ShapeDrawable drawCircle (Context context, int width, int height, int color) {
    ShapeDrawable oval = new ShapeDrawable (new OvalShape());
    oval.setIntrinsicHeight (height);
    oval.setIntrinsicWidth (width);
    oval.getPaint().setColor(color);
    return oval;
  }

  public static LayoutAnimation animateViewDimensions(View view, int width, int height, int duration, int margins) {

    LayoutAnimation layoutAnimation = new LayoutAnimation(view, width, height, duration, margins);

    view.startAnimation(layoutAnimation);
    return layoutAnimation;
  }

  public static LayoutAnimation animateViewDimensions(View view, int width, int height, int startWidth, int duration, int startHeight, int startMargins) {

    // The constructor takes duration before startWidth, so the arguments are reordered from this
    // method's parameter list.
    LayoutAnimation layoutAnimation = new LayoutAnimation(view, width, height, duration, startWidth, startHeight, startMargins);

    view.startAnimation(layoutAnimation);
    return layoutAnimation;
  }

  public static Animation shrinkToZero(final View view, int duration) {
    // Passes -1 as width and 0 as height with zero margins. When the animation ends, the listener
    // sets the view GONE so it no longer takes layout space.
    LayoutAnimation layoutAnimation = animateViewDimensions(view, -1,0,duration,0);

    layoutAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    return layoutAnimation;
  }

  public static Drawable getRotateDrawable(final Bitmap b, final float angle, Context context) {
    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), b) {
      @Override
      public void draw(final Canvas canvas) {
        // Rotates around the bitmap's centre. save and restore keep the rotation from affecting
        // anything drawn on this canvas afterward.
        canvas.save();
        canvas.rotate(angle, b.getWidth() / 2, b.getHeight() / 2);
        super.draw(canvas);
        canvas.restore();
      }
    };

    return drawable;
  }


  public static Point getLocationOnScreen(View view) {

    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return new Point(location[0], location[1]);
  }

  public static void setParams(View view, int width, int height) {
    // The cast requires the view's layout params to be MarginLayoutParams, otherwise a
    // ClassCastException is thrown. Because only values above -1 are applied, MATCH_PARENT (-1)
    // and WRAP_CONTENT (-2) leave the current size in place.
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

    if (width > -1)
      lp.width = width;

    if (height > -1)
      lp.height = height;

    view.setLayoutParams(lp);
  }

  public static void setMargin(View view, int leftMargin, int rightMargin) {
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

    if (leftMargin > -1)
      lp.leftMargin = leftMargin;

    if (rightMargin > -1)
      lp.rightMargin = rightMargin;

    view.setLayoutParams(lp);
  }

  public static void setVerticalMargins(View view, int topMargin, int bottomMargin) {
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

    if (topMargin > -1)
      lp.topMargin = topMargin;

    if (bottomMargin > -1)
      lp.bottomMargin = bottomMargin;

    view.setLayoutParams(lp);
  }


  public static int getStatusBarHeight(Context context) {
    int result = 0;
    // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
    // such resource exists, and the method then returns 0.
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }
}
