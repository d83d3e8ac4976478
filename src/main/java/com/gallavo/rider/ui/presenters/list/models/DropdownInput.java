/*
 * Model for a dropdown row: a list of DropDownElement options, a listener for selection events,
 * the selected position and an enabled flag. The three constructors differ only in whether they
 * take a starting position or an enabled flag; otherwise the position starts at 0 and the row is
 * enabled. The string value exposed through InputFormRow is stored apart from selectedPosition,
 * and nothing here keeps the two in step.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.graphics.drawable.Drawable;
import android.widget.AdapterView;

import java.util.List;

public class DropdownInput implements InputFormRow<String> {

    /**
     * No code here assigns layoutId, so getLayoutId always returns -1.
     */
    private int layoutId = -1;
    private int selectedPosition;
    /**
     * Holds whatever was last passed to setValue. It starts null and is not derived from options
     * or from selectedPosition.
     */
    private String option;
    private boolean isEnabled;

    private List<DropDownElement> options;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public DropdownInput(List<DropDownElement> options, AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.options = options;
        this.onItemSelectedListener = onItemSelectedListener;
        this.selectedPosition = 0;
        this.isEnabled = true;
    }

    /**
     * The starting position is stored as given, with no check against the size of options.
     */
    public DropdownInput(List<DropDownElement> options, AdapterView.OnItemSelectedListener onItemSelectedListener, int position) {
        this.options = options;
        this.onItemSelectedListener = onItemSelectedListener;
        this.selectedPosition = position;
        this.isEnabled = true;
    }

    public DropdownInput(List<DropDownElement> options, AdapterView.OnItemSelectedListener onItemSelectedListener, boolean isEnabled) {
        this.options = options;
        this.onItemSelectedListener = onItemSelectedListener;
        this.selectedPosition = 0;
        this.isEnabled = isEnabled;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public List<DropDownElement> getOptions() {
        return options;
    }

    public void setOptions(List<DropDownElement> options) {
        this.options = options;
    }

    public AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setIsEnabled(boolean isEnabled){
        this.isEnabled = isEnabled;
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    @Override
    public String getValue(){
        return this.option;
    }

    @Override
    public void setValue(String inputValue) {
        this.option = inputValue;
    }

    /**
     * One option with a title, an image and extra text. toString returns the title, so anything
     * that renders options through toString shows only the title.
     */
    public static class DropDownElement {
        public String title;
        public Drawable image;
        public String extraText;

        public DropDownElement(String title, Drawable image, String extraText) {
            this.title = title;
            this.image = image;
            this.extraText = extraText;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
