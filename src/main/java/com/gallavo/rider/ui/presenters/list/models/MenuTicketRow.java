package com.gallavo.rider.ui.presenters.list.models;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import drateza.catalog.productdata.PrettySelection;

import java.util.List;

import rx.functions.Action1;

/**
 * MenuTicketRow is a block that contains the appropriate data to construct a product Image,
 * main/secondary text and a menu popup where user can select a ticket index. There are two
 * different ways to declare this ticket row.
 * 1.) Initialize empty MenuTicketRow()
 * 2.) Using builder pattern to construct instance of MenuTicketRow()
 * {@link com.gallavo.rider.ui.presenters.list.models.MenuTicketRow.Builder} to construct
 * instance of MenuTicketRow()
 *
 * 1.) Initialize empty MenuTicketRow()
 * MenuTicketRow row = new MenuTicketRow()
 *
 * row.setRightDrawable(getResources().getDrawable(R.drawable.ticket));
 * row.setLeftDrawable(getResources().getDrawable(R.drawable.ticket));
 * row.setMainText("Main Text");
 * row.setSecondaryText("Secondary Text");
 * row.setPopupTitle("Popup Title");
 * row.setPopupSelections(null);
 * row.setOnItemSelectedAction(null);
 * row.setIsEnabled(false);
 *
 * 2.) Builder pattern to construct instance of MenuTicketRow()
 * MenuTicketRow row = MenuTicketRow
 *                            .builder()
 *                            .setOnItemSelectedAction(null)
 *                            .setIsEnabled(false)
 *                            .setLeftDrawable(getResources().getDrawable(R.drawable.ticket))
 *                            .setMainText("Main Text")
 *                            .setPopupSelections(null)
 *                            .setPopupTitle("Popup Title")
 *                            .setRightDrawable(getResources().getDrawable(R.drawable.ticket))
 *                            .setSecondaryText("Secondary Text")
 *                            .setCallingActivity(null)
 *                            .build();
 */
public class MenuTicketRow implements FormRow {

    /**
     * Unlike the other rows, this one takes its layout id from menuLayout, which starts at 0 until
     * setMenuLayout or setMenuLayoutId is called.
     */
    private String mainText;
    private String secondaryText;
    private List<PrettySelection> popupSelections;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private String popupTitle;
    private boolean isEnabled;
    private int menuLayout;
    /**
     * Holding an Activity ties the row to that Activity's lifetime. A row kept past the Activity
     * keeps it reachable.
     */
    private Activity callingActivity;
    /**
     * The action receives the chosen index and the chosen PrettySelection as a Pair. It is stored
     * as given and may be null.
     */
    private Action1<Pair<Integer, PrettySelection>> onItemSelectedAction;

    @Override
    public int getLayoutId() {
        // This returns menuLayout, so it is 0 when no layout id was set.
        return menuLayout;
    }

    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public List<PrettySelection> getPopupSelections() {
        return popupSelections;
    }

