/*
 * Row model pairing a button label with the click listener to run when it is pressed; both are
 * fixed at construction and read back through the getters.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.view.View;

/**
 * Row holding a single button with its text and click action.
 */
public class ButtonFormRow implements FormRow {

    /**
     * Stays -1, since no method of this class changes it, and getLayoutId returns it as is.
     */
    private int layoutId = -1;
    private String text;
    private View.OnClickListener onClickListener;

    public ButtonFormRow(String text, View.OnClickListener onClickListener) {
        this.text = text;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public String getText() {
        return text;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
