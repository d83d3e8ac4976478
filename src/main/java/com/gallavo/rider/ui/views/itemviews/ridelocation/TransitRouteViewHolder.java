/*
 * Shows a transit route option with the same top line and three value cells as the location
 * holder, but all four detail views are optional. The center cell can instead show a live arrival
 * countdown. bindTimer writes the arrival text at once, then rewrites it on every tick of a minute
 * timer delivered on the main thread. It keeps the subscription so that clearTimer can stop it.
 */
package com.gallavo.rider.ui.views.itemviews.ridelocation;

import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gallavo.rider.ui.util.UIUtils;
import com.gallavo.rider.util.FormatUtils;
import com.gallavo.utils.Timers;

import org.trimet.mt.mobiletickets.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransitRouteViewHolder<TransitRouteRide> extends BaseRideViewHolder {

  @Nullable
  @BindView(R.id.ride_details_top)
  TextView topInfo;

  @Nullable
  @BindView(R.id.ride_details_left)
  TextView leftInfo;

  @Nullable
  @BindView(R.id.ride_details_middle)
  TextView centerInfo;

  @Nullable
  @BindView(R.id.ride_details_right)
  TextView rightInfo;

  private Pair<String, String> leftPair;
  private Pair<String, String> centerPair;
  private Pair<String, String> rightPair;
  private boolean isSelected = false;

  /**
   * A holder has at most one countdown subscription, because bindTimer cancels the previous one
   * before starting a new one.
   */
  private Subscription timeSubscriber;

  public TransitRouteViewHolder(View itemView) {
    super(itemView);
  }

  public void updateViews(String topText, Pair<String, String> leftData, Pair<String, String> centerData,
      Pair<String, String> rightData, boolean isSelected) {
    // The detail views are optional here, so this path needs a layout that contains a view
    // whenever its matching data is non-null.
    if (topText != null) {
      topInfo.setText(topText);
      if (isSelected) {
        topInfo.setTextColor(
            itemView.getContext().getResources().getColor(R.color.provider_primary_color));
      } else {
        topInfo.setTextColor(
            itemView.getContext().getResources().getColor(R.color.provider_text_light));
      }
    }
    if (leftData != null && leftData.first != null && leftData.second != null) {
      this.leftPair = leftData;
      UIUtils.valueWithLabel(itemView.getContext(), leftInfo, leftData.first, leftData.second, isSelected);
    }

    if (centerData != null && centerData.first != null && centerData.second != null) {
      this.centerPair = centerData;
      UIUtils.valueWithLabel(itemView.getContext(), centerInfo, centerData.first, centerData.second, isSelected);
    }

    if (rightData != null && rightData.first != null && rightData.second != null) {
      this.rightPair = rightData;
      UIUtils.valueWithLabel(itemView.getContext(), rightInfo, rightData.first, rightData.second, isSelected);
    }

    setSelected(isSelected);
    this.isSelected = isSelected;
  }


  private int position = -1;
  public void setPosition(int pos) {
    this.position = pos;
  }

  public int getMyPosition() {
    return position;
  }

  public void bindTimer(Long time) {
      // Cancelling first stops a reused holder from running two timers that both write to
      // centerInfo.
      clearTimer();
      // The first write happens immediately, so the cell is filled before the first timer tick
      // arrives.
      Pair<String, String> arrivalPair = FormatUtils.formatArrivalMinutes(itemView.getContext(), time);
      UIUtils.valueWithLabel(itemView.getContext(), centerInfo, arrivalPair.first, arrivalPair.second);

      timeSubscriber = Timers.getMinuteTimer()
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(time1 -> {
                               Pair<String, String> arrivalPair1 = FormatUtils.formatArrivalMinutes(itemView.getContext(), time);
                               UIUtils.valueWithLabel(itemView.getContext(), centerInfo, arrivalPair1.first, arrivalPair1.second);
                             });
  }

  public void clearTimer() {
    // Does nothing when no timer was ever bound. After unsubscribe the field still holds the old
    // subscription, and unsubscribing it again has no further effect.
    if (timeSubscriber != null) {
      timeSubscriber.unsubscribe();
    }
  }
}
