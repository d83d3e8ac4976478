package com.gallavo.rider.ui.presenters.list.models;

import android.graphics.Color;
import android.view.View;

/**
 * Row with one small line of text in a given colour, and a click action; the layout sets the
 * size. Built with builder().
 */
public class SmallSingleTextLineRow implements FormRow {

    /**
     * Always -1, since nothing here changes it. Text and listener stay null unless the builder
     * sets them.
     */
    private int layoutId = -1;
    private String text;
    /**
     * Black until the builder sets another colour.
     */
    private int textColor = Color.BLACK;
    private View.OnClickListener clickListener;

    private SmallSingleTextLineRow() {}

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * The builder owns one row and build() returns that same object. Setters called after
         * build() still change it, and repeated build() calls share the instance.
         */
        private SmallSingleTextLineRow row = new SmallSingleTextLineRow();

        public Builder setText(String text) {
            row.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            row.textColor = textColor;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener clickListener) {
            row.clickListener = clickListener;
            return this;
        }

        public SmallSingleTextLineRow build() {
            return row;
        }
    }
}
