/*
 * Holds one list row with a title, a detail line and an image, given either as a resource id or as
 * a Drawable, plus an optional click listener, bold flags, an image height and a text colour. The
 * four constructors all end in the id-based one: the Drawable versions pass -1 as the id and then
 * store the Drawable, and the three-argument versions pass a null listener.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TitleDetailThumbnailFormRow implements FormRow {

    /**
     * -1 when the row was built from a Drawable; otherwise it is the id passed in, which is not
     * checked.
     */
    private int drawableId = -1;

    private Drawable drawable;

    private String title;

    private String detail;
    private boolean titleIsBold = false;
    private boolean detailIsBold = false;
    /**
     * -1 unless setCustomImageHeight is called.
     */
    private int customImageHeight = -1;


    /**
     * This has no setter, so getLayoutId returns -1 for every instance.
     */
    private int layoutId = -1;
    private View.OnClickListener onClickListener;

    /**
     * Black unless setTextColor changes it; it is read back through getColor.
     */
    private int color = Color.BLACK;

    public TitleDetailThumbnailFormRow(final int drawableId, final String title, final String detail,
                                       View.OnClickListener onClickListener) {
        this.drawableId = drawableId;
        this.title = title;
        this.detail = detail;
        this.onClickListener = onClickListener;
    }

    public TitleDetailThumbnailFormRow(final int drawableId, final String title, final String detail) {
        this(drawableId, title, detail, null);
    }

    public TitleDetailThumbnailFormRow(final Drawable drawable, final String title,
                                       final String detail) {
        this(drawable, title, detail, null);
    }

    public TitleDetailThumbnailFormRow(final Drawable drawable, final String title,
                                       final String detail, final View.OnClickListener
                                               onClickListener) {
        // Chains to the id constructor with -1, so drawableId is -1 and drawable, assigned after
        // the chained call returns, holds the image.
        this(-1, title, detail, onClickListener);
        this.drawable = drawable;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public void setOnClickListener(final View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(final Drawable drawable) {
        this.drawable = drawable;
    }

    public boolean isTitleIsBold() {
        return titleIsBold;
    }

    public void setTitleIsBold(final boolean titleIsBold) {
        this.titleIsBold = titleIsBold;
    }

    public boolean isDetailIsBold() {
        return detailIsBold;
    }

    public void setDetailIsBold(final boolean detailIsBold) {
        this.detailIsBold = detailIsBold;
    }

    public int getCustomImageHeight() {
        return customImageHeight;
    }

    public void setCustomImageHeight(final int customImageHeight) {
        this.customImageHeight = customImageHeight;
    }

    public void setTextColor(final int textColor) {
        this.color = textColor;
    }

    public int getColor() {
        return color;
    }
}
