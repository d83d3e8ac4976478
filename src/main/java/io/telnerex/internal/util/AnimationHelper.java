/*
 * Static helpers that play entrance and exit animations on a view using the Android view animation
 * classes. Each short overload supplies DEFAULT_ANIMATION_SPEED and delegates to the overload that
 * takes a length in milliseconds. fadeIn, slideInLeft and slideInRight set the view VISIBLE before
 * starting. explodeOut and fadeOut set it GONE from an end listener and then run the optional
 * callback. No state is kept: each call builds a new animation and starts it on the view.
 */
package io.telnerex.internal.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

  /**
   * Duration in milliseconds used by every overload that takes no length argument.
   */
  public static final int DEFAULT_ANIMATION_SPEED = 250;

  public static void explodeIn(final View view) {
    explodeIn(view, DEFAULT_ANIMATION_SPEED);
  }

  public static void explodeIn(final View view, int lengthInMs) {
    // Passing true makes the children share the set's interpolator, and setDuration on the set
    // applies to every child, so the fade, scale and shift all finish together.
    AnimationSet set = new AnimationSet(true);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
    // With no pivot arguments the scale pivots at the view's top-left corner, shrinking from 120%
    // to full size.
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f);
    // Starts offset up and left by 10% of the view's own width and height, then moves to its
    // laid-out position.
    TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, - 0.1f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -0.1f, TranslateAnimation.RELATIVE_TO_SELF, 0);
    set.addAnimation(alphaAnimation);
    set.addAnimation(scaleAnimation);
    set.addAnimation(translateAnimation);
    set.setDuration(lengthInMs);
    // Visibility is left unchanged here, so the view must already be shown for the effect to be
    // seen.
    view.startAnimation(set);
  }

  public static void explodeOut(final View view) {
    explodeOut(view, null, DEFAULT_ANIMATION_SPEED);
  }

  public static void explodeOut(final View view, final Runnable onAnimationEnd) {
    explodeOut(view, onAnimationEnd, DEFAULT_ANIMATION_SPEED);
  }

  public static void explodeOut(final View view, final Runnable onAnimationEnd, int lengthInMs) {
    AnimationSet set = new AnimationSet(true);
    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f);
    // Mirrors explodeIn: the view fades out, grows to 120% and drifts 10% of its size up and to
    // the left.
    TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -0.1f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -0.1f);
    set.addAnimation(alphaAnimation);
    set.addAnimation(scaleAnimation);
    set.addAnimation(translateAnimation);
    set.setDuration(lengthInMs);
    // No fill-after is set, so once the set ends the view would snap back to its unanimated look.
    // Setting it GONE in the end listener prevents that, and the callback runs only after the view
    // is hidden.
    set.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);

        if (onAnimationEnd != null) {
          onAnimationEnd.run();
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(set);
  }

  public static void fadeIn(final View view) {
    fadeIn(view, DEFAULT_ANIMATION_SPEED);
  }


  public static void fadeIn(final View view, int lengthInMs) {
    // Making the view VISIBLE first lets this reveal a view that was GONE or INVISIBLE.
    view.setVisibility(View.VISIBLE);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
    alphaAnimation.setDuration(lengthInMs);
    view.startAnimation(alphaAnimation);
  }

  public static void fadeOut(final View view) {
    fadeOut(view, null, DEFAULT_ANIMATION_SPEED);
  }

  public static void fadeOut(final View view, final Runnable onAnimationEnd) {
    fadeOut(view, onAnimationEnd, DEFAULT_ANIMATION_SPEED);
  }

  public static void fadeOut(final View view, final Runnable onAnimationEnd, int lengthInMs) {
    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
    alphaAnimation.setDuration(lengthInMs);
    alphaAnimation.setAnimationListener(
        new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.GONE);

            if (onAnimationEnd != null) {
              onAnimationEnd.run();
            }
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        }
    );
    view.startAnimation(alphaAnimation);
  }

  public static void slideInLeft(final View view) {
    slideInLeft(view, DEFAULT_ANIMATION_SPEED);
  }

  public static void slideInLeft(final View view, int lengthInMs) {
    view.setVisibility(View.VISIBLE);
    AnimationSet set = new AnimationSet(true);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
    // X moves from one full view width to the right (RELATIVE_TO_SELF 1.0) back to 0, so the view
    // enters moving leftward. The ABSOLUTE 0-to-0 pair keeps Y fixed.
    TranslateAnimation translateAnimation = new TranslateAnimation(
        TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0,
        TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
    set.addAnimation(alphaAnimation);
    set.addAnimation(translateAnimation);
    set.setDuration(lengthInMs);
    view.startAnimation(set);
  }

  public static void slideInRight(final View view, int lengthInMs, boolean useFade) {
    view.setVisibility(View.VISIBLE);
    AnimationSet set = new AnimationSet(true);

    // Fading is optional here; with useFade false the set holds only the translation.
    if (useFade) {
      AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
      set.addAnimation(alphaAnimation);
    }

    // Starts one view width to the left (-1.0) and moves right into place.
    TranslateAnimation translateAnimation = new TranslateAnimation(
        TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0,
        TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
    set.addAnimation(translateAnimation);
    set.setDuration(lengthInMs);
    view.startAnimation(set);
  }

}
