/*
 * Holds one element of a menu's "selections" array as Gson maps it through the @SerializedName
 * keys, and can be copied field by field into a new object.
 */
package com.gallavo.drateza.models.catalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Selection {

    @SerializedName("label")
    private String label;
    @SerializedName("apptag")
    private String apptag;
    @SerializedName("iso_a")
    private String isoA;
    @SerializedName("iso_b")
    private String isoB;
    @SerializedName("text")
    private String text;
    @SerializedName("selectionIcon")
    private String selectionIcon;
    @SerializedName("selectionMenu")
    private String selectionMenu;
    @SerializedName("selection")
    private String selection;
    @SerializedName("selectionId")
    private String selectionId;
    /**
     * Gson leaves selected at false and baseMenu at 0 when their keys are absent, as with any
     * primitive field.
     */
    @SerializedName("selected")
    private boolean selected;
    @SerializedName("baseMenu")
    private int baseMenu;
    /**
     * The JSON key is "icon" but the field is a List, so the value must be an array of Icon
     * objects for Gson to read it.
     */
    @SerializedName("icon")
    private List<Icon> iconFormattingList;

    public String getLabel() {
        return label;
    }

    public String getApptag() {
        return apptag;
    }

    public String getIsoA() {
        return isoA;
    }

    public String getIsoB() {
        return isoB;
    }

    public String getText() {
        return text;
    }

    public String getSelectionIcon() {
        return selectionIcon;
    }

    public String getSelectionMenu() {
        return selectionMenu;
    }

    public String getSelection() {
        return selection;
    }

    public String getSelectionId() {
        return selectionId;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getBaseMenu() {
        return baseMenu;
    }

    public List<Icon> getIconFormattingList() {
        return iconFormattingList;
    }

    /**
     * Takes all twelve values in the order the fields are declared.
     */
    public Selection(final String label, final String apptag, final String isoA, final String isoB, final String text, final String selectionIcon, final String selectionMenu, final String selection, final String selectionId, final boolean selected, final int baseMenu, final List<Icon> iconFormattingList) {
        this.label = label;
        this.apptag = apptag;
        this.isoA = isoA;
        this.isoB = isoB;
        this.text = text;
        this.selectionIcon = selectionIcon;
        this.selectionMenu = selectionMenu;
        this.selection = selection;
        this.selectionId = selectionId;
        this.selected = selected;
        this.baseMenu = baseMenu;
        this.iconFormattingList = iconFormattingList;
    }

    /**
     * Copies each value through the getters. The strings and primitives are independent
     * afterwards, but the icon list reference is shared, so adding to or removing from it through
     * the copy also changes the source.
     */
    public Selection(final Selection selection) {
        label = selection.getLabel();
        apptag = selection.getApptag();
        isoA = selection.getIsoA();
        isoB = selection.getIsoB();
        text = selection.getText();
        selectionIcon = selection.getSelectionIcon();
        selectionMenu = selection.getSelectionMenu();
        // The this. prefix selects the field, because the parameter named selection hides the
        // String field of the same name.
        this.selection = selection.getSelection();
        selectionId = selection.getSelectionId();
        this.selected = selection.isSelected();
        baseMenu = selection.getBaseMenu();
        iconFormattingList = selection.getIconFormattingList();
    }
}
