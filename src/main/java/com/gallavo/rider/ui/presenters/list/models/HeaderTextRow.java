/*
 * Header row carrying styled text, a background color and an optional click listener. The String
 * constructors wrap the text in a SpannableString and delegate to the matching SpannableString
 * constructor, so all four constructors set the same fields.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.text.SpannableString;
import android.view.View;

public class HeaderTextRow implements FormRow {

    /**
     * Nothing here assigns layoutId, so getLayoutId returns -1.
     */
    private int layoutId = -1;
    private SpannableString value;
    private int textSize;
    private int backgroundColor;
    private View.OnClickListener onClickListener;

    public HeaderTextRow(String text, int backgroundColor){
        this(new SpannableString(text), backgroundColor);
    }

    public HeaderTextRow(String text, int backgroundColor, View.OnClickListener clickListener) {
        this(new SpannableString(text), backgroundColor, clickListener);
    }

    /**
     * Rows built without a listener keep onClickListener null until setOnClickListener is called.
     */
    public HeaderTextRow(SpannableString value, int backgroundColor){
        this.value = value;
        this.backgroundColor = backgroundColor;
    }

    public HeaderTextRow(SpannableString value, int backgroundColor, View.OnClickListener clickListener){
        this.value = value;
        this.backgroundColor = backgroundColor;
        onClickListener = clickListener;
    }

    public SpannableString getValue() {
        return value;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }
}
