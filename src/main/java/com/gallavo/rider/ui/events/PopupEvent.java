/*
 * Describes a popup with a title, a description and an ordered list of options, each holding text,
 * an image resource id, a bold flag and a click listener. Options are appended through the two
 * addOption forms and read back by zero-based index with the per-field getters. numOptions is
 * incremented on each add, so it stays equal to the list size.
 */
package com.gallavo.rider.ui.events;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PopupEvent {

  private List<PopupOption> options = new ArrayList<>();
  private int numOptions;
  private String title;
  private String description;

  private class PopupOption {
    View.OnClickListener listener;
    int resId;
    String textContent;
    boolean isBold;

    public PopupOption(int resId, String textContent, View.OnClickListener listener, boolean isBold) {
      this.resId = resId;
      this.textContent = textContent;
      this.listener = listener;
      this.isBold = isBold;
    }
  }

  public PopupEvent(String title, String description) {
    this.title = title;
    this.description = description;

    numOptions = 0;
  }

  public void addOption(int res, String text, View.OnClickListener listener) {
    PopupOption newOption = new PopupOption(res, text, listener, false);
    options.add(newOption);
    numOptions++;
  }

  public void addOption(String text, boolean isBold, View.OnClickListener listener) {
    // This form has no image, which it marks with resource id -1. The other form always sets bold
    // to false.
    PopupOption newOption = new PopupOption(-1, text, listener, isBold);
    options.add(newOption);
    numOptions++;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getNumOptions() {
    return numOptions;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Indexes follow insertion order. An index outside 0 to getNumOptions()-1 makes the list throw
   * IndexOutOfBoundsException.
   */
  public String getOptionText(int optionNumber) {
    return options.get(optionNumber).textContent;
  }

  public int getOptionImageId(int optionNumber) {
    return options.get(optionNumber).resId;
  }

  public boolean getOptionIsBold(int optionNumber) {
    return options.get(optionNumber).isBold;
  }

  public View.OnClickListener getOptionListener(int optionNumber) {
    return options.get(optionNumber).listener;
  }
}
