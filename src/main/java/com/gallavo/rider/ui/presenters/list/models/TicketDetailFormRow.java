/*
 * Describes one ticket row for a list: texts, drawables, colours, a quantity label, and click
 * listeners for the row, a long press and plus and minus controls. The constructor is private, so
 * rows come from the nested Builder; builder() returns a fresh Builder whose setters forward to
 * the row's own setters and return the Builder for chaining. build() hands back the very object
 * the Builder has been filling, so setters called on the Builder after build() change the returned
 * row, and a second build() returns the same instance. The row stays mutable through its public
 * setters after it is built.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.graphics.drawable.Drawable;
import android.view.View;

public class TicketDetailFormRow implements FormRow {
    private String rightText;
    private String leftText;
    private String subTitle;
    private String title;
    /**
     * Quantity is kept as display text, not a number; the constructor starts it at "0".
     */
    private String qtyText;

    /**
     * No setter assigns this, so getLayoutId always returns -1.
     */
    private int layoutId = -1;
    /**
     * Null unless the Builder's setLeftDrawable or the row's own setter supplies it.
     */
    private Drawable leftDrawable;
    /**
     * Filled by the Builder's setRiderTypeDrawable, which forwards to setRiderDrawable.
     */
    private Drawable riderDrawable;
    /**
     * Filled by the Builder's setFareTypeDrawable, which forwards to setFareDrawable.
     */
    private Drawable fareDrawable;
    private Drawable minusDrawable;
    private Drawable plusDrawable;


    /**
     * Both colour ints have no default here, so each is 0 unless setSelectedColor and
     * setUnSelectedColor on the Builder, or the row's setters, supply it.
     */
    private int selectedColor;
    private int unselectedColor;
    /**
     * Only setInMultiTicketMode, or the Builder's setMultiTicketMode, changes this from false.
     */
    private boolean inMultiTicketMode = false;
    /**
     * All four listeners stay null until set; nothing in this class calls them, and the getters
     * expose them to whatever binds the row to a view.
     */
    private View.OnClickListener onClickListener;
    private View.OnClickListener plusClickListener;
    private View.OnClickListener minusClickListener;
    private View.OnLongClickListener longClickListener;


    /**
     * Private, so only the nested Builder can create a row; qtyText is the only field this
     * constructor sets.
     */
    private TicketDetailFormRow() {
        qtyText = "0";
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    public void setLeftDrawable(final Drawable drawable) {
        this.leftDrawable = drawable;
    }

    public void setFareDrawable(final Drawable fareDrawable) {
        this.fareDrawable = fareDrawable;
    }

    public void setLongClickListener(final View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setRiderDrawable(final Drawable riderDrawable) {
        this.riderDrawable = riderDrawable;
    }

    public void setRightText(final String rightText) {
        this.rightText = rightText;
    }

    public void setSubTitle(final String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Replaces any listener the Builder set earlier, including with null.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setLeftText(final String leftText) {
        this.leftText = leftText;
    }

    public Drawable getFareDrawable() {
        return fareDrawable;
    }

    public Drawable getRiderDrawable() {
        return riderDrawable;
    }

    public boolean isInMultiTicketMode() {
        return inMultiTicketMode;
    }

    public void setInMultiTicketMode(boolean inMultiTicketMode) {
        this.inMultiTicketMode = inMultiTicketMode;
    }

    public View.OnClickListener getMinusClickListener() {
        return minusClickListener;
    }

    public void setMinusClickListener(View.OnClickListener minusClickListener) {
        this.minusClickListener = minusClickListener;
    }

    public View.OnClickListener getPlusClickListener() {
        return plusClickListener;
    }

    public void setPlusClickListener(View.OnClickListener plusClickListener) {
        this.plusClickListener = plusClickListener;
    }


    public Drawable getMinusDrawable() {
        return minusDrawable;
    }

    public void setMinusDrawable(Drawable minusDrawable) {
        this.minusDrawable = minusDrawable;
    }

    public Drawable getPlusDrawable() {
        return plusDrawable;
    }

    public void setPlusDrawable(Drawable plusDrawable) {
        this.plusDrawable = plusDrawable;
    }

    public String getQtyText() {
        return qtyText;
    }

    public void setQtyText(String qtyText) {
        this.qtyText = qtyText;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    /**
     * Each call returns a new Builder, and that Builder creates its own row right away.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Package-private; it is created in the constructor and returned unchanged by build(), so
         * every setter call lands on this one instance.
         */
        TicketDetailFormRow ticketDetailFormRow;

        public Builder() {
            this.ticketDetailFormRow = new TicketDetailFormRow();
        }

        public Builder setLeftDrawable(Drawable leftDrawable) {
            this.ticketDetailFormRow.setLeftDrawable(leftDrawable);
            return this;
        }

        /**
         * Forwards to setRiderDrawable, so the value is read back with getRiderDrawable.
         */
        public Builder setRiderTypeDrawable(Drawable riderTypeDrawable) {
            this.ticketDetailFormRow.setRiderDrawable(riderTypeDrawable);
            return this;
        }

        public Builder setFareTypeDrawable(Drawable fareTypeDrawable) {
            this.ticketDetailFormRow.setFareDrawable(fareTypeDrawable);
            return this;
        }

        public Builder setRightText(String rightText) {
            this.ticketDetailFormRow.setRightText(rightText);
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.ticketDetailFormRow.setLeftText(leftText);
            return this;
        }

        public Builder setTitle(String title) {
            this.ticketDetailFormRow.setTitle(title);
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.ticketDetailFormRow.setSubTitle(subtitle);
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.ticketDetailFormRow.setOnClickListener(onClickListener);
            return this;
        }

        public Builder setOnPlusClickListener(View.OnClickListener onClickListener) {
            this.ticketDetailFormRow.setPlusClickListener(onClickListener);
            return this;
        }

        public Builder setOnMinusClickListener(View.OnClickListener onClickListener) {
            this.ticketDetailFormRow.setMinusClickListener(onClickListener);
            return this;
        }

        public Builder setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
            this.ticketDetailFormRow.setLongClickListener(onLongClickListener);
            return this;
        }

        public Builder setPlusDrawable(Drawable plusDrawable) {
            this.ticketDetailFormRow.setPlusDrawable(plusDrawable);
            return this;
        }

        public Builder setMinusDrawable(Drawable minusDrawable) {
            this.ticketDetailFormRow.setMinusDrawable(minusDrawable);
            return this;
        }

        /**
         * Overwrites the "0" that the row's constructor set.
         */
        public Builder setQtyText(String qtyString) {
            this.ticketDetailFormRow.setQtyText(qtyString);
            return this;
        }

        public Builder setMultiTicketMode(boolean multiTicketMode) {
            this.ticketDetailFormRow.setInMultiTicketMode(multiTicketMode);
            return this;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.ticketDetailFormRow.setSelectedColor(selectedColor);
            return this;
        }

        public Builder setUnSelectedColor(int unselectedColor) {
            this.ticketDetailFormRow.setUnselectedColor(unselectedColor);
            return this;
        }

        /**
         * No copy and no checks: fields never set stay null, 0 or false, and layoutId stays -1.
         */
        public TicketDetailFormRow build() {
            return ticketDetailFormRow;
        }
    }

}
