/*
 * Replaces a RecyclerView's default add and remove animations with a flip about the horizontal
 * axis, with both durations set to 300 ms. Removal rotates a row to 90 degrees while lifting it by
 * half its height. Addition starts from that pose and returns to rest, and the finish hooks reset
 * rotation and offset so recycled views come back flat.
 */
package com.gallavo.rider.ui.animators;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

public class FlipItemAnimator extends DefaultItemAnimator {

  public FlipItemAnimator() {
    setAddDuration(300);
    setRemoveDuration(300);
  }

  @Override
  public boolean animateRemove(RecyclerView.ViewHolder holder) {
    // The lift is half the measured height upward, e.g. -60 px for a 120 px row.
    // dispatchRemoveFinished must run in the end action, or the RecyclerView is never told the
    // removal completed.
    ViewCompat.animate(holder.itemView).rotationX(90).translationY(-holder.itemView.getMeasuredHeight() / 2)
        .withEndAction(() -> dispatchRemoveFinished(holder));
    return true;
  }

  @Override
  public void onRemoveFinished(RecyclerView.ViewHolder item) {
    ViewCompat.setRotationX(item.itemView, 0);
    ViewCompat.setTranslationY(item.itemView, 0);
  }

  @Override
  public boolean animateAdd(RecyclerView.ViewHolder holder) {
    // Sets the starting pose before animating, so the row begins edge-on instead of flashing at
    // rest.
    ViewCompat.setRotationX(holder.itemView, 90);
    ViewCompat.setTranslationY(holder.itemView, -holder.itemView.getMeasuredHeight() / 2);

    ViewCompat.animate(holder.itemView).rotationX(0).translationY(0)
        .withEndAction(() -> dispatchAddFinished(holder));
    return true;
  }

  @Override
  public void onAddFinished(RecyclerView.ViewHolder item) {
    ViewCompat.setRotationX(item.itemView, 0);
    ViewCompat.setTranslationY(item.itemView, 0);
  }
}
