package com.gallavo.rider.ui.presenters.list.models;

import android.view.View;

/**
 * Row with a checkbox and its text; the value is whether the box is checked, false at first. A
 * click on the text runs its own listener.
 */
public class CheckBoxFormRow implements InputFormRow<Boolean> {

    /**
     * Always -1, since nothing here changes it.
     */
    private int layoutId = -1;
    private String text;
    /**
     * Boxed, so setValue(null) is accepted. The adapter's setChecked would then throw
     * NullPointerException when unboxing it.
     */
    private Boolean value = false;
    private View.OnClickListener onTextClickListener;

    public CheckBoxFormRow(String text) {
        this.text = text;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public String getText() {
        return text;
    }

    @Override
    public Boolean getValue() {
        return value;
    }

    @Override
    public void setValue(Boolean inputValue) {
        this.value = inputValue;
    }

    public View.OnClickListener getOnTextClickListener() {
        return onTextClickListener;
    }

    /**
     * Null leaves the text unclickable at the next bind.
     */
    public void setOnTextClickListener(View.OnClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }
}
