/*
 * Holds the display data for one ticket line in a cart: title and subtitle, left, fare and rider
 * images, a left label, a cost string, a quantity, minus and plus images with their click
 * listeners, and an enabled flag. Rows come only from builder(), since the constructor is private.
 * The Builder writes each value through the row's setters, several of which are private and so
 * reachable only through it. After build, callers can still change the left image, left text,
 * quantity and both click listeners through the public setters.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.graphics.drawable.Drawable;
import android.view.View;

public class CartTicketFormRow implements FormRow {

    /**
     * Nothing in this class assigns layoutId, so getLayoutId returns -1 for every row built here.
     */
    private int layoutId = -1;
    private String title;
    private String subTitle;
    private Drawable leftDrawable;
    private Drawable fareDrawable;
    private Drawable riderDrawable;
    private String leftText;
    private String cost;
    /**
     * Quantity stays 0 when the builder never calls setQuantity. setRightQty stays public so the
     * count can be changed on a row that is already built.
     */
    private int rightQty;
    private Drawable minusDrawable;
    private Drawable plusDrawable;
    private View.OnClickListener minusSignOnClickListener;
    private View.OnClickListener plusSignOnClickListener;
    /**
     * Defaults to false, so a row is disabled unless the builder calls setIsEnabled().
     */
    private boolean isEnabled;

    /**
     * Private so rows are created only through builder(), whose nested Builder can still reach it.
     */
    private CartTicketFormRow() {}

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public Drawable getLeftDrawable(){
        return leftDrawable;
    }

    public void setLeftDrawable(Drawable drawable){
        leftDrawable = drawable;
    }

    public String getLeftText() {
        return leftText;
    }

    public int getRightQty() {return rightQty;}

    public String getSubTitle(){return subTitle;}

    public String getTitle(){
        return title;
    }

    public View.OnClickListener getMinusSignOnClickListener() {
        return minusSignOnClickListener;
    }

    public void setMinusSignOnClickListener(View.OnClickListener minusSignOnClickListener) {
        this.minusSignOnClickListener = minusSignOnClickListener;
    }

    public View.OnClickListener getPlusSignOnClickListener() {
        return plusSignOnClickListener;
    }

    public void setPlusSignOnClickListener(View.OnClickListener plusSignOnClickListener) {
        this.plusSignOnClickListener = plusSignOnClickListener;
    }

    public void setLeftText(String text) {
        leftText = text;
    }

    public void setRightQty(int qty) {rightQty = qty;}

    public String getCost() {
        return cost;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public Drawable getMinusDrawable() {
        return minusDrawable;
    }

    public Drawable getPlusDrawable() {
        return plusDrawable;
    }

    /**
     * The private setters from here on are reachable only through the Builder, so cost, enabled
     * state, minus, plus, fare and rider images, subtitle and title cannot be changed from outside
     * once the row has been built.
     */
    private void setCost(String cost) {
        this.cost = cost;
    }

    private void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    private void setMinusDrawable(Drawable minusDrawable) {
        this.minusDrawable = minusDrawable;
    }

    private void setPlusDrawable(Drawable plusDrawable) {
        this.plusDrawable = plusDrawable;
    }

    private void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public Drawable getFareDrawable() {
        return fareDrawable;
    }

    private void setFareDrawable(Drawable drawable) {fareDrawable = drawable; }

    public Drawable getRiderDrawable() {
        return riderDrawable;
    }

    private void setRiderDrawable(Drawable drawable) {riderDrawable = drawable; }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * Each Builder owns one row from the moment it is created and writes into it directly, so
         * every value set before build() is already on that row.
         */
        CartTicketFormRow cartTicketFormRow = new CartTicketFormRow();

        public Builder setTitle(String title) {
            cartTicketFormRow.setTitle(title);
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            cartTicketFormRow.setSubTitle(subtitle);
            return this;
        }

        public Builder setLeftText(String text) {
            cartTicketFormRow.setLeftText(text);
            return this;
        }

        public Builder setCostText(String cost) {
            cartTicketFormRow.setCost(cost);
            return this;
        }

        public Builder setQuantity(int qty) {
            cartTicketFormRow.setRightQty(qty);
            return this;
        }

        /**
         * Enabled state is set by two calls that take no argument, and the later one wins, e.g.
         * setIsEnabled().setIsDisabled() leaves the row disabled.
         */
        public Builder setIsEnabled() {
            cartTicketFormRow.setIsEnabled(true);
            return this;
        }

        public Builder setIsDisabled() {
            cartTicketFormRow.setIsEnabled(false);
            return this;
        }

        public Builder setLeftDrawable(Drawable drawable) {
            cartTicketFormRow.setLeftDrawable(drawable);
            return this;
        }

        public Builder setPlusDrawable(Drawable plusDrawable) {
            cartTicketFormRow.setPlusDrawable(plusDrawable);
            return this;
        }

        public Builder setMinusDrawable(Drawable minusDrawable) {
            cartTicketFormRow.setMinusDrawable(minusDrawable);
            return this;
        }

        public Builder setRiderTypeDrawable(Drawable drawable) {
            cartTicketFormRow.setRiderDrawable(drawable);
            return this;
        }

        public Builder setFareTypeDrawable(Drawable drawable) {
            cartTicketFormRow.setFareDrawable(drawable);
            return this;
        }

        public Builder setPlusSignOnClickListener(View.OnClickListener onClickListener) {
            cartTicketFormRow.setPlusSignOnClickListener(onClickListener);
            return this;
        }

        public Builder setMinusSignOnClickListener(View.OnClickListener onClickListener) {
            cartTicketFormRow.setMinusSignOnClickListener(onClickListener);
            return this;
        }

        /**
         * Returns the builder's own row rather than a copy, so setters called on the same Builder
         * after build() change the row already handed out, and a second build() returns that same
         * object.
         */
        public CartTicketFormRow build() {
            return cartTicketFormRow;
        }
    }

}
