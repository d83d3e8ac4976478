/*
 * Row model for a menu popup entry with an image, a title, secondary text, a click listener and
 * optional descriptor strings for the title and the secondary text. It can be filled through its
 * public setters or through Builder, which creates the row up front and returns that same object
 * from build. Each descriptor getter falls back to the matching visible text when no descriptor
 * was set.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.graphics.drawable.Drawable;
import android.view.View;

public class MenuPopupRow implements FormRow {

    /**
     * No code here assigns layoutId, so getLayoutId returns -1.
     */
    private int layoutId = -1;
    private Drawable image;
    private String title;
    private String secondaryText;
    /**
     * Both descriptors stay null unless set, and while they are null their getters return title
     * and secondaryText instead.
     */
    private String titleContentDescriptor;
    private String secondaryContentDescriptor;
    private View.OnClickListener clickListener;

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getTitleContentDescriptor() {
        // e.g. title "Settings" with no descriptor returns "Settings"; after
        // setTitleContentDescriptor("Open settings") that string is returned instead. An empty
        // descriptor is not null, so it replaces the title.
        if(titleContentDescriptor == null) {
            return title;
        } else {
            return titleContentDescriptor;
        }
    }

    public String getSecondaryContentDescriptor() {
        if(secondaryContentDescriptor == null) {
            return secondaryText;
        } else {
            return secondaryContentDescriptor;
        }
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitleContentDescriptor(String titleContentDescriptor) {
        this.titleContentDescriptor = titleContentDescriptor;
    }

    public void setSecondaryContentDescriptor(String secondaryContentDescriptor) {
        this.secondaryContentDescriptor = secondaryContentDescriptor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The row is created in the Builder constructor, so build() hands back that one instance
         * and later Builder calls still change it.
         */
        MenuPopupRow row;

        public Builder() {
            row = new MenuPopupRow();
        }

        public Builder setTitle(String title) {
            row.setTitle(title);
            return this;
        }

        public Builder setTitleContentDescriptor(String titleContentDescriptor) {
            row.setTitleContentDescriptor(titleContentDescriptor);
            return this;
        }

        public Builder setSecondaryContentDescriptor(String secondaryContentDescriptor) {
            row.setSecondaryContentDescriptor(secondaryContentDescriptor);
            return this;
        }

        public Builder setSecondaryText(String secondaryText) {
            row.setSecondaryText(secondaryText);
            return this;
        }

        public Builder setImage(Drawable image) {
            row.setImage(image);
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener clickListener) {
            row.setClickListener(clickListener);
            return this;
        }

        public MenuPopupRow build() {
            return row;
        }
    }
}
