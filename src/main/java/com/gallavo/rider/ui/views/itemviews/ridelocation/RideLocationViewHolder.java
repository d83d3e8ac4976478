/*
 * Shows one ride option as a top line plus three value-and-label cells (left, center and right),
 * and recolors them when the row is selected. updateViews is the single entry point. It writes
 * each part only when that part's data is present, so a call with nulls leaves the earlier text in
 * place, and it ends by setting the base class's selection background. The adapter position can
 * also be stored here through setPosition.
 */
package com.gallavo.rider.ui.views.itemviews.ridelocation;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gallavo.rider.ui.util.UIUtils;

import org.trimet.mt.mobiletickets.R;

public class RideLocationViewHolder<Ride> extends BaseRideViewHolder {

  @BindView(R.id.ride_details_top)
  TextView topInfo;

  @BindView(R.id.ride_details_left)
  TextView leftInfo;

  @BindView(R.id.ride_details_middle)
  TextView centerInfo;

  @BindView(R.id.ride_details_right)
  TextView rightInfo;
  private Pair<String, String> leftPair;
  private Pair<String, String> centerPair;
  private Pair<String, String> rightPair;

  private boolean isSelected = false;

    public RideLocationViewHolder(View itemView) {
    super(itemView);
  }

  public void updateViews(String topText, Pair<String, String> leftData, Pair<String, String> centerData,
      Pair<String, String> rightData, boolean isSelected) {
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
    // A pair counts only when both halves are non-null; for example, Pair("5", null) leaves
    // leftInfo untouched and leftPair unchanged.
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

  /**
   * The value stays -1 until setPosition is called, so callers of getMyPosition must treat -1 as
   * unset.
   */
  private int position = -1;
  public void setPosition(int pos) {
    this.position = pos;
  }

  public int getMyPosition() {
    return position;
  }
}
