/*
 * Base holder for ride option rows, shared by the location and transit subclasses. It keeps the
 * bound item, looks up the selected and unselected background colors once, and toggles selection,
 * the divider and the row's visibility. The label and divider views are optional, so one class
 * serves layouts with or without them, and isLabelView tells which kind was inflated.
 */
package com.gallavo.rider.ui.views.itemviews.ridelocation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class BaseRideViewHolder<T> extends RecyclerView.ViewHolder {

  @Nullable
  @BindView(R.id.ride_options_label_text)
  TextView label;

  @Nullable
  @BindView(R.id.ride_divider)
  ImageView itemDivider;

  private int selectedColor;
  private int unselectedColor;

  private T item;

  public T getItem() {
    return item;
  }

  public BaseRideViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    Context context = itemView.getContext();
    // The colors are read once per holder, not on each setSelected call.
    this.selectedColor = context.getResources().getColor(R.color.ride_options_selected);
    this.unselectedColor = context.getResources().getColor(R.color.ride_options_unselected);
  }

  public boolean isLabelView() {
    return label != null;
  }

  public void setLabel(String value) {
    // Call this only on label layouts, checked with isLabelView, because label is null otherwise;
    // value must also be non-null.
    label.setText(value.toUpperCase());
  }

  public void setSelected(boolean isSelected) {
    itemView.setBackgroundColor(isSelected ? selectedColor : unselectedColor);
  }

  public void showDivider(boolean isVisible) {
      // itemDivider is optional, so this needs a layout that includes the divider.
      itemDivider.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
  }

  public void onBind(T item) {
    this.item = item;
  }

  public void hideView() {
    itemView.setVisibility(View.INVISIBLE);
  }

  public void showView() {
    itemView.setVisibility(View.VISIBLE);
  }
}