    public void setPopupSelections(List<PrettySelection> popupSelections) {
        this.popupSelections = popupSelections;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public Action1<Pair<Integer, PrettySelection>> getOnItemSelectedAction() {
        return onItemSelectedAction;
    }

    public void setOnItemSelectedAction(Action1<Pair<Integer, PrettySelection>> action) {
        this.onItemSelectedAction = action;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public int getMenuLayout() {
        return menuLayout;
    }

    /**
     * Accepts a layout id that will represent the row.
     *
     * @param menuLayout a layout id that represents the row.
     */
    public void setMenuLayout(int menuLayout) {
        this.menuLayout = menuLayout;
    }

    public Activity getCallingActivity() {
        return callingActivity;
    }

    /**
     * This field represents the calling activity.
     *
     * @param callingActivity a calling activity from where the popup window will be shown.
     */
    public void setCallingActivity(Activity callingActivity) {
        this.callingActivity = callingActivity;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * There is a builder pattern implementation to construct the instance of MenuTicketRow
     * The builder pattern can be quickly implemented like this:
     *
     * MenuTicketRow row = MenuTicketRow
                            .builder()
                            .setOnItemSelectedAction(null)
                            .setIsEnabled(false)
                            .setLeftDrawable(getResources().getDrawable(R.drawable.ticket))
                            .setMainText("Main Text")
                            .setPopupSelections(null)
                            .setPopupTitle("Popup Title")
                            .setRightDrawable(getResources().getDrawable(R.drawable.ticket))
                            .setSecondaryText("Secondary Text")
                            .setCallingActivity(null)
                            .setMenuLayoutId(0x10)
                            .build();
     */
    public static final class Builder {

        /**
         * Each Builder holds one row instance. build() returns that same object, not a copy, so
         * use a new Builder for each row.
         */
        MenuTicketRow menuTicketRow = new MenuTicketRow();

        /**
         * A string to display as the main text of the MenuTicketRow. For example, this could
         * be the fare rate associated with a ticket. Such as: "Full Fare".
         *
         * @param mainText a string to display as the main text of the MenuTicketRow
         * @return MenuTicketRow builder.
         */
        public Builder setMainText(String mainText) {
            menuTicketRow.setMainText(mainText);
            return this;
        }

        /**
         * A String to display as the secondary text of the MenuTicketRow.
         *
         * @param secondaryText a string to display as the secondary text of the MenuTicketRow.
         * @return MenuTicketRow builder.
         */
        public Builder setSecondaryText(String secondaryText) {
            menuTicketRow.setSecondaryText(secondaryText);
            return this;
        }

        /**
         * Accepts a single drawable param and sets it as the left drawable of the row.
         *
         * @param drawable an image that will accessed using getResources().getDrawable(R.drawable.ID)
         * @return  MenuTicketRow builder
         */
        public Builder setLeftDrawable(Drawable drawable) {
            menuTicketRow.setLeftDrawable(drawable);
            return this;
        }

        /**
         * Accepts a single drawable param and sets it as the right drawable of the row.
         *
         * @param drawable an image that will accessed using getResources().getDrawable(R.drawable.ID)
         * @return  MenuTicketRow builder
         */
        public Builder setRightDrawable(Drawable drawable) {
            menuTicketRow.setRightDrawable(drawable);
            return this;
        }

        /**
         * The selection list is a list of PrettySelections.
         * In the most common use case this would contain
         * a list of ticket options for the product.
         * e.g. "Normal Fare", "Half Fare", "Zone 1 Fare", etc.
         *
         * @param selections is a list of ticket options for the product.
         * @return MenuTicketRow builder
         */
        public Builder setPopupSelections(List<PrettySelection> selections) {
            menuTicketRow.setPopupSelections(selections);
            return this;
        }

        /**
         * The title of the selections list.
         *
         * @param title of the selections list
         * @return MenuTicketRow builder
         */
        public Builder setPopupTitle(String title) {
            menuTicketRow.setPopupTitle(title);
            return this;
        }

        /**
         * An Action that is executed when an item of the
         * MenuTicketRow list popup is selected.
         *
         * @param action receives the selected position and selection
         * @return MenuTicketRow builder
         */
        public Builder setOnItemSelectedAction(Action1<Pair<Integer, PrettySelection>> action) {
            menuTicketRow.setOnItemSelectedAction(action);
            return this;
        }

        public Builder setIsEnabled(boolean enabled) {
            menuTicketRow.setIsEnabled(enabled);
            return this;
        }

        /**
         * This field represents the calling activity.
         *
         * @param activity a calling activity from where the popup window will be shown.
         * @return MenuTicketRow builder.
         */
        public Builder setCallingActivity(Activity activity) {
            menuTicketRow.setCallingActivity(activity);
            return this;
        }

        /**
         * Accepts a layout id that will represent the row.
         *
         * @param layoutId a layout id that represents the row.
         * @return MenuTicketRow builder.
         */
        public Builder setMenuLayoutId(int layoutId) {
            menuTicketRow.setMenuLayout(layoutId);
            return this;
        }

        /**
         * Build an instance of a MenuTicketRow
         *
         * @return MenuTicketRow instance with the configured values.
         */
        public MenuTicketRow build() {
            return menuTicketRow;
        }
    }
}
