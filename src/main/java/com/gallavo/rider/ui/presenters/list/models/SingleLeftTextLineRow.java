/*
 * Row model for one line of text whose text, colour, size and click listener can only be set
 * through the nested builder, since the constructor is private and the fields have no setters. The
 * builder writes straight into a single row instance, which build hands back.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.graphics.Color;
import android.view.View;

/**
 * Row with one line of left-aligned text in a given colour and size, and a click action. Built
 * with builder().
 */
public class SingleLeftTextLineRow implements FormRow {

    /**
     * -1 for every row, as no builder method sets it.
     */
    private int layoutId = -1;
    private String text;
    /**
     * Black until the builder sets another colour.
     */
    private int textColor = Color.BLACK;
    /**
     * Zero until setTextSize is called; unlike the colour, there is no default size.
     */
    private int textSize;
    private View.OnClickListener clickListener;

    private SingleLeftTextLineRow() {}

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

    public int getTextSize() {
        return textSize;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * Created together with the builder, so each setter call changes this same instance and
         * calling build twice returns the same row, with later setter calls still changing it.
         */
        private SingleLeftTextLineRow row = new SingleLeftTextLineRow();

        public Builder setText(String text) {
            row.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            row.textColor = textColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            row.textSize = textSize;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener clickListener) {
            row.clickListener = clickListener;
            return this;
        }

        public SingleLeftTextLineRow build() {
            return row;
        }
    }
}
